// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a configuration that no
// ad service reads.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        /**
         * Ids are dropped; the SDK's configuration keeps them.
         */
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
