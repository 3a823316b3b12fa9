/*
 * Handles hardware media-button broadcasts while the playback service is running, mapping the
 * previous, next and play/pause keys to playback controller calls on key down. A headset hook
 * button is counted over a 500 ms window: one press toggles play and pause, and two or more skip
 * to the next song. The counters are static and shared between receiver calls and the delayed
 * handler, which resets them.
 */
package com.dallavan.musicplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

import com.dallavan.musicplayer.service.PlaybackService;
import com.dallavan.musicplayer.utils.Logger;
import com.dallavan.musicplayer.utils.PlayerState;

import app.playback.PlaybackController;

public class MediaButtonIntentReceiver  extends BroadcastReceiver {

    /**
     * Both counters rise together on each hook press and return to zero in handleClicks;
     * pressCount marks the window's first press, and clickCount decides the action.
     */
    static int clickCount = 0;
    static int pressCount = 0;


    @Override
    public void onReceive(final Context context, Intent intent) {
        // When the service is not running, the broadcast is neither handled nor aborted.
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()) && PlaybackService.isRunning) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

            if (event == null) {
                // Returns before abortBroadcast, so a media-button intent without a key event
                // still passes on to other receivers.
                return;
            }

            int action = event.getAction();
            // new Handler() binds to the calling thread's looper; a manifest receiver's onReceive
            // runs on the main thread, so the delayed count check runs there too.
            Handler handler = new Handler();

            switch (event.getKeyCode()) {

                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    if (action == KeyEvent.ACTION_DOWN)
                        PlaybackController.previous(context);
                    break;

                // Acts only on ACTION_DOWN, so the matching up event does not toggle a second time.
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    if (action != KeyEvent.ACTION_DOWN)
                        break;
                    if (PlayerState.isPaused)
                        PlaybackController.play(context);
                    else
                        PlaybackController.pause(context);
                    break;

                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    if (action == KeyEvent.ACTION_DOWN)
                        PlaybackController.next(context);
                    break;

                case KeyEvent.KEYCODE_HEADSETHOOK:
                    if (action == KeyEvent.ACTION_DOWN) {
                        pressCount += 1;
                        clickCount += 1;
                        Runnable runnable = () -> handleClicks(context);
                        // The first press starts a 500 ms window in which further presses are counted
                        if (pressCount == 1) {

                            Logger.log("MediaSessionCompat", "getKeyCode: " + event.getKeyCode());
                            // Only the first press schedules handleClicks; later presses inside
                            // the window just raise the counts. For example, two presses 200 ms
                            // apart leave clickCount at 2 when the check runs, so next is called.
                            handler.postDelayed(runnable, 500);
                        }
                    }
                    break;
            }

            // Stops an ordered broadcast from reaching lower-priority receivers once this receiver
            // has taken a media-button key.
            abortBroadcast();
        }
    }

    private static void handleClicks(Context context) {
        // Exactly one press in the window toggles playback based on the shared paused flag.
        if (clickCount == 1) {
            Logger.log("MediaSessionCompat", "single click");
            if (PlayerState.isPaused)
                PlaybackController.play(context);
            else
                PlaybackController.pause(context);
        }
        if (clickCount >= 2) {
            Logger.log("MediaSessionCompat", "double click");
            PlaybackController.next(context);
        }
        // Resetting both counts lets the next press open a new 500 ms window.
        pressCount = 0;
        clickCount = 0;
    }
}
