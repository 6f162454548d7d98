/*
 * Shows a horizontal list of collage layouts for a fixed set of image Uris. The stub is inflated
 * and the list built on the first show only. Cancel and confirm each post an event on
 * CollageEventBus and then hide. Callers can push new layouts through updateResults and store a
 * count that onCancel sends.
 */
package com.ralsato.collage.controller;

import event.CollageSelectEvent;

import android.app.Activity;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralsato.collage.CollageEventBus;
import com.ralsato.collage.R;
import com.ralsato.collage.adapter.CollageResultAdapter;
import com.ralsato.collage.databinding.CollageFunctionRecyclerBinding;
import com.ralsato.collage.puzzle.PuzzleLayout;
import com.ralsato.collage.utils.PuzzleLayouts;

import java.util.List;

public class CollageLayoutController extends CollageController<CollageFunctionRecyclerBinding> {

    /**
     * Image Uris given at construction; their count selects the layouts, and the Uris themselves
     * are passed to the adapter.
     */
    private List<Uri> imageUris;

    /**
     * Set by setSelectedCount and sent as the payload of event code 10 on cancel; it stays 0 if
     * never set.
     */
    private int selectedCount;
    private CollageResultAdapter resultAdapter;

    public CollageLayoutController(Activity activity, List<Uri> imageUris) {
        super(activity);
        this.imageUris = imageUris;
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
        return R.id.collage_layout;
    }

    @Override
    public int getStubId() {
        return R.id.collage_view_stub_layout;
    }

    @Override
    public void initViews() {
        // Layouts come from PuzzleLayouts.getIrregularLayouts, keyed by imageUris.size().
        resultAdapter = new CollageResultAdapter(true, PuzzleLayouts.getIrregularLayouts(imageUris.size()), imageUris);
        binding.rvCollageResultLayouts.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.rvCollageResultLayouts.setAdapter(resultAdapter);

        binding.include.titleView.setText(R.string.collage_arrange);
    }

    @Override
    public void onCancel() {
        // Posts code 10 with the stored count, then hides.
        CollageEventBus.getCollageEvents().post(new CollageSelectEvent(10, selectedCount));
        hide();
    }

    @Override
    public void onConfirm() {
        CollageEventBus.getCollageEvents().post(new CollageSelectEvent(11));
        hide();
    }

    @Override
    public void release() {

    }

    public void updateResults(List<PuzzleLayout> puzzleLayouts, List<Uri> images) {
        // Before the first show resultAdapter is null, and the new layouts are dropped rather than
        // queued.
        if (resultAdapter == null) return;

        resultAdapter.setLayouts(puzzleLayouts, images);
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }
}
