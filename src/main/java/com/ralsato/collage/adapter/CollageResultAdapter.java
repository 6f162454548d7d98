/*
 * Shows puzzle layouts as previews, each filled with thumbnails of the same chosen images. In
 * small mode a tap posts a CollageActionEvent of type 3 with the row to the collage event bus;
 * otherwise it calls the layout click listener. Thumbnails load through Glide into the
 * SquarePuzzleView. Each view keeps its pending loads in a tag, so convert can cancel them when
 * the view is rebound.
 */
package com.ralsato.collage.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.collage.CollageEventBus;
import com.ralsato.collage.R;
import com.ralsato.collage.puzzle.PuzzleLayout;
import com.ralsato.collage.puzzle.SquarePuzzleView;
import com.ralsato.collage.puzzle.LayerHelper;
import com.ralsato.common_utils.DensityUtils;

import event.CollageActionEvent;

import java.util.ArrayList;
import java.util.List;

public class CollageResultAdapter extends BaseQuickAdapter<CollageResultAdapter.LayoutItem, BaseViewHolder> {

    private static final int THUMB_SIZE_SMALL = 75;
    /**
     * Thumbnail edge lengths in dp, converted to pixels for each load: 75 in small mode and 150
     * otherwise.
     */
    private static final int THUMB_SIZE_LARGE = 150;

    public interface LayoutClickListener {
        void onLayoutClick(PuzzleLayout layout, int position);
    }

    public static class LayoutItem {
        public PuzzleLayout layout;
        public List<Uri> uris;

        public LayoutItem(PuzzleLayout layout, List<Uri> uris) {
            this.layout = layout;
            this.uris = uris;
        }
    }

    private LayoutClickListener listener;
    private boolean small = false; // true-消息告知主页面布局被选择,false-自己发起一个编辑业务

    public CollageResultAdapter(boolean small, List<PuzzleLayout> layouts, List<Uri> uris) {
        super(R.layout.item_collage_result_small);
        this.small = small;
        setLayouts(layouts, uris);
    }

    /**
     * Large mode, with no rows until setLayouts is called.
     */
    public CollageResultAdapter() {
        super(R.layout.item_collage_result);
    }

    /**
     * Each started load is recorded in loads so it can be cleared on rebind; drawables reach the
     * layer in the order their loads finish, not the order they were started.
     */
    private void loadThumbnail(Uri uri, LayerHelper layer, List<CustomTarget<Drawable>> loads) {
        int size = small ? DensityUtils.dp2px(getContext(), THUMB_SIZE_SMALL) : DensityUtils.dp2px(getContext(), THUMB_SIZE_LARGE);
        loads.add(Glide.with(getContext())
                .asDrawable()
                .load(uri)
                .override(size)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        layer.addDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                }));
    }

    public void setListener(LayoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LayoutItem item) {
        SquarePuzzleView view = holder.getView(R.id.collage_puzzle);
        // A reused view's loads for its earlier item are cancelled, so only this item's thumbnails
        // reach it.
        List<CustomTarget<Drawable>> loads = (List<CustomTarget<Drawable>>) view.getTag(R.id.collage_puzzle);
        if (loads == null) {
            loads = new ArrayList<>();
            view.setTag(R.id.collage_puzzle, loads);
        }
        for (CustomTarget<Drawable> load : loads) {
            Glide.with(getContext()).clear(load);
        }
        loads.clear();
        view.setNeedDrawLine(true);
        view.setNeedDrawOuterLine(true);
        view.setTouchEnable(false);
        view.setPiecePadding(5);
        view.setPuzzleLayout(item.layout);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (small) {
                    // In small mode the row goes out as a type 3 event and the listener is not
                    // called.
                    CollageEventBus.getCollageEvents().post(new CollageActionEvent(3, holder.getLayoutPosition()));
                } else {
                    if (listener != null) {
                        // The position is read at click time rather than captured at bind time, so
                        // it stays correct after rows move.
                        int position = holder.getLayoutPosition();
                        listener.onLayoutClick(item.layout, position);
                    }
                }
            }
        });
        // Without uris (none or an empty list) only the empty layout outline is drawn.
        if (item.uris == null || item.uris.isEmpty())
            return;
        int imgCount = item.uris.size();
        // With more areas than images the images repeat in a cycle: 4 areas and 2 uris load uri 0,
        // 1, 0, 1. Otherwise each uri loads once, even beyond the area count.
        if (item.layout.getAreaCount() > imgCount) {
            for (int i = 0; i < item.layout.getAreaCount(); i++) {
                loadThumbnail(item.uris.get(i % imgCount), view, loads);
            }
        } else {
            for (Uri uri : item.uris) {
                loadThumbnail(uri, view, loads);
            }
        }
    }

    /**
     * Every row shares the same uris list, so every preview draws from one image selection.
     */
    public void setLayouts(List<PuzzleLayout> layouts, List<Uri> uris) {
        List<LayoutItem> items = new ArrayList<>();
        for (PuzzleLayout layout : layouts) {
            items.add(new LayoutItem(layout, uris));
        }
        setNewInstance(items);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

}
