/*
 * Binds the three checkboxes of a ConstraintLayout layout: length, nos and width. Only bind is
 * offered, so the caller must already hold the root view, for example one found inside a parent
 * layout. bind finds each checkbox by id in order and throws a NullPointerException with the
 * resource name of the first one missing. The root view is kept but not exposed through a getter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.belveren.volume.R;

public final class DoorCheckboxesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.door_cb_length.
   */
  @NonNull
  public final AppCompatCheckBox lengthCheckBox;

  @NonNull
  public final AppCompatCheckBox nosCheckBox;

  @NonNull
  public final AppCompatCheckBox widthCheckBox;

  private DoorCheckboxesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox lengthCheckBox, @NonNull AppCompatCheckBox nosCheckBox,
      @NonNull AppCompatCheckBox widthCheckBox) {
    this.rootView = rootView;
    this.lengthCheckBox = lengthCheckBox;
    this.nosCheckBox = nosCheckBox;
    this.widthCheckBox = widthCheckBox;
  }

  @NonNull
  public static DoorCheckboxesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Checks run length, nos, width; the message names whichever of these is the first missing,
    // e.g. door_cb_nos when both nos and width are absent.
    missingId: {
      id = R.id.door_cb_length;
      AppCompatCheckBox lengthCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (lengthCheckBox == null) {
        break missingId;
      }

      id = R.id.door_cb_nos;
      AppCompatCheckBox nosCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (nosCheckBox == null) {
        break missingId;
      }

      id = R.id.door_cb_width;
      AppCompatCheckBox widthCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (widthCheckBox == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DoorCheckboxesBinding((ConstraintLayout) rootView, lengthCheckBox, nosCheckBox,
          widthCheckBox);
    }
    // The id left by the break is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
