/*
 * Drives the collage edit panel, whose delete, add and replace buttons post CollageEvents of types
 * 1, 0 and 8. A button acts only while it is selected, a state that outside code sets through the
 * setXSelected methods, so taps on an unselected button are ignored. Add and replace also hide the
 * cl group before posting, and setPanelVisibility can show it again.
 */
package com.ralsato.collage.controller;

import event.CollageEvent;

import android.app.Activity;
import android.view.View;

import com.ralsato.collage.CollageEventBus;
import com.ralsato.collage.R;
import com.ralsato.collage.databinding.CollageFunctionEditBinding;

public class CollageEditController extends CollageController<CollageFunctionEditBinding> {
    public CollageEditController(Activity activity) {
        super(activity);
    }

    @Override
    public void show2() {
        if (rootView == null) {
            rootView = inflateStub(getStubId(), getControlId());
            initViews();
        }
        animateShow();
    }

    @Override
    public void hide() {
        animateIn();
    }

    @Override
    public int getControlId() {
        return R.id.collage_edit;
    }

    @Override
    public int getStubId() {
        return R.id.collage_view_stub_edit;
    }

    @Override
    public void initViews() {
        binding.include.titleView.setText(R.string.collage_edit);
        bindButtons();
    }

    @Override
    public void onCancel() {
        // Cancel and confirm post types 10 and 11 with no value, then slide the panel out.
        CollageEventBus.getCollageEvents().post(new CollageEvent(10));
        hide();
    }

    @Override
    public void onConfirm() {
        CollageEventBus.getCollageEvents().post(new CollageEvent(11));
        hide();
    }

    @Override
    public void release() {

    }

    private void bindButtons() {
        binding.stvCollageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete posts its event but leaves the cl group visible, unlike add and replace.
                if (binding.stvCollageDelete.isSelected()) {
                    CollageEventBus.getCollageEvents().post(new CollageEvent(1));
                }
            }
        });
        binding.stvCollageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.stvCollageAdd.isSelected()) {
                    // cl is hidden before the event is posted.
                    setPanelVisibility(View.GONE);
                    CollageEventBus.getCollageEvents().post(new CollageEvent(0));
                }
            }
        });
        binding.stvCollageReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.stvCollageReplace.isSelected()) {
                    setPanelVisibility(View.GONE);
                    CollageEventBus.getCollageEvents().post(new CollageEvent(8));
                }
            }
        });
    }

    /**
     * Takes a View visibility constant such as View.GONE or View.VISIBLE; it uses binding, so it
     * works only after the panel has been shown once.
     */
    public void setPanelVisibility(int visible) {
        binding.cl.setVisibility(visible);
    }

    /**
     * The selected flag set here decides whether the add button's click posts anything; like the
     * other setters it needs binding to exist.
     */
    public void setAddSelected(boolean selected) {
        binding.stvCollageAdd.setSelected(selected);
    }

    public void setDeleteSelected(boolean selected) {
        binding.stvCollageDelete.setSelected(selected);
    }

    public void setReplaceSelected(boolean selected) {
        binding.stvCollageReplace.setSelected(selected);
    }
}
