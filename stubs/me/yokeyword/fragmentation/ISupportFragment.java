// Stand-in for me.yokeyword.fragmentation.ISupportFragment of Fragmentation (fragmentationx), which Maven
// Central does not serve: what SupportActivity and SupportFragment need of a fragment they start.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    FragmentAnimator onCreateFragmentAnimator();

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    /** Returns true when the fragment handled the back press. */
    boolean onBackPressedSupport();
}
