/*
 * Runs the collage tool: on first `init` it finds two toolbar buttons and two horizontal lists,
 * sets up `editView` with a straight layout, and draws the starting image into it. `showPs`
 * records the placed images in area order, `selectIndex` holds the chosen layout position, and
 * `selectView` holds the tapped piece. Choosing a layout rebuilds it and refills the areas through
 * `setPuzzleLayout`, which chains asynchronous loads one area at a time and pads the rest with a
 * white bitmap. Choosing a gallery image goes through `updatePuzzleView`. Adapters, lists and
 * buttons stay null until `init` runs.
 */
package com.ralbenex.design.phone.controller;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.layouts.PhoneStraightLayout;
import com.ralbenex.design.phone.adapter.PuzzleAdapter;
import com.ralbenex.design.phone.adapter.PuzzleTypeAdapter;
import com.ralbenex.design.phone.listeners.RecyclerItemClickListener;
import com.ralbenex.design.widgets.base.PuzzleLayout;
import com.ralbenex.design.widgets.custom_view.PhoneModelView;
import com.ralbenex.design.widgets.custom_view.PuzzlePiece;
import com.ralbenex.design.widgets.custom_view.PuzzleView;
import com.ralbenex.design.widgets.utils.PhoneModelUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralsato.common_utils.BuildEnv;
import com.ralsato.common_utils.anim.ViewAnimUtils;
import com.ralsato.common_utils.source.ImageParcelable;
import com.ralsato.common_utils.source.ImageSource;

import java.util.ArrayList;
import java.util.List;

public class PhonePuzzleCtl extends BaseController {


    /**
     * `layoutView` picks the default frame image, and `src` is both the first image placed and the
     * seed for the gallery adapter.
     */
    public PhonePuzzleCtl(Context context, View layout_2, PhoneModelView editView, int layoutView, ImageParcelable src) {
        super(context, layout_2, editView);

        this.layoutIndex = layoutView;
        this.srcUri = src;
    }

    /**
     * Needs `init` to have run, because `puzzleAdapter` is created there.
     */
    public void addImageUritoAdapter(ImageParcelable uri) {
        puzzleAdapter.upDateAdd(uri);
    }

    private ImageView toolGallery;
    public RecyclerView puzzleList;
    public ImageView toolPuzzle;
    public RecyclerView puzzleTypeList;

    /**
     * Pixel width and height of the source image once it has loaded; both start at 0.
     */
    public int x, y = 0;
    public PuzzleLayout puzzleLayout;
    /**
     * Images placed in the editor, indexed by area, so index `n` fills area `n`.
     */
    public List<ImageParcelable> showPs;
    /**
     * `selectIndex` is the layout's position in the type list; `selectView` is the tapped piece
     * index, or -1 when none is selected.
     */
    public int selectIndex = 0, selectView = -1;
    public PuzzleAdapter puzzleAdapter;
    public PuzzleTypeAdapter typeAdapter;
    public int layoutIndex;
    public ImageParcelable srcUri;
    /**
     * White filler sized to the source image, used for areas without a chosen image.
     */
    public Bitmap defaultBmp;


    @Override
    public void end() {
        galleryEnd();
        puzzleTypeEnd();
    }

    /**
     * Toggles the gallery panel with a 200 ms slide. Opening it also closes the layout-type panel,
     * so only one list is shown at a time.
     */
    public void galleryBegin() {
        if (toolGallery != null) {
            if (!toolGallery.isSelected()) {
                toolGallery.setSelected(true);
                ViewAnimUtils.setBottomEnter(puzzleList, 200, null);
                puzzleTypeEnd();
            } else {
                ViewAnimUtils.setBottomQuitDefaultListener(puzzleList, 200);
                toolGallery.setSelected(false);
            }
        }
    }

    /**
     * Does nothing before `init`, when `puzzleList` is still null.
     */
    public void galleryEnd() {
        if (puzzleList != null) {
            ViewAnimUtils.setBottomQuitDefaultListener(puzzleList, 200);
            toolGallery.setSelected(false);
        }
    }

    public void puzzleTypeEnd() {
        if (puzzleTypeList != null) {
            ViewAnimUtils.setBottomQuitDefaultListener(puzzleTypeList, 200);
            toolPuzzle.setSelected(false);
        }
    }

