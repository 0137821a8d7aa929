/*
 * Collects typed references to the views of the fragment_plywood_layout layout, so callers use
 * fields instead of repeated id lookups. An instance comes only from inflate, which builds the
 * view tree from the layout and then calls bind, or from bind directly on a tree that already
 * exists. bind looks up each required view below the root in a fixed order. It wraps the two
 * included sub-layouts in their own binding classes and throws an exception naming the first id it
 * cannot find. All fields are final and set once by the private constructor, so a binding stays
 * tied to the one tree it was built from.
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

public final class PlywoodLayoutBinding {
  /**
   * Kept private and exposed only through getRoot, so callers cannot swap it; it is the same
   * object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPlywoodAdd;

  @NonNull
  public final EditText etPlywoodLength;

  @NonNull
  public final EditText etPlywoodQty;

  @NonNull
  public final EditText etPlywoodWidth;

  /**
   * Holds the binding of the included sub-layout, not the include's View itself; the views inside
   * that sub-layout are reached through this object's own fields.
   */
  @NonNull
  public final DoorCheckboxesBinding includePlywoodHeader;

  /**
   * Follows the same pattern as the header: the included view is stored wrapped in a
   * FlushDoorTableBinding rather than as a plain View.
   */
  @NonNull
  public final FlushDoorTableBinding includePlywoodTitle;

  @NonNull
  public final LinearLayout llPlywoodDispCalc;

  @NonNull
  public final AppCompatSpinner plywoodItemSpinner;

  @NonNull
  public final RecyclerView plywoodList;

  @NonNull
  public final View plywoodViewDivider;

  @NonNull
  public final TextView textViewLabelSqft;

  @NonNull
  public final TextView textViewPlywoodLabelTotalNos;

  @NonNull
  public final TextView textViewPlywoodSqft;

  @NonNull
  public final TextView textViewPlywoodSqmt;

  @NonNull
  public final TextView textViewPlywoodTotalNos;

  @NonNull
  public final View viewView;

  @NonNull
  public final View viewView1;

  /**
   * Only bind calls this, and only after every lookup has passed its null check, so within this
   * class no argument arrives as null.
   */
  private PlywoodLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPlywoodAdd,
      @NonNull EditText etPlywoodLength, @NonNull EditText etPlywoodQty,
      @NonNull EditText etPlywoodWidth, @NonNull DoorCheckboxesBinding includePlywoodHeader,
      @NonNull FlushDoorTableBinding includePlywoodTitle, @NonNull LinearLayout llPlywoodDispCalc,
      @NonNull AppCompatSpinner plywoodItemSpinner, @NonNull RecyclerView plywoodList,
      @NonNull View plywoodViewDivider, @NonNull TextView textViewLabelSqft,
      @NonNull TextView textViewPlywoodLabelTotalNos, @NonNull TextView textViewPlywoodSqft,
      @NonNull TextView textViewPlywoodSqmt, @NonNull TextView textViewPlywoodTotalNos,
      @NonNull View viewView, @NonNull View viewView1) {
    this.rootView = rootView;
    this.btnPlywoodAdd = btnPlywoodAdd;
    this.etPlywoodLength = etPlywoodLength;
    this.etPlywoodQty = etPlywoodQty;
    this.etPlywoodWidth = etPlywoodWidth;
    this.includePlywoodHeader = includePlywoodHeader;
    this.includePlywoodTitle = includePlywoodTitle;
    this.llPlywoodDispCalc = llPlywoodDispCalc;
    this.plywoodItemSpinner = plywoodItemSpinner;
    this.plywoodList = plywoodList;
    this.plywoodViewDivider = plywoodViewDivider;
    this.textViewLabelSqft = textViewLabelSqft;
    this.textViewPlywoodLabelTotalNos = textViewPlywoodLabelTotalNos;
    this.textViewPlywoodSqft = textViewPlywoodSqft;
    this.textViewPlywoodSqmt = textViewPlywoodSqmt;
    this.textViewPlywoodTotalNos = textViewPlywoodTotalNos;
    this.viewView = viewView;
    this.viewView1 = viewView1;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlywoodLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. Passing parent still lets the inflater
    // build layout parameters that suit it, and the call then returns the layout's own root
    // instead of parent, which is the view bind needs. Attaching is done by hand below, so parent
    // must be non-null whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_plywood_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlywoodLayoutBinding bind(@NonNull View rootView) {
    int id;
    // This is a labeled block. A failed lookup breaks out to the throw below, and a full pass
    // returns from inside the block, so the code after the block runs only on failure.
    missingId: {
      // id is reassigned before each lookup so that, at a break, it still holds the id that
      // failed; when several views are missing, the first one in this order is the one reported.
      id = R.id.btn_plywood_add;
      // findChildViewById searches the views below rootView and yields null when none has this id;
      // its generic return type is inferred as Button, so no explicit cast appears here.
      Button btnPlywoodAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnPlywoodAdd == null) {
        break missingId;
      }

      id = R.id.et_plywood_length;
      EditText etPlywoodLength = ViewBindings.findChildViewById(rootView, id);
      if (etPlywoodLength == null) {
        break missingId;
      }

      id = R.id.et_plywood_qty;
      EditText etPlywoodQty = ViewBindings.findChildViewById(rootView, id);
      if (etPlywoodQty == null) {
        break missingId;
      }

      id = R.id.et_plywood_width;
      EditText etPlywoodWidth = ViewBindings.findChildViewById(rootView, id);
      if (etPlywoodWidth == null) {
        break missingId;
      }

      id = R.id.include_plywood_header;
      View includePlywoodHeader = ViewBindings.findChildViewById(rootView, id);
      if (includePlywoodHeader == null) {
        break missingId;
      }
      // The include is first found as a plain View and then passed to DoorCheckboxesBinding.bind,
      // so the constructor receives that binding; this call runs only after the null check above
      // has passed.
      DoorCheckboxesBinding binding_includePlywoodHeader = DoorCheckboxesBinding.bind(includePlywoodHeader);

      id = R.id.include_plywood_title;
      View includePlywoodTitle = ViewBindings.findChildViewById(rootView, id);
      if (includePlywoodTitle == null) {
        break missingId;
      }
      FlushDoorTableBinding binding_includePlywoodTitle = FlushDoorTableBinding.bind(includePlywoodTitle);

      id = R.id.ll_plywood_disp_calc;
      LinearLayout llPlywoodDispCalc = ViewBindings.findChildViewById(rootView, id);
      if (llPlywoodDispCalc == null) {
        break missingId;
      }

      id = R.id.plywood_item_spinner;
      AppCompatSpinner plywoodItemSpinner = ViewBindings.findChildViewById(rootView, id);
      if (plywoodItemSpinner == null) {
        break missingId;
      }

      id = R.id.plywood_list;
      RecyclerView plywoodList = ViewBindings.findChildViewById(rootView, id);
      if (plywoodList == null) {
        break missingId;
      }

      id = R.id.plywood_view_divider;
      View plywoodViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (plywoodViewDivider == null) {
        break missingId;
      }

      id = R.id.textView_label_sqft;
      TextView textViewLabelSqft = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelSqft == null) {
        break missingId;
      }

      id = R.id.textView_plywood_label_totalNos;
      TextView textViewPlywoodLabelTotalNos = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlywoodLabelTotalNos == null) {
        break missingId;
      }

      id = R.id.textView_plywood_sqft;
      TextView textViewPlywoodSqft = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlywoodSqft == null) {
        break missingId;
      }

      id = R.id.textView_plywood_sqmt;
      TextView textViewPlywoodSqmt = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlywoodSqmt == null) {
        break missingId;
      }

      id = R.id.textView_plywood_totalNos;
      TextView textViewPlywoodTotalNos = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlywoodTotalNos == null) {
        break missingId;
      }

      id = R.id.view_view;
      View viewView = ViewBindings.findChildViewById(rootView, id);
      if (viewView == null) {
        break missingId;
      }

      id = R.id.view_view1;
      View viewView1 = ViewBindings.findChildViewById(rootView, id);
      if (viewView1 == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout. Any other root type
      // throws ClassCastException here, even though every lookup succeeded.
      return new PlywoodLayoutBinding((ConstraintLayout) rootView, btnPlywoodAdd, etPlywoodLength,
          etPlywoodQty, etPlywoodWidth, binding_includePlywoodHeader, binding_includePlywoodTitle,
          llPlywoodDispCalc, plywoodItemSpinner, plywoodList, plywoodViewDivider,
          textViewLabelSqft, textViewPlywoodLabelTotalNos, textViewPlywoodSqft,
          textViewPlywoodSqmt, textViewPlywoodTotalNos, viewView, viewView1);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing et_plywood_qty produces a message ending in
    // id/et_plywood_qty instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
