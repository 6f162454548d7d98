package com.ralbenex.design.phone.utils;

import android.animation.Animator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.animation.AlphaInAnimation;

/**
 * The type Base anim recycle util.
 */
public class BaseAnimRecycleUtil {
    /**
     * -1 lets position 0 count as newer than anything seen, so the first bound item animates in
     * first-only mode.
     */
    private int mLastPosition = -1;

    private boolean mFirstOnlyEnable = false;

    /**
     * Milliseconds passed to Animator.setDuration for each animator.
     */
    private int mDuration = 300;

    private Interpolator mInterpolator = new LinearInterpolator();

    public BaseAnimRecycleUtil() {
    }

    public BaseAnimRecycleUtil(boolean mFirstOnlyEnable) {
        this.mFirstOnlyEnable = mFirstOnlyEnable;
    }

    public BaseAnimRecycleUtil(int mDuration) {
        this.mDuration = mDuration;
    }

    public BaseAnimRecycleUtil(boolean mFirstOnlyEnable, int mDuration) {
        this.mFirstOnlyEnable = mFirstOnlyEnable;
        this.mDuration = mDuration;
    }

    /**
     * Add animation.
     *
     * @param holder the holder
     */
    public void addAnimation(RecyclerView.ViewHolder holder) {
        // With first-only off, every bind animates. With it on, only positions beyond the highest
        // animated so far do. After animating 0..7, rebinding 3 is skipped and 8 animates.
        if (!mFirstOnlyEnable || holder.getLayoutPosition() > mLastPosition) {
            AlphaInAnimation alphaInAnimation = new AlphaInAnimation();
            Animator[] anims = alphaInAnimation.animators(holder.itemView);
            for (Animator anim : anims) {
                startAnim(anim, holder.getLayoutPosition());
            }
            // This is also updated when first-only is off, so the value can move backwards on
            // upward scrolling.
            mLastPosition = holder.getLayoutPosition();
        }
    }

    /**
     * Start anim.
     *
     * @param anim     the anim
     * @param position the position
     */
    public void startAnim(Animator anim, int position) {
        anim.setDuration(mDuration).start();
        anim.setInterpolator(mInterpolator);
    }

    /**
     * Gets m duration.
     *
     * @return the m duration
     */
    public int getmDuration() {
        return mDuration;
    }

    /**
     * Gets m interpolator.
     *
     * @return the m interpolator
     */
    public Interpolator getmInterpolator() {
        return mInterpolator;
    }

    /**
     * Gets m last position.
     *
     * @return the m last position
     */
    public int getmLastPosition() {
        return mLastPosition;
    }

    /**
     * Is m first only enable boolean.
     *
     * @return the boolean
     */
    public boolean ismFirstOnlyEnable() {
        return mFirstOnlyEnable;
    }

    /**
     * Sets m duration.
     *
     * @param mDuration the m duration
     */
    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    /**
     * Sets m first only enable.
     *
     * @param mFirstOnlyEnable the m first only enable
     */
    public void setmFirstOnlyEnable(boolean mFirstOnlyEnable) {
        this.mFirstOnlyEnable = mFirstOnlyEnable;
    }

    /**
     * Sets m interpolator.
     *
     * @param mInterpolator the m interpolator
     */
    public void setmInterpolator(Interpolator mInterpolator) {
        this.mInterpolator = mInterpolator;
    }

    /**
     * Sets m last position.
     *
     * @param mLastPosition the m last position
     */
    public void setmLastPosition(int mLastPosition) {
        this.mLastPosition = mLastPosition;
    }
}
