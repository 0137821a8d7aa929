// Stand-in for Play Billing's SkuDetails (3.x): title and description are plain texts made from
// the product id; every product shows the same placeholder price.
package com.android.billingclient.api;

public final class SkuDetails {

    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return sku.substring(sku.lastIndexOf('.') + 1).replace('_', ' ');
    }

    public String getDescription() {
        return "In-app product " + sku;
    }

    public String getPrice() {
        return "USD 0.99";
    }
}
