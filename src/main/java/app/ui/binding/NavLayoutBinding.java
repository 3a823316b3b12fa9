/*
 * Binds the nav_layout layout: a LinearLayout root and seventeen required child views, held in
 * public final fields so callers reach them without further lookups. Most entries are
 * LinearLayoutCompat rows, plus an album LinearLayout and four TextViews. bind resolves the
 * seventeen ids in the same order as the fields, and the constructor takes them in that order too.
 * Adding a view therefore means adding a field, a constructor parameter, a lookup block and an
 * argument at the matching position. If any lookup returns null, bind throws and no binding is
 * made.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.recorder.music.mp3.musicplayer.R;

public final class NavLayoutBinding implements ViewBinding {
  /**
   * Private and final; getRoot is its only accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the nav rows, album is a plain LinearLayout, and its lookup casts to that type. If the
   * view's class changes in the layout, this field must change with it.
   */
  @NonNull
  public final LinearLayout album;

  @NonNull
  public final TextView appName;

  @NonNull
  public final LinearLayoutCompat navAudiobooks;

  @NonNull
  public final LinearLayoutCompat navFeedback;

  @NonNull
  public final LinearLayoutCompat navInfo;

  @NonNull
  public final LinearLayoutCompat navLastAdded;

  @NonNull
  public final LinearLayoutCompat navOurApps;

  @NonNull
  public final LinearLayoutCompat navProVersion;

  @NonNull
  public final LinearLayoutCompat navRate;

  @NonNull
  public final LinearLayoutCompat navSetting;

  @NonNull
  public final LinearLayoutCompat navShortAudio;

  @NonNull
  public final LinearLayoutCompat navThemes;

  @NonNull
  public final LinearLayoutCompat navVideoPlayer;

  @NonNull
  public final LinearLayoutCompat navWidget;

  @NonNull
  public final TextView numOfAlbum;

  @NonNull
  public final TextView numOfArtist;

  @NonNull
  public final TextView numOfSong;

  /**
   * Twelve parameters share the LinearLayoutCompat type, so the compiler cannot catch arguments
   * passed out of order. bind supplies them in field order.
   */
  private NavLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout album,
      @NonNull TextView appName, @NonNull LinearLayoutCompat navAudiobooks,
      @NonNull LinearLayoutCompat navFeedback, @NonNull LinearLayoutCompat navInfo,
      @NonNull LinearLayoutCompat navLastAdded, @NonNull LinearLayoutCompat navOurApps,
      @NonNull LinearLayoutCompat navProVersion, @NonNull LinearLayoutCompat navRate,
      @NonNull LinearLayoutCompat navSetting, @NonNull LinearLayoutCompat navShortAudio,
      @NonNull LinearLayoutCompat navThemes, @NonNull LinearLayoutCompat navVideoPlayer,
      @NonNull LinearLayoutCompat navWidget, @NonNull TextView numOfAlbum,
      @NonNull TextView numOfArtist, @NonNull TextView numOfSong) {
    this.rootView = rootView;
    this.album = album;
    this.appName = appName;
    this.navAudiobooks = navAudiobooks;
    this.navFeedback = navFeedback;
    this.navInfo = navInfo;
    this.navLastAdded = navLastAdded;
    this.navOurApps = navOurApps;
    this.navProVersion = navProVersion;
    this.navRate = navRate;
    this.navSetting = navSetting;
    this.navShortAudio = navShortAudio;
    this.navThemes = navThemes;
    this.navVideoPlayer = navVideoPlayer;
    this.navWidget = navWidget;
    this.numOfAlbum = numOfAlbum;
    this.numOfArtist = numOfArtist;
    this.numOfSong = numOfSong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built detached from parent and added below only when attachToParent is true; the
    // one-argument overload never attaches.
    View root = inflater.inflate(R.layout.nav_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each id is set before its lookup, so when a null breaks out of this block, id names the
    // missing view. For example, if nav_info is absent, album, app_name, nav_audiobooks and
    // nav_feedback are found first. The break then fires with id equal to R.id.nav_info, and the
    // twelve ids after it are never looked up.
    missingId: {
      id = R.id.album;
      LinearLayout album = ViewBindings.findChildViewById(rootView, id);
      if (album == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.nav_audiobooks;
      LinearLayoutCompat navAudiobooks = ViewBindings.findChildViewById(rootView, id);
      if (navAudiobooks == null) {
        break missingId;
      }

      id = R.id.nav_feedback;
      LinearLayoutCompat navFeedback = ViewBindings.findChildViewById(rootView, id);
      if (navFeedback == null) {
        break missingId;
      }

      id = R.id.nav_info;
      LinearLayoutCompat navInfo = ViewBindings.findChildViewById(rootView, id);
      if (navInfo == null) {
        break missingId;
      }

      id = R.id.nav_last_added;
      LinearLayoutCompat navLastAdded = ViewBindings.findChildViewById(rootView, id);
      if (navLastAdded == null) {
        break missingId;
      }

      id = R.id.nav_our_apps;
      LinearLayoutCompat navOurApps = ViewBindings.findChildViewById(rootView, id);
      if (navOurApps == null) {
        break missingId;
      }

      id = R.id.nav_pro_version;
      LinearLayoutCompat navProVersion = ViewBindings.findChildViewById(rootView, id);
      if (navProVersion == null) {
        break missingId;
      }

      id = R.id.nav_rate;
      LinearLayoutCompat navRate = ViewBindings.findChildViewById(rootView, id);
      if (navRate == null) {
        break missingId;
      }

      id = R.id.nav_setting;
      LinearLayoutCompat navSetting = ViewBindings.findChildViewById(rootView, id);
      if (navSetting == null) {
        break missingId;
      }

      id = R.id.nav_short_audio;
      LinearLayoutCompat navShortAudio = ViewBindings.findChildViewById(rootView, id);
      if (navShortAudio == null) {
        break missingId;
      }

      id = R.id.nav_themes;
      LinearLayoutCompat navThemes = ViewBindings.findChildViewById(rootView, id);
      if (navThemes == null) {
        break missingId;
      }

      id = R.id.nav_video_player;
      LinearLayoutCompat navVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (navVideoPlayer == null) {
        break missingId;
      }

      id = R.id.nav_widget;
      LinearLayoutCompat navWidget = ViewBindings.findChildViewById(rootView, id);
      if (navWidget == null) {
        break missingId;
      }

      // The three count TextViews come last, so a missing one is reported only after all fourteen
      // earlier views were found.
      id = R.id.num_of_album;
      TextView numOfAlbum = ViewBindings.findChildViewById(rootView, id);
      if (numOfAlbum == null) {
        break missingId;
      }

      id = R.id.num_of_artist;
      TextView numOfArtist = ViewBindings.findChildViewById(rootView, id);
      if (numOfArtist == null) {
        break missingId;
      }

      id = R.id.num_of_song;
      TextView numOfSong = ViewBindings.findChildViewById(rootView, id);
      if (numOfSong == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The root cast requires a LinearLayout
      // root; any other type throws ClassCastException.
      return new NavLayoutBinding((LinearLayout) rootView, album, appName, navAudiobooks,
          navFeedback, navInfo, navLastAdded, navOurApps, navProVersion, navRate, navSetting,
          navShortAudio, navThemes, navVideoPlayer, navWidget, numOfAlbum, numOfArtist, numOfSong);
    }
    // getResourceName gives the package:type/entry form of the id, which becomes the text of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
