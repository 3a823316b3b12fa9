/*
 * Binds the item_folder layout, whose LinearLayoutCompat root holds a RelativeLayout background
 * and two text views. bind looks up the three children by id and throws naming the first one that
 * is missing; inflate only creates the tree and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.recorder.music.mp3.musicplayer.R;

public final class ItemFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RelativeLayout folderBackground;

  @NonNull
  public final TextView folderDetail;

  @NonNull
  public final TextView folderName;

  /**
   * Not a separate child: bind sets it to the root itself, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final LinearLayoutCompat itemFolder;

  private ItemFolderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout folderBackground, @NonNull TextView folderDetail,
      @NonNull TextView folderName, @NonNull LinearLayoutCompat itemFolder) {
    this.rootView = rootView;
    this.folderBackground = folderBackground;
    this.folderDetail = folderDetail;
    this.folderName = folderName;
    this.itemFolder = itemFolder;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order folder_background, folder_detail, folder_name; id keeps the last
    // one tried, so the error names it.
    missingId: {
      id = R.id.folder_background;
      RelativeLayout folderBackground = ViewBindings.findChildViewById(rootView, id);
      if (folderBackground == null) {
        break missingId;
      }

      id = R.id.folder_detail;
      TextView folderDetail = ViewBindings.findChildViewById(rootView, id);
      if (folderDetail == null) {
        break missingId;
      }

      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      // The root needs no lookup and id is not updated, so this step can never cause the
      // missing-view error; a root that is not a LinearLayoutCompat throws ClassCastException
      // here.
      LinearLayoutCompat itemFolder = (LinearLayoutCompat) rootView;

      return new ItemFolderBinding((LinearLayoutCompat) rootView, folderBackground, folderDetail,
          folderName, itemFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