    /**
     * Mirrors `galleryBegin`: opening the layout-type panel closes the gallery panel.
     */
    public void puzzleTypeBegin() {
        if (toolPuzzle != null) {
            if (!toolPuzzle.isSelected()) {
                toolPuzzle.setSelected(true);
                ViewAnimUtils.setBottomEnter(puzzleTypeList, 200, null);
                galleryEnd();
            } else {
                ViewAnimUtils.setBottomQuitDefaultListener(puzzleTypeList, 200);
                toolPuzzle.setSelected(false);
            }
        }
    }


    @Override
    public void begin() {

    }

    @Override
    public void show() {

    }

    @Override
    public void init() {
        // The null check makes `init` run its setup once; later calls do nothing.
        if (toolPuzzle == null) {
            toolPuzzle = layout_2.findViewById(R.id.tool_puzzle);
            toolGallery = layout_2.findViewById(R.id.tool_gallery);


            puzzleList = layout_2.findViewById(R.id.puzzleList);
            puzzleTypeList = layout_2.findViewById(R.id.puzzleTypeList);

            editView.initMask(0);
            showPs = new ArrayList<>();
            try {
                // Lookup or load failures for the frame image are printed and ignored, so the rest
                // of setup continues.
                glideBitmap(PhoneModelUtil.getDefaultPhone(layoutIndex), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        editView.setType(0, resource);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


            // `selectIndex` is still 0 here, so the first layout always uses position 0.
            puzzleLayout = new PhoneStraightLayout(selectIndex);
            editView.setPuzzleLayout(puzzleLayout);
            editView.setPiecePadding(5);
            editView.setTouchEnable(true);
            editView.setNeedDrawLine(false);
            editView.setNeedDrawOuterLine(false);
            editView.setLineSize(4);
            editView.setPieceRadian(30);
            editView.setLineColor(Color.RED);
            editView.setSelectedLineColor(Color.BLUE);
            editView.setHandleBarColor(Color.YELLOW);
            editView.setAnimateDuration(300);
            // Recording the tapped piece makes the next gallery pick replace that piece instead of
            // filling a new area.
            editView.setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
                @Override
                public void onPieceSelected(PuzzlePiece piece, int index) {
                    selectView = index;
                }
            });
            try {

                // The callback order matters: `x` and `y` must be set before `getPuzzleDefault`
                // sizes the filler from them.
                glideBitmap(srcUri, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        showPs.add(srcUri);
                        x = resource.getWidth();
                        y = resource.getHeight();
                        defaultBmp = getPuzzleDefault();
                        editView.addPiece(resource);
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
            typeAdapter = new PuzzleTypeAdapter(context);
            puzzleAdapter = new PuzzleAdapter(context, srcUri);
            puzzleList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // 设置类别样式
            puzzleTypeList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            puzzleTypeList.setAdapter(typeAdapter);
            puzzleList.setAdapter(puzzleAdapter);
            // Positions 0 and 1 post their event codes on the choose bus, the last position clears
            // the adapter's items, and any other position places that image. Positions 0 and 1 are
            // checked first, so with two items position 1 posts rather than clears.
            puzzleList.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                public void onItemClick(View view, int position) {
                    ViewAnimUtils.setClickSmallScaleAnim(view);
                    if (position == 0) {
                        DesignLiveDataBus.manageChooseEvent().post(1006);
                    } else if (position == 1) {
                        DesignLiveDataBus
                                .manageChooseEvent().post(1007);
                    } else if (position == puzzleAdapter.getItemCount() - 1) {
                        // 清除
                        puzzleAdapter.deleteDate();
                    } else {
                        ImageParcelable uri = puzzleAdapter.getUri(position);
                        updatePuzzleView(uri);
                    }
                }
            }));
            try {
                puzzleTypeList.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                    public void onItemClick(View view, int pos) {
                        ViewAnimUtils.setClickSmallScaleAnim(view);
                        // Tapping the layout already in use is ignored.
                        if (pos == selectIndex) {
                            return;
                        }
                        // Positions above 11 pick a mask on a single-area layout, with mask index
                        // `pos - 12`: position 12 gives mask 0 and position 15 gives mask 3. Only
                        // the first recorded image is redrawn, and nothing is drawn if none is
                        // recorded.
                        if (pos > 11) {
                            selectView = -1;
                            selectIndex = pos;
                            puzzleLayout = new PhoneStraightLayout(0);
                            // 是否面具
                            editView.setMask(pos - 12);
                            editView.setPuzzleLayout(puzzleLayout);
                            if (!showPs.isEmpty())
                            glideBitmap(showPs.get(0), new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    editView.addPiece(resource);
                                }
                            });
                        } else {
                            // Positions 0 to 11 clear any mask, build that layout and refill every
                            // area from `showPs`, starting at area 0.
                            selectView = -1;
                            selectIndex = pos;
                            editView.setMask(null);
                            puzzleLayout = new PhoneStraightLayout(selectIndex);
                            editView.setPuzzleLayout(puzzleLayout);
                            setPuzzleLayout(0);

                        }
                    }

                }));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // Fills the layout's areas one after another, using the blank bitmap where no image was chosen
    public void setPuzzleLayout(int position) {

        // Stops once every area has a piece. Areas past the recorded images get the filler and
        // recurse at once. Otherwise the next step runs inside the load callback, so pieces are
        // added in area order. Example: three areas and one image give the image in area 0 after
        // it loads, then the filler in areas 1 and 2.
        if (position == puzzleLayout.getAreaCount()) return;
        if (position >= showPs.size()) {
            editView.addPiece(defaultBmp);
            setPuzzleLayout(position + 1);

        } else {
            try {
                glideBitmap(showPs.get(position), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        editView.addPiece(resource);
                        setPuzzleLayout(position + 1);
                    }


                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Adds the image to the gallery list first, then places it in the editor.
     */
    public void setPuzzleUri(ImageParcelable uri) {
        puzzleAdapter.upDateAdd(uri);
        updatePuzzleView(uri);
    }

    /**
     * File-system images load asynchronously through Glide (by URI on Android 10 and later, by
     * path before); others are decoded synchronously. Placement is the same either way. A selected
     * piece is replaced, and `showPs` is overwritten at that index or appended if the index lies
     * past its end. With nothing selected, a one-area layout overwrites slot 0, and otherwise the
     * image fills area `showPs.size()` and is appended. Example: three areas with one image
     * recorded puts the new image in area 1.
     */
    public void updatePuzzleView(ImageParcelable uri) {
        try {
            if (uri.fromFileSystem()) {
                Glide.with(editView).asBitmap().load(BuildEnv.isAndroid10Plus() ? (Object) uri.getUri() : (Object) uri.getPath()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        try {
                            if (selectView != -1) {
                                editView.replace(resource, uri);
                                if (selectView >= showPs.size()) {
                                    showPs.add(uri);
                                } else {
                                    showPs.set(selectView, uri);
                                }
                            } else {
                                if (puzzleLayout.getAreaCount() == 1) {
                                    editView.setSelected(0, resource, uri);
                                    showPs.set(0, uri);
                                } else {
                                    editView.setSelected(showPs.size(), resource, uri);
                                    showPs.add(uri);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                try {
                    Bitmap resource = ImageSource.Companion.create(uri).decodeDefault();
                    if (selectView != -1) {
                        editView.replace(resource, uri);
                        if (selectView >= showPs.size()) {
                            showPs.add(uri);
                        } else {
                            showPs.set(selectView, uri);
                        }
                    } else {
                        if (puzzleLayout.getAreaCount() == 1) {
                            editView.setSelected(0, resource, uri);
                            showPs.set(0, uri);
                        } else {
                            editView.setSelected(showPs.size(), resource, uri);
                            showPs.add(uri);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean isVisition() {
        // Returns false before `init`; otherwise true if either panel is on screen.
        if (toolPuzzle == null) return false;
        return puzzleList.getVisibility() == View.VISIBLE || puzzleTypeList.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs only from the source-image callback, after `x` and `y` are set, because
     * `Bitmap.createBitmap` rejects a zero width or height.
     */
    public Bitmap getPuzzleDefault() {

        Bitmap bitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.save();
        return bitmap;

    }
}
