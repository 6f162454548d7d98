/*
 * Declares a single-method callback that receives a SupportFragment, for callers that hand a
 * fragment back to whoever supplied the callback.
 */
package com.ralsato.knockout.start_guide;

import me.yokeyword.fragmentation.SupportFragment;

public interface FragmentCallback {
    public void accept(SupportFragment f);
}
