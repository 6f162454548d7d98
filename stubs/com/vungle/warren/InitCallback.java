// Stand-in for the Vungle SDK 6.x (com.vungle.warren), an ad host that Maven Central does not serve and that is
// not rebuilt: the SDK never initializes here (init reports an error), so no ad loads and the code's fallbacks run.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
