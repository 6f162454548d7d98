/*
 * Shows a vertical list of tutorial entries for one guide key, scrolled to the entry whose title
 * matches an optional selected title. The factory methods store the key and title both in fields
 * and in the arguments Bundle. initUi reads them back from the Bundle, which is what survives when
 * the system recreates the fragment. It then wires the close button, builds the list from the data
 * the tutorial library returns for the key, finds the index to show and attaches a
 * FgTutorialAdapter.
 */
package com.ralsato.public_component.tutorial_guide.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_base.BaseFragment;
import com.ralsato.common_utils.decoration.SpaceItemDecoration;
import com.ralsato.common_utils.DensityUtils;
import com.ralsato.material.bean.TutorialGuideBean;
import com.ralsato.material.utils.TutorialGuideLibrary;
import com.ralsato.public_component.R;
import com.ralsato.public_component.tutorial_guide.adapter.FgTutorialAdapter;

import java.util.ArrayList;
import java.util.List;

public class TutorialGuideFragment extends BaseFragment {

    private ImageView closeView;
    private RecyclerView recyclerView;
    public String guideKey;
    /**
     * Stays 0 when no title is given or none matches, so the list opens at the top.
     */
    private int selectedIndex=0;
    public String selectedTitle;
    /**
     * Holds the adapter's backing data. initUi copies each entry here before the adapter is
     * created.
     */
    private final List<TutorialGuideBean.TutorialGuideDataBean.DataBean> items = new ArrayList<>();
    private static final String ARG_GUIDE_KEY = "guide_key";
    private static final String ARG_SELECTED_TITLE = "selected_title";
    /**
     * guideKey and selectedTitle are held in fields and also stored in the arguments Bundle.
     */
    public static  TutorialGuideFragment newInstance(String key){
        Bundle args = new Bundle();
        TutorialGuideFragment fragment = new TutorialGuideFragment();
        fragment.guideKey = key;
        args.putString(ARG_GUIDE_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * A null title puts null in the Bundle, and null never matches in initUi.
     */
    public static  TutorialGuideFragment newInstanceWithTitle(String key,String title){
        Bundle args = new Bundle();
        TutorialGuideFragment fragment = new TutorialGuideFragment();
        fragment.guideKey = key;
        fragment.selectedTitle = title;
        args.putString(ARG_GUIDE_KEY, key);
        args.putString(ARG_SELECTED_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean openDataBind() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tutorial_guide;
    }

    @Override
    public void initUi() {
        Bundle args = getArguments();
        if (args != null) {
            // The current field value is the default, so a missing key leaves the factory-set
            // value in place.
            guideKey = args.getString(ARG_GUIDE_KEY, guideKey);
            selectedTitle = args.getString(ARG_SELECTED_TITLE, selectedTitle);
        }
        closeView = getRootLayout().findViewById(R.id.iv_close_tutorial);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the base class's pop on this fragment.
                TutorialGuideFragment.this.pop();
            }
        });
        recyclerView = getRootLayout().findViewById(R.id.rv_tutorial);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Adds an 8dp gap between rows, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getContext(),8.0f)));
        // On a null or empty list the method returns before the adapter is set.
        List<TutorialGuideBean.TutorialGuideDataBean.DataBean> list =TutorialGuideLibrary.getInstance().getTutorialData(guideKey);
        if(list ==null||list.size()==0){
            return;
        }
        // The loop never breaks, so if several titles match, the last one wins. For example,
        // matches at 1 and 4 give selectedIndex 4.
        for (int i = 0; i <list.size() ; i++) {
            items.add(list.get(i));
            if(selectedTitle != null && selectedTitle.equals(list.get(i).getTitle()))
               selectedIndex = i;
        }
        FgTutorialAdapter adapter = new FgTutorialAdapter(items);
        recyclerView.setAdapter(adapter);
        // Runs after setAdapter, because the list needs an adapter before it can scroll.
        recyclerView.scrollToPosition(selectedIndex);
    }
}
