/*
 * Top toolbar for the cup design screen that swaps between a bottom bar and an options bar. It
 * observes the shared choice-event bus: a type 1000 event swaps the bars and sets the title from a
 * string array at the event's integer. Cancel and "make done" swap the bars back, post a type 1001
 * event and call the activity's design object. Because initUi hands the fragment to its binding,
 * the layout can call the click handlers.
 */
package com.ralbenex.design.cup;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.cup.event.ChoiceEvent;
import com.ralbenex.design.cup.utils.AnimationUtils;
import com.ralbenex.design.databinding.CupDesignToolbarFragmentBinding;

public class CupDesignToolbarFragment extends BaseDesignFragment<CupDesignToolbarFragmentBinding> {

    public TextView mTitle;
    public FrameLayout mBottomToolBarParent, mOptionsToolBarParent;
    /**
     * Titles are indexed by the event's integer, so an index outside the resource array throws.
     */
    private String[] mTitles = null;

    @Override
    public int getLayoutResId() {
        return R.layout.cup_design_toolbar_fragment;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning false leaves the back press for other handling.
        return false;
    }

    public static CupDesignToolbarFragment newInstance() {
        return new CupDesignToolbarFragment();
    }

    @Override
    public void initUi() {

        mTitles = getResources().getStringArray(R.array.arrayCupDesignTitle);

        mTitle = (TextView) getView().findViewById(R.id.mTitle);
        mBottomToolBarParent = (FrameLayout) getView().findViewById(R.id.mBottomToolBarParent);
        mOptionsToolBarParent = (FrameLayout) getView().findViewById(R.id.mOptionsToolBarParent);

        getBinding().setSelf(this);

        // Observing with this fragment as the lifecycle owner delivers events only while the
        // fragment is active and drops the observer when it is destroyed.
        DesignLiveDataBus.manageChoiceEvent().observe(this, new Observer<ChoiceEvent>() {
            @Override
            public void onChanged(ChoiceEvent choiceEvent) {
                onEventToolBar(choiceEvent);
            }
        });
    }

    public void onEventToolBar(ChoiceEvent event) {

        switch (event.getType()) {
            case 1000:

                // Toggling both bars swaps which one is shown; cancel and "make done" toggle them
                // again to swap back.
                AnimationUtils.toggleViewTop(mBottomToolBarParent);
                AnimationUtils.toggleViewTop(mOptionsToolBarParent);

                int integer = event.getInt();

                mTitle.setText(mTitles[integer]);

                break;
        }
    }

    public void onMBackClicked() {
        // Back here closes the whole activity, not just this fragment.
        getActivity().finish();
    }

    public void onMCancelClicked() {
        AnimationUtils.toggleViewTop(mBottomToolBarParent);
        AnimationUtils.toggleViewTop(mOptionsToolBarParent);
        // Type 1001 goes out on the same bus that brings type 1000 here; this fragment has no case
        // for 1001 and ignores it.
        DesignLiveDataBus.manageChoiceEvent().post(new ChoiceEvent(1001, ""));
        ((CupDesignActicity)getActivity()).mCupDesign.backToMain();
    }

    public void onMDoneClicked() {
        ((CupDesignActicity)getActivity()).mCupDesign.save();
    }

    public void onMMakeDoneClicked() {
        AnimationUtils.toggleViewTop(mBottomToolBarParent);
        AnimationUtils.toggleViewTop(mOptionsToolBarParent);
        DesignLiveDataBus.manageChoiceEvent().post(new ChoiceEvent(1001, ""));
        ((CupDesignActicity)getActivity()).mCupDesign.apple();
    }
}
