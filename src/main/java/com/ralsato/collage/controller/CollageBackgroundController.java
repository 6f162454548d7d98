/*
 * Drives the collage background-color panel. On first show it inflates a horizontal list of color
 * choices, and it turns each pick into a CollageEvent of type 4 carrying the color on the event
 * bus. Position 0 opens a palette dialog, position 1 starts an on-canvas color picker bound to the
 * activity's body view, and any other position highlights that swatch. The mode field gates the
 * on-canvas picker: show2 sets it to colorModeValue and hide sets it to defaultMode, so colors
 * picked after hide are dropped.
 */
package com.ralsato.collage.controller;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.collage.CollageEventBus;
import com.ralsato.collage.CollageMainActivity;
import com.ralsato.collage.R;
import com.ralsato.collage.adapter.CollageBackgroundAdapter;
import com.ralsato.collage.databinding.CollageFunctionRecyclerBinding;
import com.ralsato.common_ui.colorpicker.ColorPickerDialog;
import com.ralsato.common_ui.pickcolor.PickColorView;
import event.CollageEvent;

import colorpicker.model.ColorDialogCallback;

public class CollageBackgroundController extends CollageController<CollageFunctionRecyclerBinding> {
    private static final int PALETTE_ACTION = 0;
    private static final int GRADIENT_ACTION = 1;

    /**
     * Value that mode takes on hide; it differs from colorModeValue, which stays 0, so the picker
     * check in initViews fails while the panel is hidden.
     */
    private static int defaultMode = 1;
    /**
     * Not assigned anywhere in this class, so it keeps Java's default 0; it is the value mode
     * holds while the panel is shown.
     */
    private static int colorModeValue;
    private CollageBackgroundAdapter adapter;
    /**
     * Created on the first palette pick and reused for later ones.
     */
    private ColorPickerDialog paletteDialog;
    private PickColorView colorHelper;

    /**
     * Attaches the positive-button callback that posts the chosen color; while paletteDialog is
     * still null it does nothing, so it has to run again after the dialog is created.
     */
    private void bindPaletteListener() {
        if (paletteDialog != null) {
            paletteDialog.setCallback(new ColorDialogCallback() {
                @Override
                public void onNegative() {
                }

                @Override
                public void onPositive(int selectedColor) {
                    CollageEventBus.getCollageEvents().post(new CollageEvent(4, selectedColor));
                }
            });
        }
    }

    public CollageBackgroundController(Activity activity) {
        super(activity);
    }

    /**
     * Index sent with the cancel event; it stays -1 until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void show2() {
        // Inflation and view setup happen only once; later calls reuse rootView and binding.
        if (rootView == null) {
            rootView = inflateStub(getStubId(), getControlId());
            initViews();
        }
        // Opens the gate so colors from the on-canvas picker are posted again.
        mode = colorModeValue;
        animateShow();
    }

    @Override
    public void hide() {
        mode = defaultMode;
        // colorHelper is created in initViews, so hide needs show2 to have run at least once.
        colorHelper.finishPicking();
        animateIn();
    }

    @Override
    public int getControlId() {
        return R.id.collage_bg_color;
    }

    @Override
    public int getStubId() {
        return R.id.collage_view_stub_bg_color;
    }

    @Override
    public void initViews() {
        RecyclerView recyclerView = binding.rvCollageResultLayouts;
        adapter = new CollageBackgroundAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        binding.include.titleView.setText(R.string.collage_background);
        colorHelper = new PickColorView(activity);
        // The cast requires the controller to be built with a CollageMainActivity.
        colorHelper.bindTo(((CollageMainActivity) activity).getBinding().bodyView);
        adapter.setListener(new CollageBackgroundAdapter.SelectionListener() {
            @Override
            public void onSelected(int selectedColor, int index) {
                if (index == PALETTE_ACTION) {
                    // Palette and picker entries are actions, not swatches, so any earlier swatch
                    // highlight is cleared.
                    clearSelection();
                    if (paletteDialog == null) {
                        paletteDialog = new ColorPickerDialog();
                        bindPaletteListener();
                    }
                    paletteDialog.show(((CollageMainActivity) activity).getSupportFragmentManager(), "paletteDialog");
                } else if (index == GRADIENT_ACTION) {
                    clearSelection();
                    colorHelper.startPicking(pickedColor -> {
                        // only forward picked colors while the panel is shown
                        if (mode == colorModeValue) {
                            CollageEventBus.getCollageEvents().post(new CollageEvent(4, pickedColor.intValue()));
                        }
                        return null;
                    });
                } else {
                    // Highlight the tapped swatch, then post its color as a type 4 event.
                    adapter.setSelectedPosition(index);
                    CollageEventBus.getCollageEvents().post(new CollageEvent(4, selectedColor));
                }
            }
        });
        bindPaletteListener();
    }

    /**
     * Starts equal to colorModeValue, so the picker gate is open before the first show2 as well.
     */
    private int mode = colorModeValue;

    private void clearSelection() {
        // Passes -1, which is not a list position, to the adapter.
        adapter.setSelectedPosition(-1);
    }

    @Override
    public void onCancel() {
        CollageEventBus.getCollageEvents().post(new CollageEvent(10, selectedIndex));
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

    /**
     * Static, so other classes can read the value without a controller instance.
     */
    public static int getColorMode() {
        return colorModeValue;
    }


}
