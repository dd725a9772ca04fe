// Stands in for Google Mobile Ads' AdRequest (not served here). No ad service is reached, so a
// request carries nothing that is read: test devices only matter to the real service.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
