/*
 * Lists in-app products in an adapter-backed list, with one card per SkuDetails showing a title,
 * description, rate and buy button. For the two product ids it knows, getView sets a title and
 * checks a PurchaseStore built in the constructor. An unbought product shows its price, while a
 * bought one shows a purchased label and hides the button. Each buy click reaches the
 * PurchaseListener as a buy request, followed at once by a status change to true.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.belveren.volume.R;

import java.util.List;

import app.store.PurchaseStore;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseAdapter extends BaseAdapter {
    private final Context context;
    private LayoutInflater inflater;

    private final PurchaseListener listener;
    /**
     * Read on every getView, so a row reflects the stored purchase state at the moment it is
     * drawn.
     */
    private PurchaseStore purchaseStatus;
    private final List<SkuDetails> skus;

    public interface PurchaseListener {
        void onBuyRequested(int position, SkuDetails sku);

        void onPurchaseStatusChanged(boolean status);
    }

    public PurchaseAdapter(Context context, List<? extends SkuDetails> skuDetails, PurchaseListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        // The list may be null, and getCount then reports zero rows.
        this.skus = (List<SkuDetails>) skuDetails;
        this.listener = listener;
        // The inflater is created once and reused for every row that arrives without a recycled
        // view.
        this.inflater = LayoutInflater.from(context);
        this.purchaseStatus = new PurchaseStore(context);
    }

    /**
     * Both callbacks fire together on the click, so the status change is reported before any
     * purchase has completed.
     */
    private static final void onBuyClicked(PurchaseAdapter this$0, int i, SkuDetails skuDetails, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(skuDetails, "$sku");
        this$0.listener.onBuyRequested(i, skuDetails);
        this$0.listener.onPurchaseStatusChanged(true);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Reuses the recycled view when one is passed and otherwise inflates the card. Each child
        // lookup below tolerates a null view.
        View view2 = view == null ? (this.inflater != null ? this.inflater.inflate(R.layout.purchase_item_card, parent, false) : null) : view;
        TextView textView = view2 != null ? (TextView) view2.findViewById(R.id.textView_purchase_itemName) : null;
        TextView textView2 = view2 != null ? (TextView) view2.findViewById(R.id.textView_item_desc) : null;
        TextView textView3 = view2 != null ? (TextView) view2.findViewById(R.id.textView_item_rate) : null;
        Button button = view2 != null ? (Button) view2.findViewById(R.id.button_item_buy) : null;
        final SkuDetails item = (SkuDetails) getItem(position);
        String sku = item.getSku();
        // Matches on the product id itself.
        switch (sku) {
            case "com.belveren.volume.nos_ads":
                if (sku.equals("com.belveren.volume.nos_ads")) {
                    if (textView != null) {
                        textView.setText(this.context.getString(R.string.remove_ads));
                    }
                    PurchaseStore purchaseStore = this.purchaseStatus;
                    Boolean adsRemoved = purchaseStore != null ? Boolean.valueOf(purchaseStore.isAdsRemoved()) : null;
                    // purchaseStatus is set in the constructor and never cleared in this class, so
                    // the value checked here is not null.
                    Intrinsics.checkNotNull(adsRemoved);
                    // Not yet bought: the rate view shows the price. Bought: it shows the purchased
                    // text and the button is hidden.
                    if (!adsRemoved.booleanValue()) {
                        if (textView3 != null) {
                            textView3.setText(item.getPrice());
                            break;
                        }
                    } else {
                        if (textView3 != null) {
                            textView3.setText(this.context.getString(R.string.purchased));
                        }
                        if (button != null) {
                            button.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
                break;
            case "com.belveren.volume.estimate_report":
                if (sku.equals("com.belveren.volume.estimate_report")) {
                    if (textView != null) {
                        textView.setText(this.context.getString(R.string.estimate_pdf));
                    }
                    PurchaseStore purchaseStore2 = this.purchaseStatus;
                    // Follows the same pattern as the ad-removal case, but the purchased state
                    // comes from canGeneratePdf.
                    Boolean pdfPurchased = purchaseStore2 != null ? Boolean.valueOf(purchaseStore2.canGeneratePdf()) : null;
                    Intrinsics.checkNotNull(pdfPurchased);
                    if (!pdfPurchased.booleanValue()) {
                        if (textView3 != null) {
                            textView3.setText(item.getPrice());
                            break;
                        }
                    } else {
                        if (textView3 != null) {
                            textView3.setText(this.context.getString(R.string.purchased));
                        }
                        if (button != null) {
                            button.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
                break;
        }
        // Applies to every product, including ids that neither case matches; for those, the title
        // and rate views keep whatever text the view already held.
        if (textView2 != null) {
            textView2.setText(item.getDescription());
        }
        // The listener is replaced on each call, so a click reports this call's position and
        // product.
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view3) {
                    PurchaseAdapter.onBuyClicked(PurchaseAdapter.this, position, item, view3);
                }
            });
        }
        return view2;
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the row id, so ids do not stay with a product when the list
        // changes.
        return (long) i;
    }

    @Override
    public Object getItem(int i) {
        List<SkuDetails> list = this.skus;
        if (list != null) {
            SkuDetails sku = list.get(i);
            if (sku != null) {
                return sku;
            }
        }
        // Returns the Integer -1 instead of a SkuDetails when the list or the entry is null.
        return -1;
    }

    @Override
    public int getCount() {
        List<SkuDetails> list = this.skus;
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}
