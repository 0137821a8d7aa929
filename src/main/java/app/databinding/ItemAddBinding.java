/*
 * Binds the views of fragment_item_add, a ScrollView-rooted form, into final typed fields. inflate
 * produces the tree and hands its root to bind. bind checks nine child ids in order and throws a
 * NullPointerException naming the first missing one; otherwise it builds the binding through the
 * private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBindings;
import com.belveren.volume.R;

public final class ItemAddBinding {
  /**
   * Cast from the view given to bind, so that view must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText itemEdit;

  @NonNull
  public final TextInputEditText rateEdit;

  /**
   * itemLayout and rateLayout are found by their own ids, independently of itemEdit and rateEdit.
   */
  @NonNull
  public final TextInputLayout itemLayout;

  @NonNull
  public final TextInputLayout rateLayout;

  @NonNull
  public final AppCompatRadioButton imperialRadio;

  @NonNull
  public final AppCompatRadioButton metricRadio;

  @NonNull
  public final RadioGroup measurementGroup;

  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final Spinner unitSpinner;

  private ItemAddBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText itemEdit,
      @NonNull TextInputEditText rateEdit, @NonNull TextInputLayout itemLayout,
      @NonNull TextInputLayout rateLayout, @NonNull AppCompatRadioButton imperialRadio,
      @NonNull AppCompatRadioButton metricRadio, @NonNull RadioGroup measurementGroup,
      @NonNull Spinner categorySpinner, @NonNull Spinner unitSpinner) {
    this.rootView = rootView;
    this.itemEdit = itemEdit;
    this.rateEdit = rateEdit;
    this.itemLayout = itemLayout;
    this.rateLayout = rateLayout;
    this.imperialRadio = imperialRadio;
    this.metricRadio = metricRadio;
    this.measurementGroup = measurementGroup;
    this.categorySpinner = categorySpinner;
    this.unitSpinner = unitSpinner;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so that the layout's root, not parent, is returned. parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static ItemAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The RadioGroup is looked up by its own id after both radio buttons. The binding does not
   * depend on where the buttons sit in the tree, only on all three ids existing under rootView.
   */
  @NonNull
  public static ItemAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editText_item;
      TextInputEditText itemEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.editText_rate;
      TextInputEditText rateEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (rateEdit == null) {
        break missingId;
      }

      id = R.id.input_layout_item;
      TextInputLayout itemLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.input_layout_rate;
      TextInputLayout rateLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      // A view with this id that is not an AppCompatRadioButton makes the cast throw
      // ClassCastException.
      id = R.id.item_measurement_imperial;
      AppCompatRadioButton imperialRadio =
          (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (imperialRadio == null) {
        break missingId;
      }

      id = R.id.item_measurement_metric;
      AppCompatRadioButton metricRadio =
          (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (metricRadio == null) {
        break missingId;
      }

      id = R.id.select_item_measurement_rg;
      RadioGroup measurementGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (measurementGroup == null) {
        break missingId;
      }

      id = R.id.spinner_item_category;
      Spinner categorySpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.spinner_item_unit;
      Spinner unitSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (unitSpinner == null) {
        break missingId;
      }

      return new ItemAddBinding((ScrollView) rootView, itemEdit, rateEdit, itemLayout, rateLayout,
          imperialRadio, metricRadio, measurementGroup, categorySpinner, unitSpinner);
    }
    // Reached only by break, with id naming the first failed lookup. For example, id is
    // spinner_item_unit when every other view is present but that spinner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
