// Stand-in for the Vungle SDK 6.x (com.vungle.warren), an ad host that Maven Central does not serve and that is
// not rebuilt: the SDK never initializes here (init reports an error), so no ad loads and the code's fallbacks run.
package com.vungle.warren.utility;

public class ActivityManager {
    public interface LeftApplicationCallback {
        void onLeftApplication();
    }
}
