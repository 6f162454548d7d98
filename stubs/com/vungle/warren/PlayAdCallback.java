// Stand-in for the Vungle SDK 6.x (com.vungle.warren), an ad host that Maven Central does not serve and that is
// not rebuilt: the SDK never initializes here (init reports an error), so no ad loads and the code's fallbacks run.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {
    void creativeId(String creativeId);

    void onAdStart(String id);

    void onAdEnd(String id, boolean completed, boolean isCTAClicked);

    void onAdEnd(String id);

    void onAdClick(String id);

    void onAdRewarded(String id);

    void onAdLeftApplication(String id);

    void onError(String id, VungleException exception);

    void onAdViewed(String id);
}
