// Stand-in for the Vungle SDK 6.x (com.vungle.warren), an ad host that Maven Central does not serve and that is
// not rebuilt: the SDK never initializes here (init reports an error), so no ad loads and the code's fallbacks run.
package com.vungle.warren.model;

/** The play report of an ad; here it keeps how long the ad has been shown. */
public class Report {
    private long adDuration;

    public void setAdDuration(long adDuration) {
        this.adDuration = adDuration;
    }

    public long getAdDuration() {
        return adDuration;
    }
}
