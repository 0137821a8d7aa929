/*
 * Holds typed references to the views of the fragment_entry layout, so callers do not repeat
 * lookups. inflate builds the view tree from that layout and passes its root to bind. bind looks
 * up every required child id in a fixed order and calls the private constructor only when all of
 * them are found, so every public field is non-null. The first id that cannot be found stops the
 * lookup and becomes the NullPointerException message. The included size table is wrapped in its
 * own SizeTableBinding rather than kept as a plain view.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.belveren.volume.R;

public final class EntryBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it receives to LinearLayout,
   * so binding a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final EditText lengthEdit;

  @NonNull
  public final EditText nosEdit;

  @NonNull
  public final EditText thickEdit;

  @NonNull
  public final EditText widthEdit;

  @NonNull
  public final AppCompatCheckBox lengthCheck;

  @NonNull
  public final AppCompatCheckBox nosCheck;

  @NonNull
  public final AppCompatCheckBox thickCheck;

  @NonNull
  public final AppCompatCheckBox widthCheck;

  @NonNull
  public final RecyclerView entryList;

  @NonNull
  public final SizeTableBinding tableSize;

  @NonNull
  public final LinearLayout calcLayout;

  @NonNull
  public final AppCompatSpinner sizeSpinner;

  @NonNull
  public final TextView cuftText;

  @NonNull
  public final TextView cumtText;

  @NonNull
  public final TextView cuftLabel;

  @NonNull
  public final TextView totalNosLabel;

  @NonNull
  public final TextView totalNosText;

  /**
   * Private, so instances come only from bind, which passes each argument after its null check.
   */
  private EntryBinding(@NonNull LinearLayout rootView, @NonNull Button addButton,
      @NonNull EditText lengthEdit, @NonNull EditText nosEdit, @NonNull EditText thickEdit,
      @NonNull EditText widthEdit, @NonNull AppCompatCheckBox lengthCheck,
      @NonNull AppCompatCheckBox nosCheck, @NonNull AppCompatCheckBox thickCheck,
      @NonNull AppCompatCheckBox widthCheck, @NonNull RecyclerView entryList,
      @NonNull SizeTableBinding tableSize, @NonNull LinearLayout calcLayout,
      @NonNull AppCompatSpinner sizeSpinner, @NonNull TextView cuftText, @NonNull TextView cumtText,
      @NonNull TextView cuftLabel, @NonNull TextView totalNosLabel, @NonNull TextView totalNosText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.lengthEdit = lengthEdit;
    this.nosEdit = nosEdit;
    this.thickEdit = thickEdit;
    this.widthEdit = widthEdit;
    this.lengthCheck = lengthCheck;
    this.nosCheck = nosCheck;
    this.thickCheck = thickCheck;
    this.widthCheck = widthCheck;
    this.entryList = entryList;
    this.tableSize = tableSize;
    this.calcLayout = calcLayout;
    this.sizeSpinner = sizeSpinner;
    this.cuftText = cuftText;
    this.cumtText = cumtText;
    this.cuftLabel = cuftLabel;
    this.totalNosLabel = totalNosLabel;
    this.totalNosText = totalNosText;
  }

  /**
   * Returns the same root view object that was passed to bind.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent fixed to false so LayoutInflater returns the layout's own root
   * (with true it would return parent) while parent can still supply layout params. The root is
   * then added by hand only when asked. When attachToParent is true, parent must be non-null,
   * since addView is called on it directly.
   */
  @NonNull
  public static EntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id in id before searching. When a check fails and breaks out of the
   * missingId block, id holds the first absent view's id. Views are searched below rootView and
   * cast to their expected class, so a view with the right id but the wrong type throws
   * ClassCastException instead.
   */
  @NonNull
  public static EntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add;
      Button addButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.editText_length;
      EditText lengthEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (lengthEdit == null) {
        break missingId;
      }

      id = R.id.editText_nos;
      EditText nosEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (nosEdit == null) {
        break missingId;
      }

      id = R.id.editText_thick;
      EditText thickEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (thickEdit == null) {
        break missingId;
      }

      id = R.id.editText_width;
      EditText widthEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (widthEdit == null) {
        break missingId;
      }

      id = R.id.entry_cb_length;
      AppCompatCheckBox lengthCheck = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (lengthCheck == null) {
        break missingId;
      }

      id = R.id.entry_cb_nos;
      AppCompatCheckBox nosCheck = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (nosCheck == null) {
        break missingId;
      }

      id = R.id.entry_cb_thick;
      AppCompatCheckBox thickCheck = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (thickCheck == null) {
        break missingId;
      }

      id = R.id.entry_cb_width;
      AppCompatCheckBox widthCheck = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (widthCheck == null) {
        break missingId;
      }

      id = R.id.entry_list;
      RecyclerView entryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (entryList == null) {
        break missingId;
      }

      // The included size table's root is found as a plain View. It must be non-null before it is
      // handed to SizeTableBinding.bind, whose result is what tableSize stores.
      id = R.id.entry_table_size;
      View tableSize = ViewBindings.findChildViewById(rootView, id);
      if (tableSize == null) {
        break missingId;
      }
      SizeTableBinding binding_tableSize = SizeTableBinding.bind(tableSize);

      id = R.id.linearLayout_textView;
      LinearLayout calcLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (calcLayout == null) {
        break missingId;
      }

      id = R.id.size_entry_spinner;
      AppCompatSpinner sizeSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (sizeSpinner == null) {
        break missingId;
      }

      id = R.id.textView_Cuft;
      TextView cuftText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cuftText == null) {
        break missingId;
      }

      id = R.id.textView_Cumt;
      TextView cumtText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cumtText == null) {
        break missingId;
      }

      id = R.id.textView_label_cuft;
      TextView cuftLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cuftLabel == null) {
        break missingId;
      }

      id = R.id.textView_size_label_totalNos;
      TextView totalNosLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalNosLabel == null) {
        break missingId;
      }

      id = R.id.textView_totalNos;
      TextView totalNosText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalNosText == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root is cast after the children are
      // found, so a missing child is reported before a wrong root type.
      return new EntryBinding((LinearLayout) rootView, addButton, lengthEdit, nosEdit, thickEdit,
          widthEdit, lengthCheck, nosCheck, thickCheck, widthCheck, entryList, binding_tableSize,
          calcLayout, sizeSpinner, cuftText, cumtText, cuftLabel, totalNosLabel, totalNosText);
    }
    // Reached only by break. For example, if editText_nos is absent, id still holds
    // R.id.editText_nos and the message ends with its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
