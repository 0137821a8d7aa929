/*
 * Binds a row of unit-label TextViews inside a ConstraintLayout: length, nos, serial, width and
 * cuft. It offers only bind, and EntryLogTableBinding calls it with its included units view. bind
 * looks up the five labels in order and builds the object only if all are present. Otherwise the
 * first missing id is reported by resource name in a NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.belveren.volume.R;

public final class LogTitleUnitsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lengthUnit;

  @NonNull
  public final TextView nosUnit;

  @NonNull
  public final TextView serialUnit;

  @NonNull
  public final TextView widthUnit;

  /**
   * Bound from R.id.textView_log_title_cuft_unit, whose naming differs from the entry_title_*_unit
   * ids of the other four.
   */
  @NonNull
  public final TextView cuftUnit;

  private LogTitleUnitsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView lengthUnit,
      @NonNull TextView nosUnit, @NonNull TextView serialUnit, @NonNull TextView widthUnit,
      @NonNull TextView cuftUnit) {
    this.rootView = rootView;
    this.lengthUnit = lengthUnit;
    this.nosUnit = nosUnit;
    this.serialUnit = serialUnit;
    this.widthUnit = widthUnit;
    this.cuftUnit = cuftUnit;
  }

  @NonNull
  public static LogTitleUnitsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Lookups stop at the first miss, so with length and cuft both missing only
    // entry_title_length_unit is reported.
    missingId: {
      id = R.id.entry_title_length_unit;
      TextView lengthUnit = ViewBindings.findChildViewById(rootView, id);
      if (lengthUnit == null) {
        break missingId;
      }

      id = R.id.entry_title_nos_unit;
      TextView nosUnit = ViewBindings.findChildViewById(rootView, id);
      if (nosUnit == null) {
        break missingId;
      }

      id = R.id.entry_title_serial_unit;
      TextView serialUnit = ViewBindings.findChildViewById(rootView, id);
      if (serialUnit == null) {
        break missingId;
      }

      id = R.id.entry_title_width_unit;
      TextView widthUnit = ViewBindings.findChildViewById(rootView, id);
      if (widthUnit == null) {
        break missingId;
      }

      id = R.id.textView_log_title_cuft_unit;
      TextView cuftUnit = ViewBindings.findChildViewById(rootView, id);
      if (cuftUnit == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException here.
      return new LogTitleUnitsBinding((ConstraintLayout) rootView, lengthUnit, nosUnit, serialUnit,
          widthUnit, cuftUnit);
    }
    // Resolves the id still held after the break into the resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
