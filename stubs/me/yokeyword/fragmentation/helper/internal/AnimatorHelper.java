// Stand-in for me.yokeyword.fragmentation.helper.internal.AnimatorHelper of Fragmentation (not served on Maven
// Central): the Animations of a FragmentAnimator, loaded from its resource ids; id 0 gives an animation that
// keeps the fragment as it is.
package me.yokeyword.fragmentation.helper.internal;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public final class AnimatorHelper {
    public Animation enterAnim;
    public Animation exitAnim;
    public Animation popEnterAnim;
    public Animation popExitAnim;
    private final Context context;

    public AnimatorHelper(Context context, FragmentAnimator fragmentAnimator) {
        this.context = context;
        notifyChanged(fragmentAnimator);
    }

    public void notifyChanged(FragmentAnimator fragmentAnimator) {
        enterAnim = load(fragmentAnimator.getEnter());
        exitAnim = load(fragmentAnimator.getExit());
        popEnterAnim = load(fragmentAnimator.getPopEnter());
        popExitAnim = load(fragmentAnimator.getPopExit());
    }

    public Animation getNoneAnim() {
        Animation none = new AlphaAnimation(1f, 1f);
        none.setDuration(0);
        return none;
    }

    private Animation load(int id) {
        return id == 0 ? getNoneAnim() : AnimationUtils.loadAnimation(context, id);
    }
}
