/*
 * Binds the header row of a flush door table inside a ConstraintLayout: title TextViews for
 * serial, nos, length, width and sqft, plus an included row of unit labels. Only bind is offered,
 * so the root view must already exist. bind first finds the units include and wraps it with
 * FlushDoorUnitsBinding.bind, then looks up the five titles in turn. The first missing id ends the
 * bind in a NullPointerException carrying that id's resource name.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.belveren.volume.R;

public final class FlushDoorTableBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the include at R.id.include_entry_table_flush_door_unit; its unit labels
   * are reached through this object.
   */
  @NonNull
  public final FlushDoorUnitsBinding flushDoorUnits;

  /**
   * Bound from R.id.textView_title_sqft.
   */
  @NonNull
  public final TextView sqftTitle;

  @NonNull
  public final TextView lengthTitle;

  @NonNull
  public final TextView nosTitle;

  @NonNull
  public final TextView serialTitle;

  @NonNull
  public final TextView widthTitle;

  private FlushDoorTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlushDoorUnitsBinding flushDoorUnits, @NonNull TextView sqftTitle,
      @NonNull TextView lengthTitle, @NonNull TextView nosTitle, @NonNull TextView serialTitle,
      @NonNull TextView widthTitle) {
    this.rootView = rootView;
    this.flushDoorUnits = flushDoorUnits;
    this.sqftTitle = sqftTitle;
    this.lengthTitle = lengthTitle;
    this.nosTitle = nosTitle;
    this.serialTitle = serialTitle;
    this.widthTitle = widthTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlushDoorTableBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The include is checked before any title, so a layout missing both the include and
    // title_width reports the include's id.
    missingId: {
      id = R.id.include_entry_table_flush_door_unit;
      View includeEntryTableFlushDoorUnit = ViewBindings.findChildViewById(rootView, id);
      if (includeEntryTableFlushDoorUnit == null) {
        break missingId;
      }
      // The nested binding is created before the title lookups, so it exists even if a later title
      // lookup fails, though it is then discarded.
      FlushDoorUnitsBinding binding_includeEntryTableFlushDoorUnit = FlushDoorUnitsBinding.bind(includeEntryTableFlushDoorUnit);

      id = R.id.textView_title_sqft;
      TextView sqftTitle = ViewBindings.findChildViewById(rootView, id);
      if (sqftTitle == null) {
        break missingId;
      }

      id = R.id.title_length;
      TextView lengthTitle = ViewBindings.findChildViewById(rootView, id);
      if (lengthTitle == null) {
        break missingId;
      }

      id = R.id.title_nos;
      TextView nosTitle = ViewBindings.findChildViewById(rootView, id);
      if (nosTitle == null) {
        break missingId;
      }

      id = R.id.title_serial;
      TextView serialTitle = ViewBindings.findChildViewById(rootView, id);
      if (serialTitle == null) {
        break missingId;
      }

      id = R.id.title_width;
      TextView widthTitle = ViewBindings.findChildViewById(rootView, id);
      if (widthTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other type throws ClassCastException.
      return new FlushDoorTableBinding((ConstraintLayout) rootView,
          binding_includeEntryTableFlushDoorUnit, sqftTitle, lengthTitle, nosTitle, serialTitle,
          widthTitle);
    }
    // The id left by the break is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
