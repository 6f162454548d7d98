// Stand-in for the Vungle SDK 6.x (com.vungle.warren), an ad host that Maven Central does not serve and that is
// not rebuilt: the SDK never initializes here (init reports an error), so no ad loads and the code's fallbacks run.
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {
        VUNGLE_MREC, VUNGLE_DEFAULT, BANNER, BANNER_SHORT, BANNER_LEADERBOARD
    }

    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
