// Stand-in for the Vungle SDK 6.x (com.vungle.warren), an ad host that Maven Central does not serve and that is
// not rebuilt: the SDK never initializes here (init reports an error), so no ad loads and the code's fallbacks run.
package com.vungle.warren.persistence;

import java.util.ArrayList;
import java.util.List;

/** Vungle's store of its models; here a list in memory. */
public class Repository {
    public interface SaveCallback {
        void onSaved();

        void onError(Exception e);
    }

    private final List<Object> saved = new ArrayList<>();

    public void save(Object item, SaveCallback callback) {
        saved.add(item);
        if (callback != null) callback.onSaved();
    }
}
