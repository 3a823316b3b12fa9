/*
 * Binds the dialog_choose_action_2 layout, a LinearLayout root with six LinearLayoutCompat action
 * rows, and exposes each as a public final field. Inflation and direct binding both end in bind.
 * bind resolves the six ids in order and constructs the instance only if none is missing,
 * otherwise it throws naming the first absent id.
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

public final class SongActionsBinding implements ViewBinding {
  /**
   * Held as LinearLayout; getRoot returns it as the bound tree's outermost view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Several ids here, such as btn_add_to_queue and btn_delete, also appear in other layouts.
   * Lookups only search this root's tree, so those other layouts never interfere.
   */
  @NonNull
  public final LinearLayoutCompat btnAddToQueue;

  @NonNull
  public final LinearLayoutCompat btnChangeAlbumArt;

  @NonNull
  public final LinearLayoutCompat btnDelete;

  @NonNull
  public final LinearLayoutCompat btnPlayNext;

  @NonNull
  public final LinearLayoutCompat btnRename;

  @NonNull
  public final LinearLayoutCompat btnShuffle;

  /**
   * Private, so instances come only from bind after all six lookups succeed.
   */
  private SongActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat btnAddToQueue, @NonNull LinearLayoutCompat btnChangeAlbumArt,
      @NonNull LinearLayoutCompat btnDelete, @NonNull LinearLayoutCompat btnPlayNext,
      @NonNull LinearLayoutCompat btnRename, @NonNull LinearLayoutCompat btnShuffle) {
    this.rootView = rootView;
    this.btnAddToQueue = btnAddToQueue;
    this.btnChangeAlbumArt = btnChangeAlbumArt;
    this.btnDelete = btnDelete;
    this.btnPlayNext = btnPlayNext;
    this.btnRename = btnRename;
    this.btnShuffle = btnShuffle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own LinearLayout for bind's cast.
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_choose_action_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongActionsBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // A failed lookup breaks out with id holding the failing resource and skips straight to the
    // throw.
    missingId: {
      id = R.id.btn_add_to_queue;
      LinearLayoutCompat btnAddToQueue = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToQueue == null) {
        break missingId;
      }

      id = R.id.btn_change_album_art;
      LinearLayoutCompat btnChangeAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAlbumArt == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      LinearLayoutCompat btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_play_next;
      LinearLayoutCompat btnPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayNext == null) {
        break missingId;
      }

      id = R.id.btn_rename;
      LinearLayoutCompat btnRename = ViewBindings.findChildViewById(rootView, id);
      if (btnRename == null) {
        break missingId;
      }

      id = R.id.btn_shuffle;
      // btn_shuffle is read as LinearLayoutCompat here, while another layout uses the same id for
      // an ImageView. Each bind checks only its own tree, so both work.
      LinearLayoutCompat btnShuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnShuffle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws after all lookups have passed.
      return new SongActionsBinding((LinearLayout) rootView, btnAddToQueue, btnChangeAlbumArt,
          btnDelete, btnPlayNext, btnRename, btnShuffle);
    }
    // Example: with btn_change_album_art absent, btn_add_to_queue is found first, then id stops at
    // R.id.btn_change_album_art and its full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
