/*
 * Lets the user pick one video from the album, previews it, and exports it either with a shape
 * bitmap from the asset lists blended over it or cut to a crop rectangle with a free or fixed
 * aspect ratio. Control starts in initUi, which waits for the album result; initView then binds
 * views, adapters and listeners, and 500 ms later lazeLoad hands the source to the video view.
 * Saving builds a fresh VideoClipper whose render callback copies the current shape bitmap. Export
 * progress comes back as VideoEditEvent posts on the shared edit bus, which dealWithLoadingEvent
 * turns into loading and toast UI. Back presses and onDestroy stop a clipper that is still saving.
 */
package com.ralbenex.editvideo;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.editvideo.adapters.ShapeAdapter;
import com.ralbenex.editvideo.adapters.ShapeItemAdapter;
import com.ralbenex.editvideo.adapters.VideoCutAdapter;
import com.ralbenex.editvideo.event.VideoEditEvent;
import com.ralbenex.editvideo.play.MediaPlayerWrapper;
import com.ralbenex.editvideo.play.VideoInfo;
import com.ralbenex.editvideo.record.VideoClipper;
import com.ralbenex.editvideo.utils.BitmapUtils;
import com.ralbenex.editvideo.widget.CutView;
import com.ralbenex.editvideo.widget.PathShapeView;
import com.ralbenex.editvideo.widget.VideoRender;
import com.ralbenex.editvideo.widget.VideoView;
import com.ralsato.album.AlbumChoiceFactory;
import com.ralsato.album.wrapper.AlbumChoiceWrapper;
import com.ralsato.common_base.BaseFragment;
import com.ralsato.common_base.ViewContract;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.common_utils.BaseApp;
import com.ralsato.common_utils.BuildEnv;
import com.ralsato.common_utils.DensityUtils;
import com.ralsato.common_utils.MediaShareUtils;
import com.ralsato.common_utils.ToastUtils;
import com.ralsato.common_utils.anim.ViewAnimUtils;
import com.ralsato.common_utils.decoration.SpaceItemDecoration;
import com.ralsato.common_utils.source.ImageParcelable;
import com.ralsato.material.bean.ImageBean;
import com.ralsato.material.bean.ImageBeanKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * @Note 编辑视频 裁剪以及抠图
 */
public class VideoCutAndCutoutFragment extends BaseFragment implements ViewContract, View.OnClickListener , MediaPlayerWrapper.IMediaCallback, CancelAdapt {
    /**
     * Play toggle whose selected state follows playback through onVideoStart and onVideoPause, not
     * through its own clicks.
     */
    public SelImageView btnVideoPlay;
    /**
     * Crop overlay; save passes its rectangle only while it is visible, which the crop button
     * turns on and the shape button turns off.
     */
    public CutView cutView;
    public VideoView videoView;
    /**
     * Preview of the chosen shape; makeNewRender copies its bitmap into each export renderer, and
     * a null bitmap means no overlay.
     */
    public PathShapeView shapeView;
    /**
     * Source picked in the album; initView runs only once this is set, otherwise the activity is
     * closed.
     */
    public ImageParcelable imageParcelable;
    /**
     * Last info reported by the player; save builds a minimal one from the video view when this or
     * its source is missing.
     */
    public VideoInfo videoInfo;
    /**
     * shapeRecyclerView lists shape groups and shapeItemView the items of the chosen group; the
     * two are swapped by slide animations.
     */
    public RecyclerView shapeRecyclerView, shapeItemView;
    public RecyclerView cutRecyclerView;
    public ShapeAdapter shapeAdapter;
    public VideoCutAdapter cutAdapter;
    public ShapeItemAdapter shapeItemAdapter;
    public SelTextView btnShape, btnCrop;
    public ImageView btnBackItem;
    public TextView tvTip;

    /**
     * Export job, replaced on every save and read by back handling and onDestroy to stop a save
     * still in progress.
     */
    public VideoClipper clipper;


    /**
     * Turns bus events into UI: loading shows the loading view, with the parameter as its text
     * when one is given; loading finish hides it; toast shows the parameter; any other name is
     * ignored.
     */
    private void dealWithLoadingEvent(VideoEditEvent event) {
        switch (event.event) {
            case "loading":
                if (event.parameter != "") {

                    showLoad(event.parameter);
                } else {
                    showLoad();
                }
                break;
            case "loading finish":
                hideLoad();


                break;
            case "toast":

                ToastUtils.showToastText(getActivity(), event.parameter, 0);


                break;
            default:
                break;
        }

    }


