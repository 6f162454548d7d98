// Stand-in for me.yokeyword.fragmentation.anim.DefaultNoAnimator of Fragmentation (not served on Maven Central).
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
    public DefaultNoAnimator() {
        super(0, 0, 0, 0);
    }
}
