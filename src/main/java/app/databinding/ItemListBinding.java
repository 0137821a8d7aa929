/*
 * Collects six views of fragment_item_list under a ConstraintLayout root. bind resolves them in a
 * fixed order and either returns a fully populated binding or throws a NullPointerException
 * carrying the first missing id's resource name. inflate inflates the layout and then calls bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewbinding.ViewBindings;
import com.belveren.volume.R;

public final class ItemListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addFab;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final RadioGroup measurementGroup;

  @NonNull
  public final AppCompatRadioButton imperialRadio;

  @NonNull
  public final AppCompatRadioButton metricRadio;

  /**
   * Only bind calls this, after confirming that each argument is non-null.
   */
  private ItemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addFab, @NonNull TextView emptyText,
      @NonNull RecyclerView itemList, @NonNull RadioGroup measurementGroup,
      @NonNull AppCompatRadioButton imperialRadio, @NonNull AppCompatRadioButton metricRadio) {
    this.rootView = rootView;
    this.addFab = addFab;
    this.emptyText = emptyText;
    this.itemList = itemList;
    this.measurementGroup = measurementGroup;
    this.imperialRadio = imperialRadio;
    this.metricRadio = metricRadio;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating unattached returns the layout root itself. The root is added to parent only on
   * request, and parent must then be non-null.
   */
  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before every lookup, so after a break it identifies the failing view. The
   * root is cast to ConstraintLayout only after all six children are found.
   */
  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A view with id fab_add must be a FloatingActionButton, or the cast throws
      // ClassCastException.
      id = R.id.fab_add;
      FloatingActionButton addFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (addFab == null) {
        break missingId;
      }

      id = R.id.item_list_empty_text;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.item_recycler_list;
      RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.measurement_selection_group;
      RadioGroup measurementGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (measurementGroup == null) {
        break missingId;
      }

      id = R.id.rb_imperial;
      AppCompatRadioButton imperialRadio =
          (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (imperialRadio == null) {
        break missingId;
      }

      id = R.id.rb_metric;
      AppCompatRadioButton metricRadio =
          (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (metricRadio == null) {
        break missingId;
      }

      return new ItemListBinding((ConstraintLayout) rootView, addFab, emptyText, itemList,
          measurementGroup, imperialRadio, metricRadio);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
