/*
 * Binds a row of unit-label TextViews inside a ConstraintLayout: length, serial, thick, width,
 * cuft and an extra label. It offers only bind, and SizeTableBinding calls it with its included
 * units view. bind looks up the six views in order and builds the object only when all are found.
 * The first missing one is reported by resource name in a NullPointerException. The root is kept
 * but has no getter.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.belveren.volume.R;

public final class SizeUnitsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lengthUnit;

  @NonNull
  public final TextView serialUnit;

  /**
   * Bound from R.id.size_entry_title_thick_unit; unlike the other unit rows, this one has no nos
   * label.
   */
  @NonNull
  public final TextView thickUnit;

  @NonNull
  public final TextView widthUnit;

  /**
   * Bound from R.id.textView23, the same id SizeTableBinding uses for its label.
   */
  @NonNull
  public final TextView label;

  /**
   * Bound from R.id.textView_title_cuft, the id SizeTableBinding binds as cuftTitle, not a *_unit
   * id.
   */
  @NonNull
  public final TextView cuftUnit;

  private SizeUnitsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView lengthUnit,
      @NonNull TextView serialUnit, @NonNull TextView thickUnit, @NonNull TextView widthUnit,
      @NonNull TextView label, @NonNull TextView cuftUnit) {
    this.rootView = rootView;
    this.lengthUnit = lengthUnit;
    this.serialUnit = serialUnit;
    this.thickUnit = thickUnit;
    this.widthUnit = widthUnit;
    this.label = label;
    this.cuftUnit = cuftUnit;
  }

  @NonNull
  public static SizeUnitsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Order is length, serial, thick, width, label, cuft; with thick and cuft both missing, the
    // message names size_entry_title_thick_unit.
    missingId: {
      id = R.id.size_entry_title_length_unit;
      TextView lengthUnit = ViewBindings.findChildViewById(rootView, id);
      if (lengthUnit == null) {
        break missingId;
      }

      id = R.id.size_entry_title_serial_unit;
      TextView serialUnit = ViewBindings.findChildViewById(rootView, id);
      if (serialUnit == null) {
        break missingId;
      }

      id = R.id.size_entry_title_thick_unit;
      TextView thickUnit = ViewBindings.findChildViewById(rootView, id);
      if (thickUnit == null) {
        break missingId;
      }

      id = R.id.size_entry_title_width_unit;
      TextView widthUnit = ViewBindings.findChildViewById(rootView, id);
      if (widthUnit == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.textView_title_cuft;
      TextView cuftUnit = ViewBindings.findChildViewById(rootView, id);
      if (cuftUnit == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new SizeUnitsBinding((ConstraintLayout) rootView, lengthUnit, serialUnit, thickUnit,
          widthUnit, label, cuftUnit);
    }
    // Turns the failing lookup's id into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
