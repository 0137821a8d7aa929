/*
 * Binds a row of unit-label TextViews inside a ConstraintLayout: sqft, length, nos, serial and
 * width. It offers only bind, and FlushDoorTableBinding calls it with its included units view.
 * bind finds each label by id in order and throws a NullPointerException naming the first one
 * missing. The root is stored but has no getter.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.belveren.volume.R;

public final class FlushDoorUnitsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.textView_title_sqft_unit, unlike the other labels, which use title_*_unit ids.
   */
  @NonNull
  public final TextView sqftUnit;

  @NonNull
  public final TextView lengthUnit;

  @NonNull
  public final TextView nosUnit;

  @NonNull
  public final TextView serialUnit;

  @NonNull
  public final TextView widthUnit;

  private FlushDoorUnitsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView sqftUnit,
      @NonNull TextView lengthUnit, @NonNull TextView nosUnit, @NonNull TextView serialUnit,
      @NonNull TextView widthUnit) {
    this.rootView = rootView;
    this.sqftUnit = sqftUnit;
    this.lengthUnit = lengthUnit;
    this.nosUnit = nosUnit;
    this.serialUnit = serialUnit;
    this.widthUnit = widthUnit;
  }

  @NonNull
  public static FlushDoorUnitsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Order is sqft, length, nos, serial, width; e.g. with serial and width both absent, the
    // message names title_serial_unit.
    missingId: {
      id = R.id.textView_title_sqft_unit;
      TextView sqftUnit = ViewBindings.findChildViewById(rootView, id);
      if (sqftUnit == null) {
        break missingId;
      }

      id = R.id.title_length_unit;
      TextView lengthUnit = ViewBindings.findChildViewById(rootView, id);
      if (lengthUnit == null) {
        break missingId;
      }

      id = R.id.title_nos_unit;
      TextView nosUnit = ViewBindings.findChildViewById(rootView, id);
      if (nosUnit == null) {
        break missingId;
      }

      id = R.id.title_serial_unit;
      TextView serialUnit = ViewBindings.findChildViewById(rootView, id);
      if (serialUnit == null) {
        break missingId;
      }

      id = R.id.title_width_unit;
      TextView widthUnit = ViewBindings.findChildViewById(rootView, id);
      if (widthUnit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new FlushDoorUnitsBinding((ConstraintLayout) rootView, sqftUnit, lengthUnit, nosUnit,
          serialUnit, widthUnit);
    }
    // The failing lookup's id is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
