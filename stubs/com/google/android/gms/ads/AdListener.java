// Stand-in for Google Mobile Ads (com.google.android.gms.ads, play-services-ads), a host service that is not
// rebuilt: no ad is ever served here, every load fails with "no fill" so the code's fallbacks run.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
