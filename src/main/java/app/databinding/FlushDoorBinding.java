/*
 * Gives typed access to the views of fragment_flush_door_layout, whose root is a ConstraintLayout.
 * inflate creates the tree, and bind resolves each required id in turn, throwing on the first one
 * that is absent. A FlushDoorBinding therefore exists only when all of its fields are filled. Two
 * included layouts are wrapped as nested bindings, DoorCheckboxesBinding for the header and
 * FlushDoorTableBinding for the title, so their inner views are reached through those objects.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.belveren.volume.R;

public final class FlushDoorBinding {
  /**
   * bind casts its argument to ConstraintLayout before constructing, so this binding cannot wrap a
   * root of another type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final AppCompatSpinner doorSpinner;

  @NonNull
  public final EditText lengthEdit;

  @NonNull
  public final EditText qtyEdit;

  @NonNull
  public final EditText widthEdit;

  @NonNull
  public final RecyclerView doorList;

  @NonNull
  public final DoorCheckboxesBinding headerInclude;

  @NonNull
  public final FlushDoorTableBinding titleInclude;

  @NonNull
  public final LinearLayout calcLayout;

  @NonNull
  public final TextView totalNosLabel;

  @NonNull
  public final TextView sqftText;

  @NonNull
  public final TextView sqmtText;

  @NonNull
  public final TextView totalNosText;

  @NonNull
  public final TextView sqftLabel;

  /**
   * divider1 to divider3 are plain View fields because bind looks them up without a cast. A view
   * of any class with ids view3, view4 and view_divider satisfies them.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * Private; bind is the only caller and passes only values it has already checked against null.
   */
  private FlushDoorBinding(@NonNull ConstraintLayout rootView, @NonNull Button addButton,
      @NonNull AppCompatSpinner doorSpinner, @NonNull EditText lengthEdit,
      @NonNull EditText qtyEdit, @NonNull EditText widthEdit, @NonNull RecyclerView doorList,
      @NonNull DoorCheckboxesBinding headerInclude, @NonNull FlushDoorTableBinding titleInclude,
      @NonNull LinearLayout calcLayout, @NonNull TextView totalNosLabel, @NonNull TextView sqftText,
      @NonNull TextView sqmtText, @NonNull TextView totalNosText, @NonNull TextView sqftLabel,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.doorSpinner = doorSpinner;
    this.lengthEdit = lengthEdit;
    this.qtyEdit = qtyEdit;
    this.widthEdit = widthEdit;
    this.doorList = doorList;
    this.headerInclude = headerInclude;
    this.titleInclude = titleInclude;
    this.calcLayout = calcLayout;
    this.totalNosLabel = totalNosLabel;
    this.sqftText = sqftText;
    this.sqmtText = sqmtText;
    this.totalNosText = totalNosText;
    this.sqftLabel = sqftLabel;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so the layout's own root is returned, then calls addView only if
   * requested. parent must be non-null when attachToParent is true and may be null otherwise.
   */
  @NonNull
  public static FlushDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_flush_door_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the listed order and stop at the first missing id, which id still holds when
   * control leaves the missingId block. A missing view later in the order is not reported until
   * all earlier ones exist.
   */
  @NonNull
  public static FlushDoorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_flush_door_add;
      Button addButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.door_item_spinner;
      AppCompatSpinner doorSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (doorSpinner == null) {
        break missingId;
      }

      id = R.id.et_flush_door_length;
      EditText lengthEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (lengthEdit == null) {
        break missingId;
      }

      id = R.id.et_flush_door_qty;
      EditText qtyEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (qtyEdit == null) {
        break missingId;
      }

      id = R.id.et_flush_door_width;
      EditText widthEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (widthEdit == null) {
        break missingId;
      }

      id = R.id.flush_door_entry_list;
      RecyclerView doorList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (doorList == null) {
        break missingId;
      }

      // The header include is checked for null before DoorCheckboxesBinding.bind runs, so a
      // missing include is reported under its own id, include_flush_door_header.
      id = R.id.include_flush_door_header;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      DoorCheckboxesBinding binding_headerInclude = DoorCheckboxesBinding.bind(headerInclude);

      // The title include is checked the same way and is then wrapped in a FlushDoorTableBinding.
      id = R.id.include_flush_door_title;
      View titleInclude = ViewBindings.findChildViewById(rootView, id);
      if (titleInclude == null) {
        break missingId;
      }
      FlushDoorTableBinding binding_titleInclude = FlushDoorTableBinding.bind(titleInclude);

      id = R.id.ll_flush_door_disp_calc;
      LinearLayout calcLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (calcLayout == null) {
        break missingId;
      }

      id = R.id.textView_flush_door_label_totalNos;
      TextView totalNosLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalNosLabel == null) {
        break missingId;
      }

      id = R.id.textView_flush_door_sqft;
      TextView sqftText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sqftText == null) {
        break missingId;
      }

      id = R.id.textView_flush_door_sqmt;
      TextView sqmtText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sqmtText == null) {
        break missingId;
      }

      id = R.id.textView_flush_door_totalNos;
      TextView totalNosText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalNosText == null) {
        break missingId;
      }

      id = R.id.textView_label_sqft;
      TextView sqftLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sqftLabel == null) {
        break missingId;
      }

      // The three divider lookups keep the raw View with no cast, so only their presence is
      // checked.
      id = R.id.view3;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.view4;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      return new FlushDoorBinding((ConstraintLayout) rootView, addButton, doorSpinner, lengthEdit,
          qtyEdit, widthEdit, doorList, binding_headerInclude, binding_titleInclude, calcLayout,
          totalNosLabel, sqftText, sqmtText, totalNosText, sqftLabel, divider1, divider2, divider3);
    }
    // Example: if et_flush_door_qty is absent, the add button, spinner and length lookups succeed.
    // id stays R.id.et_flush_door_qty, and the message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