    /**
     * Keeps the player's latest info so save can hand it to the clipper.
     */
    @Override
    public void onVideoChanged(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public void onCurrentPlayingTime(int currentTime) {

    }

    @Override
    public void onVideoPrepare() {

    }

    /**
     * The null check covers player callbacks that arrive before the button has been bound.
     */
    @Override
    public void onVideoStart(MediaPlayer mp) {
        if (btnVideoPlay != null) {
            btnVideoPlay.setSelected(true);
        }
    }

    @Override
    public void onVideoPause() {
        if (btnVideoPlay != null) {

            btnVideoPlay.setSelected(false);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public boolean openDataBind() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_cut_shape;
    }


    /**
     * 隐藏tip
     */
    public void hideTip() {
        // Any list click calls this; the visibility check makes repeated calls do nothing.
        if (tvTip != null && tvTip.getVisibility() == View.VISIBLE) {
            tvTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void initUi() {
        // Loading stays visible while the album chooser is open and is hidden when its single
        // result arrives.
        showLoad();
        final AlbumChoiceWrapper albumChoiceWrapper = AlbumChoiceFactory.createChoice1006(getContext()).build();
        albumChoiceWrapper.observeSingleResult(new Observer<ImageBean>() {

            @Override
            public void onChanged(ImageBean imageBean) {
                hideLoad();

                // An empty result means nothing was picked, so the whole activity closes through
                // the back path.
                if (ImageBeanKt.isEmpty(imageBean)) {
                    onBackPressedSupport();
                    return;
                }

                imageParcelable = ImageBeanKt.toImageParcelable(imageBean);
                if (imageParcelable == null) {
                    onBackPressedSupport();
                    return;
                }

                // Reached only with a usable source, so the code after this may assume
                // imageParcelable is set.
                initView();
            }
        }).start();
    }


    private void initView() {
        // Tied to this fragment's lifecycle, so the posts from VideoCutListener reach
        // dealWithLoadingEvent on this screen.
        EditVideoLiveDataBus.manageEditPhoneEvent().observe(this, event -> dealWithLoadingEvent(event));
        tvTip = getView().findViewById(R.id.tv_tip);
        cutView = getView().findViewById(R.id.cutView);
        shapeView = getView().findViewById(R.id.shapeView);
        videoView = getView().findViewById(R.id.videoView);
        btnShape = getView().findViewById(R.id.btn_shape);
        btnCrop = getView().findViewById(R.id.btn_crop);
        btnVideoPlay = getView().findViewById(R.id.btn_video_play);
        btnBackItem = getView().findViewById(R.id.btn_back_item);
        shapeRecyclerView = getView().findViewById(R.id.shape_recycler_view);
        shapeItemView = getView().findViewById(R.id.shape_item_view);
        cutRecyclerView = getView().findViewById(R.id.cut_recycler_view);

        shapeAdapter = new ShapeAdapter(BaseApp.getContext(), false);
        shapeItemAdapter = new ShapeItemAdapter(BaseApp.getContext());


        // Aspect presets as width and height; the 0,0 entry at index 0 stands for free cropping
        // and is handled by position in the click listener, never divided.
        List<Integer[]> list = new ArrayList<>();

        list.add(new Integer[]{0, 0});
        list.add(new Integer[]{1, 1});//正方形
        list.add(new Integer[]{4, 3});//长方形
        list.add(new Integer[]{16, 9});
        list.add(new Integer[]{3, 4});//长方形
        list.add(new Integer[]{9, 16});


        cutAdapter = new VideoCutAdapter(list);


        // Two rows that scroll sideways for the items of one shape group.
        GridLayoutManager gridLayoutManager = new GridLayoutManager( getContext() , 2 );
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL );


        shapeItemView.setLayoutManager(gridLayoutManager);
        shapeItemView.setAdapter(shapeItemAdapter);
        shapeRecyclerView.setLayoutManager(new LinearLayoutManager( getContext() , LinearLayoutManager.HORIZONTAL , false));
        shapeRecyclerView.setAdapter(shapeAdapter);
        cutRecyclerView.setLayoutManager(new LinearLayoutManager( getContext() , LinearLayoutManager.HORIZONTAL , false));

        // Adds 5 dp between the ratio presets.
        cutRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(_mActivity , 5.0f)));
        cutRecyclerView.setAdapter(cutAdapter);

        // Listeners are attached before the delayed player start, so the buttons respond while the
        // video is still loading.
        setEvent();
        // Player setup runs 500 ms later on this thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lazeLoad();
            }
        } , 500);

        // The crop overlay starts hidden, so a save made before choosing crop mode exports with no
        // crop rectangle.
        cutView.setVisibility(View.INVISIBLE);

    }

    /**
     * 懒加载
     */
    private void lazeLoad() {

        // Registering the view as a lifecycle observer lets it follow this fragment's lifecycle.
        getLifecycle().addObserver(videoView);
        videoView.setFilterType(2);
        // Playback callbacks come back here, updating videoInfo and the play button.
        videoView.setMediaCallback(this);
        if (imageParcelable != null) {
            videoView.setDataSource(imageParcelable);
        }

    }

    private void setEvent() {
        // Opening a group fades out both mode buttons, shows the back button and slides the item
        // grid in while the group list leaves; the item adapter then reloads for that group
        // position.
        shapeAdapter.setOnItemClickListener((adapter, view, position) -> {
            hideTip();

            ViewAnimUtils.setFadeOutEnter(btnShape);
            ViewAnimUtils.setFadeOutEnter(btnCrop);
            ViewAnimUtils.setFadeInEnter(btnBackItem);

            ViewAnimUtils.startEnter(shapeItemView , 500  , 1003 );
            ViewAnimUtils.startQuit(shapeRecyclerView , 500  , 1001 );
            shapeItemAdapter.setTag(position);
            shapeItemAdapter.setNews();
            shapeItemAdapter.notifyDataSetChanged();
        });
        shapeItemAdapter.setOnItemClickListener((adapter, view, position) -> {

            hideTip();
            // The chosen item's asset image becomes the preview overlay that a later save copies.
            shapeView.setShowBitmap(BitmapUtils.getAssetsBitmap(getContext(), shapeItemAdapter.getPath(position)));
        });

        cutAdapter.setOnItemClickListener((adapter, view, position) -> {
            hideTip();
            // Position 0 is the free preset, so -1 is sent instead of dividing 0 by 0.
            if (position == 0) {
                cutView.setAspect(-1.0f);
                return;
            }
            Integer[] item = cutAdapter.getItem(position);
            // Multiplying by 1.0f avoids integer division: 16,9 gives about 1.78 rather than 1,
            // and 3,4 gives 0.75 rather than 0.
            cutView.setAspect(item[0] * 1.0f / item[1]);
        });

        getView().findViewById(R.id.btnBack).setOnClickListener(this);
        tvTip.setOnClickListener(this);
        getView().findViewById(R.id.btn_refresh).setOnClickListener(this);
        btnVideoPlay.setOnClickListener(this);

        getView().findViewById(R.id.save).setOnClickListener(this);
        btnShape.setOnClickListener(this);
        btnCrop.setOnClickListener(this);
        btnBackItem.setOnClickListener(this);
        getView().findViewById(R.id.btn_refresh).setOnClickListener(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        // A running export is stopped and loading hidden before the activity closes; the press is
        // always reported as handled.
        if(clipper!=null && clipper.isSaving()){
            clipper.stop();
            hideLoad();
        }
        _mActivity.finish();
        return true;
    }

    @Override
    public void onDestroy() {
        // Same stop as on back, for destruction without a back press; clearing the field
        // afterwards keeps later checks from touching a finished clipper.
        if (clipper != null && clipper.isSaving()) {
            clipper.stop();
        }
        clipper = null;
        super.onDestroy();
    }

    /**
     * Pauses playback, picks a free output name in the knockout directory, adds a media-store
     * entry on Android 10 and later, then starts the clipper with a crop only when the crop
     * overlay is visible.
     */
    @SuppressLint("InlinedApi")
    private void save() {
        if (videoView != null) {
            videoView.pause();
            // Falls back to the view's own source when the player has not reported any info yet.
            if (videoInfo == null || videoInfo.imageParcelable == null) {
                videoInfo = new VideoInfo();

                videoInfo.imageParcelable = videoView.getImageParcelable();
            }


            clipper = new VideoClipper();
            // The listener keeps this clipper so it can read the output path when the export
            // finishes.
            clipper.setOnVideoCutFinishListener(new VideoCutListener(clipper));
            // The clipper asks for renderers through this callback, so each renderer gets its own
            // copy of the overlay as it is at that moment.
            clipper.setMakeRenderCallBack(() -> {
                BlendRenderer render = makeNewRender();

                return render;
            });


            try {

                String p = videoInfo.imageParcelable.getPath();
                // A null path throws here and is caught below, so nothing is exported.
                Objects.requireNonNull(p);

                File tempInputFile = new File(p);

                String outName = "knockout_" + tempInputFile.getName();

                File tempFile = new File(MediaShareUtils.knockoutDir, outName);

                // Creates the knockout directory if it does not exist yet.
                tempFile.getParentFile().mkdirs();
                // Collision loop: for clip.mp4 the first try is knockout_clip.mp4, then
                // knockout_1_clip.mp4, knockout_2_clip.mp4 and so on until no file exists; outName
                // follows the chosen name.
                int count = 0;
                while (tempFile.exists()) {
                    count++;
                    String name = "knockout_" + count + "_";
                    tempFile = new File(MediaShareUtils.knockoutDir, name + tempInputFile.getName());
                    outName = name + tempInputFile.getName();
                }

                ImageParcelable imageParcelable = null;
                if (BuildEnv.isAndroid10Plus()) {

                    // 插入视频到系统媒体库 , 使用 Android 10 新增的 api
                    ContentValues values = new ContentValues();

                    // The display name drops the last extension, so knockout_clip.mp4 becomes
                    // knockout_clip; a name without a dot is used whole.
                    String forShowName = outName.lastIndexOf(".") >= 0 ? outName.substring(0, outName.lastIndexOf(".")) : outName;
                    if (TextUtils.isEmpty(forShowName)) {
                        forShowName = "knockout_" + System.currentTimeMillis();
                    }

                    values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, forShowName);
                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "video/mp4");


                    // Puts the entry under DCIM/Knockout in shared storage.
                    values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "DCIM/Knockout");

                    Uri uri = _mActivity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                    // If the media store returns no URI, the save ends here without starting the
                    // clipper or showing any message.
                    if (uri == null) {
                        return;
                    }

                    String path = MediaShareUtils.knockoutDir + File.separator + forShowName;
                    // On Android 10 and later the output carries the media-store URI as well as a
                    // path; before that it has only the file path, which VideoCutListener scans
                    // once done.
                    imageParcelable = new ImageParcelable(null, uri, path, null, 0, 0);
                } else {
                    String path = MediaShareUtils.knockoutDir + File.separator + outName;
                    imageParcelable = new ImageParcelable(null, null, path, null, 0, 0);
                }


                // When the crop overlay is hidden a null rectangle is passed, while the overlay's
                // width and height are sent in both cases.
                clipper
                        .setVideoInfo(videoInfo)
                        .setInputVideoPath(videoInfo.imageParcelable)
                        .setOutputVideoPath(imageParcelable)
                        .setCrop(cutView.getVisibility() == View.VISIBLE ? cutView.getCutRectF() : null, cutView.getWidth(), cutView.getHeight())
                        .process();

            } catch (Exception e) {
                // Any failure while preparing is only logged; the user sees no message.
                e.printStackTrace();
            }
        }
    }

    private BlendRenderer makeNewRender() {
        // 要记得这个 shapeView 可能会回收
        VideoRender render = new VideoRender(2);
        // Without a video view the renderer is returned bare, with no overlay and no changeVideo
        // call.
        if (videoView != null) {
            if (this.shapeView != null && shapeView.getShowBitmap() != null) {
                // Copying a recycled bitmap would throw, so a recycled one is skipped and the
                // export has no overlay; the copy keeps the renderer's pixels apart from later
                // changes in the view.
                if (!shapeView.getShowBitmap().isRecycled()) {
                    render.setBlendBitmap(shapeView.getShowBitmap().copy(Bitmap.Config.ARGB_8888, true));
                }
            }

            render.changeVideo();
        }
        return render;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {

            getActivity().finish();
        } else if (v.getId() == R.id.tv_tip) {
            tvTip.setVisibility(View.GONE);
        } else if (v.getId() == R.id.btn_refresh) {

            // Clears the overlay, so the next export has no blend bitmap.
            shapeView.setShowBitmap(null);

        } else if (v.getId() == R.id.btn_video_play) {

            videoView.playOrPause();
        } else if (v.getId() == R.id.save) {

            save();
        } else if (v.getId() == R.id.btn_shape) {
            // Shape mode hides the crop overlay, which also makes save pass no crop, and swaps the
            // ratio list out only if it is the one showing.
            cutView.setVisibility(View.INVISIBLE);
            btnShape.setSelected(true);
            btnCrop.setSelected(false);

            if (cutRecyclerView.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.startEnter(shapeRecyclerView , 250  , 1001 );
                ViewAnimUtils.startQuit(cutRecyclerView , 250  , 1003 );
            }

        } else if (v.getId() == R.id.btn_crop) {
            // Crop mode shows the overlay, and that visibility is what makes save apply the crop
            // rectangle.
            cutView.setVisibility(View.VISIBLE);
            btnShape.setSelected(false);
            btnCrop.setSelected(true);

            if (shapeRecyclerView.getVisibility() == View.VISIBLE) {
                ViewAnimUtils.startEnter(cutRecyclerView , 250  , 1003 );
                ViewAnimUtils.startQuit(shapeRecyclerView , 250  , 1001 );
            }
        } else if (v.getId() == R.id.btn_back_item) {
            // Goes back from a group's items to the group list and restores the two mode buttons.
            ViewAnimUtils.setFadeInEnter(btnShape);
            ViewAnimUtils.setFadeInEnter(btnCrop);
            ViewAnimUtils.setFadeOutEnter(btnBackItem);
            ViewAnimUtils.startEnter(shapeRecyclerView ,  250  , 1001 );
            ViewAnimUtils.startQuit(shapeItemView  , 250  , 1003 );

        }
    }
}
