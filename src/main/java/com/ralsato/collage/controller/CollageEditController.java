package com.ralsato.collage.controller;

import event.CollageEvent;

import android.app.Activity;
import android.view.View;

import com.ralsato.collage.CollageEventBus;
import com.ralsato.collage.R;
import com.ralsato.collage.databinding.CollageFunctionEditBinding;

/**
 * Edit panel with delete, add and replace buttons. Each acts only while selected; callers set this
 * through setDeleteSelected, setAddSelected and setReplaceSelected.
 */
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
        binding.bottomBinding.title.setText(R.string.collage_edit);
        bindButtons();
    }

    @Override
    public void onCancel() {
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
        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection serves as the enabled flag, so clicks on an unselected button do
                // nothing.
                if (binding.deleteButton.isSelected()) {
                    CollageEventBus.getCollageEvents().post(new CollageEvent(1));
                }
            }
        });
        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.addButton.isSelected()) {
                    // Add and replace hide the panel content before posting; delete leaves it
                    // visible.
                    setPanelVisibility(View.GONE);
                    CollageEventBus.getCollageEvents().post(new CollageEvent(0));
                }
            }
        });
        binding.replaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.replaceButton.isSelected()) {
                    setPanelVisibility(View.GONE);
                    CollageEventBus.getCollageEvents().post(new CollageEvent(8));
                }
            }
        });
    }

    /**
     * This and the selection setters use binding, so they are valid only after the first show2.
     */
    public void setPanelVisibility(int visible) {
        binding.rootLayout.setVisibility(visible);
    }

    public void setAddSelected(boolean selected) {
        binding.addButton.setSelected(selected);
    }

    public void setDeleteSelected(boolean selected) {
        binding.deleteButton.setSelected(selected);
    }

    public void setReplaceSelected(boolean selected) {
        binding.replaceButton.setSelected(selected);
    }
}
