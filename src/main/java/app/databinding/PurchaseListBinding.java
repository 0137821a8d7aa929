/*
 * Holds typed references to the views of the activity_purchase_list layout: a ConstraintLayout
 * root with an included toolbar, a ListView of purchase items and a ProgressBar. Both inflate
 * overloads inflate the layout and pass its root to bind. bind finds the three views in order,
 * wraps the toolbar include with ToolbarBinding.bind, and constructs the object only when all are
 * present. A missing view stops the bind with a NullPointerException naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.belveren.volume.R;

public final class PurchaseListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the include found at R.id.include_sku_toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Bound from R.id.listView_purchase_item.
   */
  @NonNull
  public final ListView purchaseItemList;

  /**
   * Bound from R.id.purchase_item_list_progressbar.
   */
  @NonNull
  public final ProgressBar progressBar;

  private PurchaseListBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding toolbar,
      @NonNull ListView purchaseItemList, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.purchaseItemList = purchaseItemList;
    this.progressBar = progressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is done by addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_purchase_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The order is toolbar, list, progress bar; e.g. with the list and the progress bar both
    // missing, the message names listView_purchase_item.
    missingId: {
      id = R.id.include_sku_toolbar;
      View includeSkuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeSkuToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_includeSkuToolbar = ToolbarBinding.bind(includeSkuToolbar);

      id = R.id.listView_purchase_item;
      ListView purchaseItemList = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItemList == null) {
        break missingId;
      }

      id = R.id.purchase_item_list_progressbar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PurchaseListBinding((ConstraintLayout) rootView, binding_includeSkuToolbar,
          purchaseItemList, progressBar);
    }
    // The id of the failing lookup is resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
