/*
 * Inflates the dialog_sort layout, or wraps an already inflated view, and resolves nineteen of its
 * descendants by ID into public final fields so callers can reach them without their own lookups.
 * Both inflate overloads end in bind, which is the only place an instance is built. bind checks
 * the views one by one and stops at the first absent one, throwing a NullPointerException that
 * names it. The views are six LinearLayouts, six ImageViews and six TextViews whose names pair up
 * per option, plus a cancel TextView. Once built, the binding holds no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.recorder.music.mp3.musicplayer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable: every reference is assigned once in the private constructor, and only
 * bind reaches that constructor, after it has null-checked each view.
 */
public final class DialogSortBinding implements ViewBinding {
  /**
   * The root itself, returned by getRoot; bind casts it to LinearLayout, so the layout's top
   * element must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  /**
   * The check ImageViews are looked up in the same order they are declared here, so if several are
   * absent the error names the earliest.
   */
  @NonNull
  public final ImageView checkLargestSize;

  @NonNull
  public final ImageView checkNewestDate;

  @NonNull
  public final ImageView checkOldestDate;

  @NonNull
  public final ImageView checkSmallestSize;

  @NonNull
  public final ImageView checkTitleAz;

  @NonNull
  public final ImageView checkTitleZa;

  @NonNull
  public final LinearLayout sortByLargestSize;

  @NonNull
  public final LinearLayout sortByNewestDate;

  @NonNull
  public final LinearLayout sortByOldestDate;

  @NonNull
  public final LinearLayout sortBySmallestSize;

  @NonNull
  public final LinearLayout sortByTitleAz;

  @NonNull
  public final LinearLayout sortByTitleZa;

  /**
   * The title TextViews come last in the lookup sequence, after every check and row, so a layout
   * missing both a row and a title reports the row.
   */
  @NonNull
  public final TextView titleAz;

  @NonNull
  public final TextView titleLargestSize;

  @NonNull
  public final TextView titleNewestDate;

  @NonNull
  public final TextView titleOldestDate;

  @NonNull
  public final TextView titleSmallestSize;

  @NonNull
  public final TextView titleZa;

