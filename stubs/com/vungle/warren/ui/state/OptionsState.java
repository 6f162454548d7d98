// Stand-in for the Vungle SDK 6.x (com.vungle.warren), an ad host that Maven Central does not serve and that is
// not rebuilt: the SDK never initializes here (init reports an error), so no ad loads and the code's fallbacks run.
package com.vungle.warren.ui.state;

/** The saved state of an ad presenter. */
public interface OptionsState {
    void put(String key, String value);

    String getString(String key);
}
