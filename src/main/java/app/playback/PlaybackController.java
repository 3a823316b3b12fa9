/*
 * Turns playback commands into explicit Intents for PlaybackService, each tagged with an action
 * string such as action_play or action_next. All methods are static and the class keeps no state.
 * Every public method except startTimeCountdown hands its Intent to dispatchIntent, which picks
 * the start call from the platform level and the service's isRunning flag. The two shuffle methods
 * also attach a song_list_id extra, and the folder variant adds path_folder.
 */
package app.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dallavan.musicplayer.service.PlaybackService;

public class PlaybackController {
    public static void previous(Context context) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction("action_previous");
        dispatchIntent(context, intent);
    }

    public static void pause(Context context) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction("action_pause");
        dispatchIntent(context, intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction("action_stop");
        dispatchIntent(context, intent);
    }

    public static void play(Context context) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction("action_play");
        dispatchIntent(context, intent);
    }

    public static void next(Context context) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction("action_next");
        dispatchIntent(context, intent);
    }

    public static void playShuffle(Context context, long id) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction("action_play_shuffle");
        // The id is stored as a long extra, so the receiver must read it with a long getter to get
        // the value back.
        intent.putExtra("song_list_id", id);
        dispatchIntent(context, intent);
    }

    /**
     * Sends the same action as playShuffle, and the Intent differs only by the extra path_folder
     * entry; a null pathFolder is stored as a null extra.
     */
    public static void playShuffleInFolder(Context context, long id, String pathFolder) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction("action_play_shuffle");
        intent.putExtra("song_list_id", id);
        intent.putExtra("path_folder", pathFolder);
        dispatchIntent(context, intent);
    }

    // On API 26+ the service is started in the foreground unless it is already running.
    private static void dispatchIntent(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The branch depends only on this static flag as read at call time.
            if (PlaybackService.isRunning) {
                context.startService(intent);
            } else {
                context.startForegroundService(intent);
            }
        } else {
            context.startService(intent);
        }
    }

    public static void startTimeCountdown(Context context) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction("action_time_countdown");
        // Uses startService on every API level and never takes the foreground path that
        // dispatchIntent uses.
        context.startService(intent);
    }
}
