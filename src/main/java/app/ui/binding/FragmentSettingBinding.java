/*
 * Binds the fragment_setting layout: a LinearLayout root and twelve required child views, held in
 * public final fields. Callers either inflate the layout or pass an existing root to bind. bind
 * looks up the twelve views one by one and builds the binding only if every one is found;
 * otherwise it throws, naming the first id it could not find. The fields never change once set, so
 * a binding stays tied to the view tree it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.recorder.music.mp3.musicplayer.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat about;

  /**
   * Typed as plain View, so a view of any class with the divider_video_player id satisfies the
   * lookup.
   */
  @NonNull
  public final View dividerVideoPlayer;

  @NonNull
  public final LinearLayoutCompat feedback;

  @NonNull
  public final LinearLayout keepScreenOn;

  @NonNull
  public final LinearLayoutCompat language;

  @NonNull
  public final TextView languageSummary;

  @NonNull
  public final TextView numOfSong;

  @NonNull
  public final LinearLayoutCompat numOfSongHistory;

  @NonNull
  public final SwitchCompat switchScreenOn;

  @NonNull
  public final TextView textScreenOn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayoutCompat videoPlayerApp;

  /**
   * Private, so instances come only from bind, which passes a non-null reference for every field.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat about, @NonNull View dividerVideoPlayer,
      @NonNull LinearLayoutCompat feedback, @NonNull LinearLayout keepScreenOn,
      @NonNull LinearLayoutCompat language, @NonNull TextView languageSummary,
      @NonNull TextView numOfSong, @NonNull LinearLayoutCompat numOfSongHistory,
      @NonNull SwitchCompat switchScreenOn, @NonNull TextView textScreenOn,
      @NonNull Toolbar toolbar, @NonNull LinearLayoutCompat videoPlayerApp) {
    this.rootView = rootView;
    this.about = about;
    this.dividerVideoPlayer = dividerVideoPlayer;
    this.feedback = feedback;
    this.keepScreenOn = keepScreenOn;
    this.language = language;
    this.languageSummary = languageSummary;
    this.numOfSong = numOfSong;
    this.numOfSongHistory = numOfSongHistory;
    this.switchScreenOn = switchScreenOn;
    this.textScreenOn = textScreenOn;
    this.toolbar = toolbar;
    this.videoPlayerApp = videoPlayerApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added to parent only when attachToParent is true. If parent
    // is null in that case, the call throws at addView.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order below and stop at the first null. For example, if about and
    // divider_video_player are found but feedback is not, id holds R.id.feedback and the exception
    // names that resource.
    missingId: {
      id = R.id.about;
      LinearLayoutCompat about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.divider_video_player;
      View dividerVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (dividerVideoPlayer == null) {
        break missingId;
      }

      id = R.id.feedback;
      LinearLayoutCompat feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.keep_screen_on;
      LinearLayout keepScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (keepScreenOn == null) {
        break missingId;
      }

      id = R.id.language;
      LinearLayoutCompat language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.language_summary;
      TextView languageSummary = ViewBindings.findChildViewById(rootView, id);
      if (languageSummary == null) {
        break missingId;
      }

      id = R.id.num_of_song;
      TextView numOfSong = ViewBindings.findChildViewById(rootView, id);
      if (numOfSong == null) {
        break missingId;
      }

      id = R.id.num_of_song_history;
      LinearLayoutCompat numOfSongHistory = ViewBindings.findChildViewById(rootView, id);
      if (numOfSongHistory == null) {
        break missingId;
      }

      id = R.id.switch_screen_on;
      // The lookup's result is cast to the declared type on assignment. A view with this id that
      // is not a SwitchCompat therefore throws ClassCastException instead of breaking out.
      SwitchCompat switchScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (switchScreenOn == null) {
        break missingId;
      }

      id = R.id.text_screen_on;
      TextView textScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (textScreenOn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_player_app;
      LinearLayoutCompat videoPlayerApp = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerApp == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root is cast to LinearLayout, so a root
      // of another type throws ClassCastException here.
      return new FragmentSettingBinding((LinearLayout) rootView, about, dividerVideoPlayer,
          feedback, keepScreenOn, language, languageSummary, numOfSong, numOfSongHistory,
          switchScreenOn, textScreenOn, toolbar, videoPlayerApp);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
