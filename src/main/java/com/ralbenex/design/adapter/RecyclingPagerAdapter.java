/*
 * Lets a ViewPager reuse page views. destroyItem detaches a page and keeps it in a scrap list, and
 * instantiateItem hands the most recently kept one to the subclass's getView as convertView, or
 * null when the list is empty. Each page view is also the key object that ViewPager tracks.
 */
package com.ralbenex.design.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter that hands removed pages back to getView as convertView, like a list adapter.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final List<View> mScrap = new ArrayList<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View convertView = mScrap.isEmpty() ? null : mScrap.remove(mScrap.size() - 1);
        // getView must accept a null convertView and return a view that has no parent, because the
        // view is added to the container right after.
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        mScrap.add(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity is enough here, since instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
