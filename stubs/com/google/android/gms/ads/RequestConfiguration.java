// Stand-in for Google Mobile Ads' RequestConfiguration: holds nothing, the stand-in serves no real ads.
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {

    public static final class Builder {
        /**
         * Ignores the IDs, unlike the real Builder, which keeps them.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
