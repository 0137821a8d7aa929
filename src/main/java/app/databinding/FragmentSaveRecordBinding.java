/*
 * Resolves every view of the save-record screen once and keeps them as final non-null fields, so
 * fragment code reads them without findViewById or null checks. inflate creates the layout and
 * hands its root to bind. bind checks the ids one by one and either returns a complete binding or
 * throws, naming the first missing id. A binding is never partial.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.belveren.volume.R;

/**
 * Views of fragment_save_record: party, date, estimate lines, discount, tax and the totals.
 */
public final class FragmentSaveRecordBinding {
  /**
   * Kept private and reached only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button dateButton;

  @NonNull
  public final EditText editTextSaveRecordDiscount;

  @NonNull
  public final EditText saveRecordTax;

  @NonNull
  public final Button estimateButton;

  @NonNull
  public final TextView baseAmountText;

  @NonNull
  public final TextView totalAmountText;

  @NonNull
  public final EditText partyName;

  @NonNull
  public final ProgressBar progress;

  private FragmentSaveRecordBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull Button dateButton,
      @NonNull EditText editTextSaveRecordDiscount,
      @NonNull EditText saveRecordTax,
      @NonNull Button estimateButton,
      @NonNull TextView baseAmountText,
      @NonNull TextView totalAmountText,
      @NonNull EditText partyName,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.dateButton = dateButton;
    this.editTextSaveRecordDiscount = editTextSaveRecordDiscount;
    this.saveRecordTax = saveRecordTax;
    this.estimateButton = estimateButton;
    this.baseAmountText = baseAmountText;
    this.totalAmountText = totalAmountText;
    this.partyName = partyName;
    this.progress = progress;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaveRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to resolve against and the view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_save_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind, so inflate and a direct bind fail the same way on a missing
    // view.
    return bind(root);
  }

  @NonNull
  public static FragmentSaveRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Ids are checked in field order, so when several views are missing only the first is named.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.date_button;
      Button dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.editText_save_record_discount;
      EditText editTextSaveRecordDiscount = ViewBindings.findChildViewById(rootView, id);
      if (editTextSaveRecordDiscount == null) {
        break missingId;
      }

      id = R.id.save_record_tax;
      EditText saveRecordTax = ViewBindings.findChildViewById(rootView, id);
      if (saveRecordTax == null) {
        break missingId;
      }

      id = R.id.estimate_button;
      Button estimateButton = ViewBindings.findChildViewById(rootView, id);
      if (estimateButton == null) {
        break missingId;
      }

      id = R.id.base_amount_text;
      TextView baseAmountText = ViewBindings.findChildViewById(rootView, id);
      if (baseAmountText == null) {
        break missingId;
      }

      id = R.id.total_amount_text;
      TextView totalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountText == null) {
        break missingId;
      }

      id = R.id.party_name;
      EditText partyName = ViewBindings.findChildViewById(rootView, id);
      if (partyName == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; another root type throws
      // ClassCastException here.
      return new FragmentSaveRecordBinding((FrameLayout) rootView, recyclerView, dateButton,
          editTextSaveRecordDiscount, saveRecordTax, estimateButton, baseAmountText,
          totalAmountText, partyName, progress);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, ending in id/ and the entry, such as party_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
