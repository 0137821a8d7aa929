/*
 * Binds the header row of a log table inside a ConstraintLayout: title TextViews for serial, nos,
 * length, width and cuft, plus an included row of unit labels. Only bind is offered, so the caller
 * supplies the root view. bind looks up the six views in order; the included units view is handed
 * to LogTitleUnitsBinding.bind, and the result becomes the logUnits field. The first view not
 * found stops the bind and is reported by resource name in a NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.belveren.volume.R;

public final class EntryLogTableBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lengthTitle;

  @NonNull
  public final TextView nosTitle;

  @NonNull
  public final TextView serialTitle;

  @NonNull
  public final TextView widthTitle;

  /**
   * A nested binding over the include found at R.id.include_entry_table_logs_title_units, giving
   * access to the unit labels.
   */
  @NonNull
  public final LogTitleUnitsBinding logUnits;

  /**
   * Bound from R.id.textView_log_title_cuft.
   */
  @NonNull
  public final TextView cuftTitle;

  private EntryLogTableBinding(@NonNull ConstraintLayout rootView, @NonNull TextView lengthTitle,
      @NonNull TextView nosTitle, @NonNull TextView serialTitle, @NonNull TextView widthTitle,
      @NonNull LogTitleUnitsBinding logUnits, @NonNull TextView cuftTitle) {
    this.rootView = rootView;
    this.lengthTitle = lengthTitle;
    this.nosTitle = nosTitle;
    this.serialTitle = serialTitle;
    this.widthTitle = widthTitle;
    this.logUnits = logUnits;
    this.cuftTitle = cuftTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntryLogTableBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The order is length, nos, serial, width, units include, cuft; with nos and cuft both missing
    // the message names entry_title_nos.
    missingId: {
      id = R.id.entry_title_length;
      TextView lengthTitle = ViewBindings.findChildViewById(rootView, id);
      if (lengthTitle == null) {
        break missingId;
      }

      id = R.id.entry_title_nos;
      TextView nosTitle = ViewBindings.findChildViewById(rootView, id);
      if (nosTitle == null) {
        break missingId;
      }

      id = R.id.entry_title_serial;
      TextView serialTitle = ViewBindings.findChildViewById(rootView, id);
      if (serialTitle == null) {
        break missingId;
      }

      id = R.id.entry_title_width;
      TextView widthTitle = ViewBindings.findChildViewById(rootView, id);
      if (widthTitle == null) {
        break missingId;
      }

      id = R.id.include_entry_table_logs_title_units;
      View includeEntryTableLogsTitleUnits = ViewBindings.findChildViewById(rootView, id);
      if (includeEntryTableLogsTitleUnits == null) {
        break missingId;
      }
      // The nested units binding is built as soon as its include is found, before the cuft lookup
      // runs.
      LogTitleUnitsBinding binding_includeEntryTableLogsTitleUnits = LogTitleUnitsBinding.bind(includeEntryTableLogsTitleUnits);

      id = R.id.textView_log_title_cuft;
      TextView cuftTitle = ViewBindings.findChildViewById(rootView, id);
      if (cuftTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new EntryLogTableBinding((ConstraintLayout) rootView, lengthTitle, nosTitle,
          serialTitle, widthTitle, binding_includeEntryTableLogsTitleUnits, cuftTitle);
    }
    // The resource name comes from the id of the failing lookup, which is still held in id after
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
