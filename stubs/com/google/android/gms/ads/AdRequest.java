// Stand-in for Google Mobile Ads (com.google.android.gms.ads, play-services-ads), a host service that is not
// rebuilt: no ad is ever served here, every load fails with "no fill" so the code's fallbacks run.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
