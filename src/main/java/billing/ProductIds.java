/*
 * Keeps the in-app product ids in one place. Each call returns a new mutable list that the caller
 * may change freely.
 */
package billing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The in-app products: removing ads, and PDF estimate reports.
 */
public final class ProductIds {

    private ProductIds() {
    }

    public static List<String> getIds() {
        return new ArrayList<>(Arrays.asList("com.belveren.volume.nos_ads", "com.belveren.volume.estimate_report"));
    }
}
