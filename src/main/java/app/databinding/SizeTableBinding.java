/*
 * Binds the header row of a size table inside a ConstraintLayout: title TextViews for serial, nos,
 * length, width and cuft, an extra label, and an included row of unit labels. Only bind is
 * offered, so the caller passes in the root view. bind finds the units include first and wraps it
 * with SizeUnitsBinding.bind, then looks up the six TextViews in order. The first missing id
 * aborts the bind with a NullPointerException naming it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.belveren.volume.R;

public final class SizeTableBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the include at R.id.include_entry_table_size_unit.
   */
  @NonNull
  public final SizeUnitsBinding sizeUnits;

  @NonNull
  public final TextView lengthTitle;

  @NonNull
  public final TextView nosTitle;

  @NonNull
  public final TextView serialTitle;

  @NonNull
  public final TextView widthTitle;

  /**
   * Bound from R.id.textView23; SizeUnitsBinding also binds that id, as its own label.
   */
  @NonNull
  public final TextView label;

  /**
   * Bound from R.id.textView_title_cuft, the same id that SizeUnitsBinding binds as cuftUnit.
   */
  @NonNull
  public final TextView cuftTitle;

  private SizeTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull SizeUnitsBinding sizeUnits, @NonNull TextView lengthTitle,
      @NonNull TextView nosTitle, @NonNull TextView serialTitle, @NonNull TextView widthTitle,
      @NonNull TextView label, @NonNull TextView cuftTitle) {
    this.rootView = rootView;
    this.sizeUnits = sizeUnits;
    this.lengthTitle = lengthTitle;
    this.nosTitle = nosTitle;
    this.serialTitle = serialTitle;
    this.widthTitle = widthTitle;
    this.label = label;
    this.cuftTitle = cuftTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SizeTableBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The include is checked before every title, so its id is reported when it is missing together
    // with any title.
    missingId: {
      id = R.id.include_entry_table_size_unit;
      View includeEntryTableSizeUnit = ViewBindings.findChildViewById(rootView, id);
      if (includeEntryTableSizeUnit == null) {
        break missingId;
      }
      // The nested binding is built before the title lookups; because it uses the same two ids,
      // findChildViewById, which returns the first match among rootView's children in order,
      // decides which of the same-id views the label and cuftTitle lookups below return.
      SizeUnitsBinding binding_includeEntryTableSizeUnit = SizeUnitsBinding.bind(includeEntryTableSizeUnit);

      id = R.id.size_entry_title_length;
      TextView lengthTitle = ViewBindings.findChildViewById(rootView, id);
      if (lengthTitle == null) {
        break missingId;
      }

      id = R.id.size_entry_title_nos;
      TextView nosTitle = ViewBindings.findChildViewById(rootView, id);
      if (nosTitle == null) {
        break missingId;
      }

      id = R.id.size_entry_title_serial;
      TextView serialTitle = ViewBindings.findChildViewById(rootView, id);
      if (serialTitle == null) {
        break missingId;
      }

      id = R.id.size_entry_title_width;
      TextView widthTitle = ViewBindings.findChildViewById(rootView, id);
      if (widthTitle == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.textView_title_cuft;
      TextView cuftTitle = ViewBindings.findChildViewById(rootView, id);
      if (cuftTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new SizeTableBinding((ConstraintLayout) rootView, binding_includeEntryTableSizeUnit,
          lengthTitle, nosTitle, serialTitle, widthTitle, label, cuftTitle);
    }
    // The id still held after the break is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
