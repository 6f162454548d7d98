/*
 * Maps layout resource ids to binding classes for this module. Only activity_edit_video_green is
 * known, and getDataBinder builds its ActivityEditVideoGreenBindingImpl after checking the root
 * view's tag. collectDependencies returns the mappers of other modules, which cover their own
 * layouts. The static tables translate between layout ids, tag strings and variable-id names.
 */
package com.ralbenex.editvideo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.editvideo.databinding.ActivityEditVideoGreenBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings (value = {"unchecked", "deprecation"})
public  class DataBinderMapperImpl extends DataBinderMapper 
{
    private static final int LAYOUT_ACTIVITYEDITVIDEOGREEN =  1;
    // Layout ids absent from this table read as 0, which getDataBinder treats as not handled here.
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);
    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_video_green, LAYOUT_ACTIVITYEDITVIDEOGREEN);
    }

    public DataBinderMapperImpl()
    {
    }

    @Override
    public List<DataBinderMapper> collectDependencies()
    {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.ralsato.album.DataBinderMapperImpl());
        result.add(new com.ralsato.common_base.DataBinderMapperImpl());
        result.add(new com.ralsato.common_ui.DataBinderMapperImpl());
        result.add(new com.ralsato.common_utils.DataBinderMapperImpl());
        result.add(new com.ralsato.material.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding  getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId)
    {
        // Unknown layouts return null. For the known layout, a missing tag throws, and any tag
        // other than the "_0" variant throws IllegalArgumentException.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYEDITVIDEOGREEN: {
                    if("layout/activity_edit_video_green_0".equals(tag)) {
                        return new ActivityEditVideoGreenBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_video_green is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Maps a tag such as "layout/activity_edit_video_green_0" back to its layout id. An
        // unknown tag gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for any id that has no entry in InnerBrLookup.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
            int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    public static class InnerBrLookup {
        /**
         * Ids 0 to 9 index variable names in character order and are read by convertBrIdToString.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(10);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "bean");
            sKeys.put(2, "controller");
            sKeys.put(3, "ctl");
            sKeys.put(4, "dialog");
            sKeys.put(5, "folder");
            sKeys.put(6, "fragment");
            sKeys.put(7, "image");
            sKeys.put(8, "imageBean");
            sKeys.put(9, "saveCtl");
        }

        private InnerBrLookup() {}
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/activity_edit_video_green_0", R.layout.activity_edit_video_green);
        }

        private InnerLayoutIdLookup() {}
    }
}
