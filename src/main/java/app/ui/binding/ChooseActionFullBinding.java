/*
 * Wraps the view tree of the dialog_choose_action layout, a LinearLayout root holding eleven
 * LinearLayoutCompat action rows, and exposes each row as a public final field. Both inflate
 * methods end in bind, and callers can also call bind directly on a tree they already have. bind
 * looks up every row by id and fails fast if any is absent. Only when all eleven are found does it
 * call the private constructor, so an instance always stays tied to the one fully populated tree
 * it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.recorder.music.mp3.musicplayer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChooseActionFullBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot can return the concrete root type; it is the same object bind
   * received, after bind's cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public row field refers to a view inside rootView's tree. It is non-null because bind
   * refuses to build an instance when any lookup returns null.
   */
  @NonNull
  public final LinearLayoutCompat btnAddToAudiobook;

  @NonNull
  public final LinearLayoutCompat btnAddToPlaylist;

  @NonNull
  public final LinearLayoutCompat btnAddToQueue;

  @NonNull
  public final LinearLayoutCompat btnCut;

  @NonNull
  public final LinearLayoutCompat btnDelete;

  @NonNull
  public final LinearLayoutCompat btnDetails;

  @NonNull
  public final LinearLayoutCompat btnPlayNext;

  @NonNull
  public final LinearLayoutCompat btnRemoveAudiobook;

  @NonNull
  public final LinearLayoutCompat btnRename;

  @NonNull
  public final LinearLayoutCompat btnSend;

  @NonNull
  public final LinearLayoutCompat btnSetAsRingtone;

  /**
   * Private, so every instance goes through bind and its checks; the arguments are stored exactly
   * as bind passes them.
   */
  private ChooseActionFullBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat btnAddToAudiobook,
      @NonNull LinearLayoutCompat btnAddToPlaylist, @NonNull LinearLayoutCompat btnAddToQueue,
      @NonNull LinearLayoutCompat btnCut, @NonNull LinearLayoutCompat btnDelete,
      @NonNull LinearLayoutCompat btnDetails, @NonNull LinearLayoutCompat btnPlayNext,
      @NonNull LinearLayoutCompat btnRemoveAudiobook, @NonNull LinearLayoutCompat btnRename,
      @NonNull LinearLayoutCompat btnSend, @NonNull LinearLayoutCompat btnSetAsRingtone) {
    this.rootView = rootView;
    this.btnAddToAudiobook = btnAddToAudiobook;
    this.btnAddToPlaylist = btnAddToPlaylist;
    this.btnAddToQueue = btnAddToQueue;
    this.btnCut = btnCut;
    this.btnDelete = btnDelete;
    this.btnDetails = btnDetails;
    this.btnPlayNext = btnPlayNext;
    this.btnRemoveAudiobook = btnRemoveAudiobook;
    this.btnRename = btnRename;
    this.btnSend = btnSend;
    this.btnSetAsRingtone = btnSetAsRingtone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outermost view of the bound tree, which is what a host dialog or container must
    // display for the row fields to be on screen.
    return rootView;
  }

  @NonNull
  public static ChooseActionFullBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseActionFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, which bind needs for its LinearLayout cast. Passing parent still lets the root's
    // layout params be built for it. When attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.dialog_choose_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseActionFullBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // break missingId leaves this block with id still holding the lookup that failed, skipping the
    // return and reaching the throw below.
    missingId: {
      id = R.id.btn_add_to_audiobook;
      // findChildViewById searches rootView's descendants. A view with this id but of another
      // class fails the assignment with ClassCastException instead of reaching the null check.
      LinearLayoutCompat btnAddToAudiobook = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToAudiobook == null) {
        break missingId;
      }

      id = R.id.btn_add_to_playlist;
      LinearLayoutCompat btnAddToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToPlaylist == null) {
        break missingId;
      }

      id = R.id.btn_add_to_queue;
      LinearLayoutCompat btnAddToQueue = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToQueue == null) {
        break missingId;
      }

      id = R.id.btn_cut;
      LinearLayoutCompat btnCut = ViewBindings.findChildViewById(rootView, id);
      if (btnCut == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      LinearLayoutCompat btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_details;
      LinearLayoutCompat btnDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnDetails == null) {
        break missingId;
      }

      id = R.id.btn_play_next;
      LinearLayoutCompat btnPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayNext == null) {
        break missingId;
      }

      id = R.id.btn_remove_audiobook;
      LinearLayoutCompat btnRemoveAudiobook = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAudiobook == null) {
        break missingId;
      }

      id = R.id.btn_rename;
      LinearLayoutCompat btnRename = ViewBindings.findChildViewById(rootView, id);
      if (btnRename == null) {
        break missingId;
      }

      id = R.id.btn_send;
      LinearLayoutCompat btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_set_as_ringtone;
      LinearLayoutCompat btnSetAsRingtone = ViewBindings.findChildViewById(rootView, id);
      if (btnSetAsRingtone == null) {
        break missingId;
      }

      // The cast requires the given root itself to be a LinearLayout; any other root throws
      // ClassCastException here, after all lookups have passed.
      return new ChooseActionFullBinding((LinearLayout) rootView, btnAddToAudiobook,
          btnAddToPlaylist, btnAddToQueue, btnCut, btnDelete, btnDetails, btnPlayNext,
          btnRemoveAudiobook, btnRename, btnSend, btnSetAsRingtone);
    }
    // Example: if btn_cut is absent, the three lookups before it succeed, id equals R.id.btn_cut,
    // and the message ends with that id's full name in package:id/btn_cut form.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is reported, even if later ones are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