  /**
   * Stores the references without checking them and relies on bind having rejected every null
   * before the call.
   */
  private DialogSortBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull ImageView checkLargestSize, @NonNull ImageView checkNewestDate,
      @NonNull ImageView checkOldestDate, @NonNull ImageView checkSmallestSize,
      @NonNull ImageView checkTitleAz, @NonNull ImageView checkTitleZa,
      @NonNull LinearLayout sortByLargestSize, @NonNull LinearLayout sortByNewestDate,
      @NonNull LinearLayout sortByOldestDate, @NonNull LinearLayout sortBySmallestSize,
      @NonNull LinearLayout sortByTitleAz, @NonNull LinearLayout sortByTitleZa,
      @NonNull TextView titleAz, @NonNull TextView titleLargestSize,
      @NonNull TextView titleNewestDate, @NonNull TextView titleOldestDate,
      @NonNull TextView titleSmallestSize, @NonNull TextView titleZa) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.checkLargestSize = checkLargestSize;
    this.checkNewestDate = checkNewestDate;
    this.checkOldestDate = checkOldestDate;
    this.checkSmallestSize = checkSmallestSize;
    this.checkTitleAz = checkTitleAz;
    this.checkTitleZa = checkTitleZa;
    this.sortByLargestSize = sortByLargestSize;
    this.sortByNewestDate = sortByNewestDate;
    this.sortByOldestDate = sortByOldestDate;
    this.sortBySmallestSize = sortBySmallestSize;
    this.sortByTitleAz = sortByTitleAz;
    this.sortByTitleZa = sortByTitleZa;
    this.titleAz = titleAz;
    this.titleLargestSize = titleLargestSize;
    this.titleNewestDate = titleNewestDate;
    this.titleOldestDate = titleOldestDate;
    this.titleSmallestSize = titleSmallestSize;
    this.titleZa = titleZa;
  }

  /**
   * Returns the stored root typed as LinearLayout rather than View, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the caller must place getRoot() in a
   * hierarchy itself.
   */
  @NonNull
  public static DialogSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root by hand when asked. Passing parent
   * still lets the inflater build LayoutParams from it, and bind receives the layout's own root
   * rather than the parent that inflate would return if it attached.
   */
  @NonNull
  public static DialogSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sort, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required IDs, such as a root inflated elsewhere; it
   * inflates nothing and throws rather than returning a partial binding.
   */
  @NonNull
  public static DialogSortBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID that failed.
      // For example, if only check_newest_date is absent, the first two lookups succeed, id is
      // left at R.id.check_newest_date, and the message names that resource.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.check_largest_size;
      ImageView checkLargestSize = ViewBindings.findChildViewById(rootView, id);
      if (checkLargestSize == null) {
        break missingId;
      }

      id = R.id.check_newest_date;
      ImageView checkNewestDate = ViewBindings.findChildViewById(rootView, id);
      if (checkNewestDate == null) {
        break missingId;
      }

      id = R.id.check_oldest_date;
      ImageView checkOldestDate = ViewBindings.findChildViewById(rootView, id);
      if (checkOldestDate == null) {
        break missingId;
      }

      id = R.id.check_smallest_size;
      ImageView checkSmallestSize = ViewBindings.findChildViewById(rootView, id);
      if (checkSmallestSize == null) {
        break missingId;
      }

      id = R.id.check_title_az;
      ImageView checkTitleAz = ViewBindings.findChildViewById(rootView, id);
      if (checkTitleAz == null) {
        break missingId;
      }

      id = R.id.check_title_za;
      ImageView checkTitleZa = ViewBindings.findChildViewById(rootView, id);
      if (checkTitleZa == null) {
        break missingId;
      }

      id = R.id.sort_by_largest_size;
      // findChildViewById returns through an unchecked generic cast, so a view of another class
      // under this ID fails with ClassCastException at this assignment instead of coming back
      // null.
      LinearLayout sortByLargestSize = ViewBindings.findChildViewById(rootView, id);
      if (sortByLargestSize == null) {
        break missingId;
      }

      id = R.id.sort_by_newest_date;
      LinearLayout sortByNewestDate = ViewBindings.findChildViewById(rootView, id);
      if (sortByNewestDate == null) {
        break missingId;
      }

      id = R.id.sort_by_oldest_date;
      LinearLayout sortByOldestDate = ViewBindings.findChildViewById(rootView, id);
      if (sortByOldestDate == null) {
        break missingId;
      }

      id = R.id.sort_by_smallest_size;
      LinearLayout sortBySmallestSize = ViewBindings.findChildViewById(rootView, id);
      if (sortBySmallestSize == null) {
        break missingId;
      }

      id = R.id.sort_by_title_az;
      LinearLayout sortByTitleAz = ViewBindings.findChildViewById(rootView, id);
      if (sortByTitleAz == null) {
        break missingId;
      }

      id = R.id.sort_by_title_za;
      LinearLayout sortByTitleZa = ViewBindings.findChildViewById(rootView, id);
      if (sortByTitleZa == null) {
        break missingId;
      }

      id = R.id.title_az;
      TextView titleAz = ViewBindings.findChildViewById(rootView, id);
      if (titleAz == null) {
        break missingId;
      }

      id = R.id.title_largest_size;
      TextView titleLargestSize = ViewBindings.findChildViewById(rootView, id);
      if (titleLargestSize == null) {
        break missingId;
      }

      id = R.id.title_newest_date;
      TextView titleNewestDate = ViewBindings.findChildViewById(rootView, id);
      if (titleNewestDate == null) {
        break missingId;
      }

      id = R.id.title_oldest_date;
      TextView titleOldestDate = ViewBindings.findChildViewById(rootView, id);
      if (titleOldestDate == null) {
        break missingId;
      }

      id = R.id.title_smallest_size;
      TextView titleSmallestSize = ViewBindings.findChildViewById(rootView, id);
      if (titleSmallestSize == null) {
        break missingId;
      }

      id = R.id.title_za;
      TextView titleZa = ViewBindings.findChildViewById(rootView, id);
      if (titleZa == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the root is cast here, so a root that is
      // not a LinearLayout fails with ClassCastException even though every child was found.
      return new DialogSortBinding((LinearLayout) rootView, btnCancel, checkLargestSize,
          checkNewestDate, checkOldestDate, checkSmallestSize, checkTitleAz, checkTitleZa,
          sortByLargestSize, sortByNewestDate, sortByOldestDate, sortBySmallestSize, sortByTitleAz,
          sortByTitleZa, titleAz, titleLargestSize, titleNewestDate, titleOldestDate,
          titleSmallestSize, titleZa);
    }
    // getResourceName gives the full package:type/entry form of the ID, so the message identifies
    // exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
