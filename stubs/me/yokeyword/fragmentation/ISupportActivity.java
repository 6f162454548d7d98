// Stand-in for me.yokeyword.fragmentation.ISupportActivity of Fragmentation (not served on Maven Central).
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportActivity {
    FragmentAnimator onCreateFragmentAnimator();

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    void onBackPressedSupport();
}
