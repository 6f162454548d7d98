/*
 * Serves as the base for the account module's screens. It keeps a static list of created instances
 * and offers optional scene-transition launches. onCreate appends each instance once, and both
 * finish and onDestroy remove it, so the list holds instances that are neither finished nor
 * destroyed. getActivityAt, getTopActivity and finishAll read that list, and onCreate requests the
 * window slides that the animated starts play.
 */
package com.ralsato.account.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import java.util.LinkedList;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity {
    /**
     * Holds instances in creation order. onCreate adds each one once and finish() or onDestroy removes it, so
     * index 0 is the oldest.
     */
    public static LinkedList<BaseActivity> activityStack = new LinkedList<>();

    /**
     * Valid indices run from 0 to size minus 1; with three entries, an index of 3 or -1 throws
     * IllegalArgumentException.
     */
    public static BaseActivity getActivityAt(int index)
    {
        if (index < 0 || index >= activityStack.size())
        {
            throw new IllegalArgumentException("out of queue");
        }
        else
        {
            return activityStack.get(index);
        }
    }

    public static BaseActivity getTopActivity()
    {
        // Throws NoSuchElementException when no instance is registered.
        return activityStack.getLast();
    }

    private void startActivityAnimated(Intent intent)
    {
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
    }

    private void startActivityForResultAnimated(Intent intent, int requestCode)
    {
        startActivityForResult(intent, requestCode, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
    }

    public void finishAll()
    {
        // The loop ends only because each finish call removes that instance from activityStack. A
        // subclass finish that skipped the removal would make it loop forever.
        while (activityStack.size() > 0)
        {
            BaseActivity lst = activityStack.getLast();
            lst.finish();
        }
    }


    public void startActivityMaybeAnimated(Intent intent, boolean maybeAnimated)
    {
        if (maybeAnimated) {
            // The animated start is posted through runOnUiThread, so a caller on another thread
            // still has the transition bundle built on the UI thread.
            runOnUiThread(() -> startActivityAnimated(intent));
        } else {
            startActivity(intent);
        }
    }

    public void startActivityForResultMaybeAnimated(Intent intent, int requestCode, boolean maybeAnimated)
    {
        if (maybeAnimated) {
            runOnUiThread(() -> startActivityForResultAnimated(intent, requestCode));
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        activityStack.remove(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content transitions need API 21, and requestFeature must run before a content view is
        // set, or the window throws.
        if (Build.VERSION.SDK_INT >= 21) {
            // enable window content transitions
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(new Slide(Gravity.RIGHT));
            getWindow().setExitTransition(new Slide(Gravity.LEFT));
        }

        // The contains check keeps an instance from being listed twice.
        if (!activityStack.contains(this))
        {
            activityStack.add(this);
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // Removing again after finish does nothing, because LinkedList.remove just returns false
        // for an absent element.
        activityStack.remove(this);
        super.onDestroy();
    }
}
