/*
 * A chroma-key video editing screen. After the user picks a video from the album, it plays in a
 * VideoView whose filter is set up by GreenCutoutVideoHelper. The key color, the sensitivity and
 * smoothness sliders, the result switch and the replacement background (a color, or an image in
 * BlendImageView) all feed that helper. While playback is paused, each change re-seeks to the
 * progress bar's position so the frame is drawn again. The flow runs initUi, then the album
 * result, then initAfterAlbum binding views and listeners, then lazeLoad after a delay setting the
 * source. Saving hands a fresh VideoClipper a render factory that copies the on-screen chroma-key
 * settings.
 */
package com.ralbenex.editvideo;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.PixelCopy;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.ralbenex.editvideo.adapters.BgAdapter;
import com.ralbenex.editvideo.adapters.CircleLineColorAdapter;
import com.ralbenex.editvideo.databinding.ActivityEditVideoGreenBinding;
import com.ralbenex.editvideo.event.VideoEditEvent;
import com.ralbenex.editvideo.filter.ChromaKeyFilter;
import com.ralbenex.editvideo.helper.GreenCutoutVideoHelper;
import com.ralbenex.editvideo.play.MediaPlayerWrapper;
import com.ralbenex.editvideo.play.VideoInfo;
import com.ralbenex.editvideo.record.VideoClipper;
import com.ralbenex.editvideo.utils.DateUtils;
import com.ralbenex.editvideo.utils.MediaBindUtils;
import com.ralbenex.editvideo.widget.BlendImageView;
import com.ralbenex.editvideo.widget.ScreenChooseColorDialog;
import com.ralbenex.editvideo.widget.VideoRender;
import com.ralbenex.editvideo.widget.VideoView;
import com.ralsato.album.AlbumChoiceFactory;
import com.ralsato.common_base.BaseFragment;
import com.ralsato.common_base.ViewContract;
import com.ralsato.common_ui.colorpicker.ColorPickerDialog;
import com.ralsato.common_ui.rangeseekbar.RangeChangedListener;
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar;
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.utils.UiUtils;
import com.ralsato.common_utils.BuildEnv;
import com.ralsato.common_utils.DensityUtils;
import com.ralsato.common_utils.LogHelper;
import com.ralsato.common_utils.MediaShareUtils;
import com.ralsato.common_utils.ToastUtils;
import com.ralsato.common_utils.decoration.SpaceItemDecoration;
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration;
import com.ralsato.common_utils.source.ImageParcelable;
import com.ralsato.common_utils.source.ImageSource;
import com.ralsato.material.bean.ImageBean;
import com.ralsato.material.bean.ImageBeanKt;

import guidebuilder.GuideLauncher;
import guidepage.GuideStep;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import colorpicker.model.ColorDialogCallback;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Acts as its own player callback, seek bar listener and click listener. The view fields below
 * stay null until initAfterAlbum assigns them from the binding, so callbacks that can fire earlier
 * check for null.
 */
public class GreenVideoFragment extends BaseFragment<ActivityEditVideoGreenBinding> implements ViewContract, MediaPlayerWrapper.IMediaCallback, RangeChangedListener, View.OnClickListener, CancelAdapt {
    /**
     * Background choices list; set in initAfterAlbum and also highlighted by the first guide step.
     */
    public RecyclerView bgReplaceListView;
    public Switch swChangeResult;
    public BlendImageView transformImageView;

    /**
     * The dialog is built once and reused, but the callback is replaced on every call so the
     * isReplace of the latest call decides the target. True changes the key color to remove and
     * false changes the background color. Any exception from building or showing the dialog is
     * only printed.
     */
    public void chooseReplaceColorPick(final boolean isReplace) {
        try {
            if (replaceColorDialog == null) {
                replaceColorDialog = new ColorPickerDialog();
            }
                replaceColorDialog.setCallback(new ColorDialogCallback() {
                    @Override
                    public void onPositive(int color) {
                        GreenVideoFragment.this.setColorVideo(color, isReplace);
                        if (GreenVideoFragment.this.tsbSensitivity != null) {
                            // 500 is the midpoint of the 0–1000 slider; refreshVideo turns it into
                            // a threshold sensitivity of 0.5.
                            GreenVideoFragment.this.tsbSensitivity.setProgress(500.0F);
                            GreenVideoFragment.this.refreshVideo();
                        }

                    }

                    @Override
                    public void onNegative() {
                    }
                });

            replaceColorDialog.show(this.getParentFragmentManager(), "replaceColorDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
    }

    /**
     * Shows a dialog that samples a color from a frame. The color callback is attached only when
     * the dialog is first created, so it keeps the isReplace of that first call. In this class the
     * only caller, makeScreenBitmap, is invoked with true.
     */
    public void chooseScreenColor(Bitmap source, final boolean isReplace) {
        if (this.replaceScreenColorDialog == null) {
            replaceScreenColorDialog = new ScreenChooseColorDialog(_mActivity);
            replaceScreenColorDialog.setColorCallback((index, color) -> {
                GreenVideoFragment.this.setColorVideo(color, isReplace);
                if (GreenVideoFragment.this.tsbSensitivity != null) {
                    GreenVideoFragment.this.tsbSensitivity.setProgress(500.0F);
                    GreenVideoFragment.this.refreshVideo();
                }

            });
        }

        // A null frame skips setBitmap, but the dialog is still shown.
        if (source != null) {
            this.replaceScreenColorDialog.setBitmap(source);
        }
        replaceScreenColorDialog.show();
    }

    /**
     * Keeps the play button's selected state in step with the player when playback pauses from any
     * cause.
     */
    @Override
    public void onVideoPause() {
        if (this.ibPlay != null) {
            this.ibPlay.setSelected(false);
        }

    }

    /**
     * Marks the button as playing and sizes the progress bar to 0..duration in milliseconds, so
     * bar values can be used directly as seek positions. The post defers the range change to the
     * bar's UI queue.
     */
    @Override
    public void onVideoStart(MediaPlayer mediaPlayer) {
        try {
            if (tsbPlayProgressBar != null) {
                this.ibPlay.setSelected(true);
                tsbPlayProgressBar.post(() -> {
                    try {
                        tsbPlayProgressBar.setRangeLimits(0.0F, mediaPlayer.getDuration());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * saveVideo reuses this only when its source comes from the file system.
     */
    @Override
    public void onVideoChanged(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public final int defaultN = 500;
    /**
     * Math.random() is in [0, 1), so the result is 0 to 254 inclusive.
     */
    private int ddd() {
        return (int) (Math.random() * 255.0D);
    }

    /**
     * Handles events posted on EditVideoLiveDataBus. "loading" shows a non-empty parameter as the
     * loading text, otherwise the default loader. The parameter must be non-null for that case
     * because equals is called on it. "toast" shows the parameter, and the default branch ignores
     * unknown events.
     */
    private void dealWithLoadingEvent(VideoEditEvent videoEditEvent) {
        switch (videoEditEvent.event) {
            case "loading":
                if (!videoEditEvent.parameter.equals("")) {
                    showLoad(videoEditEvent.parameter);
                } else {
                    showLoad();
                }
                break;
            case "loading finish":
                hideLoad();
                break;
            case "toast":
                ToastUtils.showToastText(this.getActivity(), videoEditEvent.parameter, 0);
            default:
                break;
        }

    }

    /**
     * When isReplace is true it sets the color that is keyed out; otherwise it sets the color
     * painted where the key matched. When paused, seeking to the bar's current position makes the
     * player render the current frame again with the new color. During playback, later frames pick
     * up the change.
     */
    public void setColorVideo(int color, boolean isReplace) {
        if (isReplace) {
            helper.setColorToReplace(color);
        } else {
            helper.setBgColor(color);
        }

        if (!this.videoView.isPlaying()) {
            this.videoView.seekTo((int) this.tsbPlayProgressBar.getLeftProgress());
        }
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_video_green;
    }

    /**
     * Same as the int overload but passes color components straight to the helper; their layout is
     * whatever the helper expects.
     */
    public void setColorVideo(float[] color, boolean isReplace) {
        if (isReplace) {
            helper.setColorToReplace(color);
        } else {
            helper.setBgColor(color);
        }

        if (!this.videoView.isPlaying()) {
            this.videoView.seekTo((int) this.tsbPlayProgressBar.getLeftProgress());
        }
    }

    /**
     * Converts the 0–1000 sliders to fractions before handing them to the helper; for example,
     * smoothness 250 gives 0.25 and sensitivity 500 gives 0.5. It needs the sliders and helper
     * from initAfterAlbum.
     */
    public void refreshVideo() {
        helper.setSmoothing(this.tsbSmoothness.getLeftProgress() / 1000.0F);
        helper.setThresholdSensitivity(this.tsbSensitivity.getLeftProgress() / 1000.0F);
        if (!this.videoView.isPlaying()) {
            this.videoView.seekTo((int) this.tsbPlayProgressBar.getLeftProgress());
        }
    }

    /**
     * Closes the whole host activity and returns true so the back press counts as handled.
     */
    @Override
    public boolean onBackPressedSupport() {
        this._mActivity.finish();
        return true;
    }

    /**
     * Only user drags are handled here; code that sets a slider itself calls refreshVideo
     * directly. The bar is identified by its tag, which must hold its view id as an Integer for
     * these casts.
     */
    @Override
    public void onRangeChanged(RangeSeekBar seekBar, float left, float right, boolean isFromUser) {
        if (isFromUser) {
            if ((Integer) seekBar.getTag() == R.id.tsb_play_progress_bar) {
                // Pausing first stops the player's time updates from moving the bar while the user
                // scrubs to a new position.
                this.videoView.pause();
                this.videoView.seekTo((int) left);
            } else if ((Integer) seekBar.getTag() == R.id.tsb_smoothness) {
                refreshVideo();
            } else if ((Integer) seekBar.getTag() == R.id.tsb_sensitivity) {
                refreshVideo();
            }
        }

    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
    }

    /**
     * Opens the video chooser as soon as the UI starts. An empty choice, or one that can't become
     * an ImageParcelable, closes the screen instead of leaving an editor with no video.
     */
    @Override
    public void initUi() {
        AlbumChoiceFactory.createChoice1006(this.getContext()).closeAfterSelection()
                .observeSingleResult(new Observer<ImageBean>() {
                    @Override
                    public void onChanged(ImageBean imageBean) {
                        if (ImageBeanKt.isEmpty(imageBean)) {
                            GreenVideoFragment.this.onBackPressedSupport();
                            return;
                        }

                        imageParcelable = ImageBeanKt.toImageParcelable(imageBean);
                        if (imageParcelable == null) {
                            GreenVideoFragment.this.onBackPressedSupport();
                            return;
                        }

                        // The loader shown here is hidden near the end of initAfterAlbum.
                        GreenVideoFragment.this.showLoad();
                        GreenVideoFragment.this.initAfterAlbum();
                    }
                })
                .start();
    }

    @Override
    public void onVideoPrepare() {
    }

    /**
     * Current video source, first from initUi's album result and later replaced by the
     * change-video flow. lazeLoad and the frame-grab fallback read it.
     */
    private ImageParcelable imageParcelable;

    /**
     * The time is in milliseconds, matching the range set in onVideoStart. The null check is
     * repeated inside the post because the runnable runs later.
     */
    @Override
    public void onCurrentPlayingTime(int time) {
        if (tsbPlayProgressBar != null) {
            tsbPlayProgressBar.post(() -> {
                if (tsbPlayProgressBar != null) {
                    float progress = (float) time;

                    try {
                        tsbPlayProgressBar.setProgress(progress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    private VideoView videoView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stops an unfinished save before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        if (clipper != null && clipper.isSaving()) {
            clipper.stop();
        }
        super.onDestroy();
    }

    /**
     * Filled by onVideoChanged, or built in saveVideo from the view's current source.
     */
    public VideoInfo videoInfo;

    public SelImageView ibPlay;

    /**
     * Created in initAfterAlbum; setColorVideo and refreshVideo require it to be non-null.
     */
    public GreenCutoutVideoHelper helper;

    /**
     * A new instance is created for each save; onDestroy stops it if it is still saving.
     */
    public VideoClipper clipper;
    /**
     * Runs once a video has been chosen. It subscribes to loading events tied to this fragment's
     * lifecycle and leaves the screen if the binding is gone. It then copies views into fields and
     * binds the helper to the image view, video view and progress bar. Only after that are
     * listeners attached, so no callback reaches an unbound helper.
     */
    private void initAfterAlbum() {
        EditVideoLiveDataBus.manageEditPhoneEvent().observe(this, this::dealWithLoadingEvent);

        if (getBinding() == null) {
            onBackPressedSupport();
            return;
        }
        this.tsbPlayProgressBar = getBinding().tsbPlayProgressBar;

        this.tsbSensitivity = getBinding().tsbSensitivity;

        this.tsbSmoothness = getBinding().tsbSmoothness;

        this.swChangeResult = getBinding().swChangeResult;

        this.transformImageView = getBinding().transformImageView;

        this.ibPlay = getBinding().ibPlay;

        videoView = getBinding().videoView;

        this.helper = new GreenCutoutVideoHelper();

        this.helper.bindImageAndVideoView(this.transformImageView, videoView, this.tsbPlayProgressBar);
        getLifecycle().addObserver(videoView);

        // Each list item is a resource id from replaceColorAdapterItems, so adapter positions
        // index directly into that array.
        this.colorChangeAdapter = new CircleLineColorAdapter();
        colorChangeAdapter.setNewInstance(Arrays.asList(this.replaceColorAdapterItems));
        colorChangeAdapter.setMultipleSelections(true);
        colorChangeAdapter.setBorderColor(Color.BLACK);
        this.colorChangeListView = getBinding().colorChangeListView;
        this.colorChangeListView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.colorChangeListView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(this.getActivity(), 5.0F)));
        this.colorChangeListView.setAdapter(colorChangeAdapter);

        bgReplaceListView = getBinding().bgReplaceListView;
        bgAdapter = new BgAdapter(true);
        bgReplaceListView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        bgReplaceListView.addItemDecoration(new SpaceItemPositionDecoration(1003, DensityUtils.dpToPx(this.getActivity(), 5.0F)));
        bgReplaceListView.setAdapter(bgAdapter);

        // Both sliders run 0–1000 and are read as thousandths in refreshVideo.
        this.tsbSmoothness.setRangeLimits(0.0F, 1000.0F);
        this.tsbSensitivity.setRangeLimits(0.0F, 1000.0F);
        this.ibPlay.setOnClickListener(this);
        this.tsbPlayProgressBar.setOnRangeChangedListener(this);
        this.tsbSensitivity.setOnRangeChangedListener(this);
        this.tsbSmoothness.setOnRangeChangedListener(this);
        getBinding().back.setOnClickListener(this);
        getBinding().save.setOnClickListener(this);
        getBinding().btnChooseImgReplaceBg.setOnClickListener(this);
        getBinding().btnChangeVideo.setOnClickListener(this);
        // The tapped item's resource id picks the action. Green sets the green key color. Blue or
        // red first reset sensitivity to 500 (0.5), then set that key color. The picker icon
        // pauses and opens the color dialog, and the pencil icon pauses and grabs the current
        // frame to sample.
        colorChangeAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                // The array stores boxed Integers, so this cast unboxes the resource id.
                int res = (int) this.replaceColorAdapterItems[position];
                if (res == R.color.green) {
                    this.setColorVideo(UiUtils.getColorCompat(this.getActivity(), (int) this.replaceColorAdapterItems[position]), true);
                } else if (res == R.color.blue || res == R.color.red) {
                    if (this.tsbSensitivity != null) {
                        this.tsbSensitivity.setProgress(500.0F);
                        refreshVideo();
                    }

                    this.setColorVideo(UiUtils.getColorCompat(this.getActivity(), (int) this.replaceColorAdapterItems[position]), true);
                } else if (res == R.drawable.colorpicker) {
                    this.videoView.pause();
                    this.chooseReplaceColorPick(true);
                } else if (res == R.drawable.ic_color_pencil) {
                    this.videoView.pause();
                    this.makeScreenBitmap(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        // Position 0 opens the picker for a background color (isReplace false). Any other position
        // is a file name inside the adapter's mask directory. That image is decoded into the blend
        // view, and a missing file is ignored.
        this.bgAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0) {
                chooseReplaceColorPick(false);
            } else {
                File file = new File(this.bgAdapter.getMaskDir(), (String) this.bgAdapter.getItem(position));
                if (file.exists()) {
                    LogHelper.logTest("Img background");
                    transformImageView.setBitmap(ImageSource.Companion.create(file.getAbsolutePath()).decodeDefault());
                }
            }

        });
        // Switches the helper's result mode and, when paused, redraws the current frame to show
        // it.
        this.swChangeResult.setOnCheckedChangeListener((button, isChecked) -> {
            try {
                helper.setChangeResult(isChecked);
                if (!videoView.isPlaying()) {
                    videoView.seekTo((int) tsbPlayProgressBar.getLeftProgress());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        // Bar labels arrive as millisecond strings and are formatted by DateUtils.getTime; text
        // that can't be parsed shows "00:00:00".
        tsbPlayProgressBar.setTextFormatCallback(s -> {
            try {
                return DateUtils.getTime(Long.parseLong(s));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return "00:00:00";
            }
        });
        // The guide runs after views are bound because its steps highlight them.
        this.initGuide();
        this.hideLoad();
        transformImageView.post(() -> {
        });
        // The no-argument Handler uses the calling thread's looper, here the main thread. The
        // source is set 500 ms later, and at 1000 ms the sensitivity slider animates to 500.
        Handler handler = new Handler();
        handler.postDelayed(() -> lazeLoad(), 500);
        handler.postDelayed(() -> {
            if (this.tsbSensitivity != null) {
                this.tsbSensitivity.setProgressSmooth(500.0F, true);
            }
        }, 1000);
    }

    /**
     * Registers this fragment as the media callback before setting the data source, so start and
     * time updates from the new source reach this class. With no chosen source, the view is
     * configured but nothing is loaded.
     */
    private void lazeLoad() {
        getLifecycle().addObserver(videoView);
        videoView.setFilterType(1);
        videoView.setMediaCallback(this);
        if (imageParcelable != null) {
            videoView.setDataSource(imageParcelable);
        }
    }

    private BgAdapter bgAdapter;
    private CircleLineColorAdapter colorChangeAdapter;
    /**
     * Order matters: the color list's click handler reads this array by position.
     */
    public Object[] replaceColorAdapterItems = new Object[]{R.color.green, R.color.blue, R.color.red, R.drawable.colorpicker, R.drawable.ic_color_pencil};
    public RecyclerView colorChangeListView;
    public TextRangeSeekbar tsbPlayProgressBar;

    public TextRangeSeekbar tsbSensitivity;

    public TextRangeSeekbar tsbSmoothness;

    public ScreenChooseColorDialog replaceScreenColorDialog;

    public ColorPickerDialog replaceColorDialog;

    /**
     * Created on the first getGuidePage call and shared by all guide steps.
     */
    public Animation guideEnterAnimation = null;
    public Animation guideExitAnimation = null;


    /**
     * Builds one guide step: it inflates the guide layout with its next button, sets the tag text
     * to res, and highlights each target. It returns null if any of this throws.
     */
    public GuideStep getGuidePage(@StringRes final int res, View... targets) {
        try {
            if (this.guideEnterAnimation == null) {
                this.guideEnterAnimation = new AlphaAnimation(0.0F, 1.0F);
                this.guideEnterAnimation.setDuration(300L);
                this.guideEnterAnimation.setFillAfter(true);
                this.guideExitAnimation = new AlphaAnimation(1.0F, 0.0F);
                this.guideExitAnimation.setDuration(300L);
                this.guideExitAnimation.setFillAfter(true);
            }

            GuideStep page = GuideStep.create().setLayout(R.layout.guide_greem_video1, R.id.btn_next).setOnLayoutInflated((view, controller) -> {
                ((TextView) view.findViewById(R.id.guide_tag)).setText(res);
            }).setEnterAnimation(guideEnterAnimation).setExitAnimation(guideExitAnimation);
            View[] views = targets;
            int count = targets.length;

            for(int index = 0; index < count; ++index) {
                View target = views[index];
                page.addHighlight(target, UiUtils.createShapeConfig(false));
            }

            return page;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Four steps, shown in order: background choices, key colors, the two sliders, then the save
     * button. getView() must be non-null here; any exception skips the guide and is only printed.
     */
    public void initGuide() {
        try {
            GuideLauncher.with(this)
                    .setLabel("Green Video")
                    .setShowCount(1)
                    .addStep(getGuidePage(R.string.guide_green_video_tag1, this.bgReplaceListView, getView().findViewById(R.id.btn_choose_img_replace_bg)))
                    .addStep(getGuidePage(R.string.guide_green_video_tag2,
                            this.colorChangeListView))
                    .addStep(getGuidePage(R.string.guide_green_video_tag3, tsbSensitivity, tsbSmoothness))
                    .addStep(getGuidePage(R.string.guide_green_video_tag4, getView().findViewById(R.id.save))).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the clipper to get a renderer separate from the on-screen one. Reusing the view's
     * ChromaKeyFilter makes the saved video use the current key settings. When the filter is not
     * using a plain color, the blend view's clipped bitmap becomes the background. Without a video
     * view it returns a bare VideoRender.
     */
    @NonNull
    public BlendRenderer makeNewRender() {
        VideoRender videoRender = new VideoRender(1);
        if (videoView != null) {
            ChromaKeyFilter filter = videoView.getRender().getChromaKeyFilter();
            if (filter != null) {
                videoRender.setChromaKeyFilter(filter);
                if (!videoView.getRender().getChromaKeyFilter().isUseColor()) {
                    videoRender.setBlendBitmap(transformImageView.clipBitmap());
                }
            }

            videoRender.changeVideo();
        }


        return videoRender;
    }


    /**
     * Grabs the current frame for color sampling. On API 26 and up, PixelCopy copies the
     * VideoView's pixels into a bitmap of the view's size, and its callback runs on the main
     * looper. Below 26 the frame is read from the file with MediaMetadataRetriever.
     */
    public void makeScreenBitmap(final boolean isReplace) {
        try {
            Point screenSize = new Point();
            this._mActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
            // An ARGB_8888 bitmap takes 4 bytes per pixel, e.g. 1080×1920 needs about 8.3 MB,
            // which is why OutOfMemoryError is caught below.
            Bitmap bitmap = Bitmap.createBitmap(this.videoView.getWidth(), this.videoView.getHeight(), Bitmap.Config.ARGB_8888);
            if (Build.VERSION.SDK_INT >= 26) {
                PixelCopy.request(this.videoView, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                    @Override
                    public void onPixelCopyFinished(int copyResult) {
                        // Any other result falls back to reading the frame at the bar's position
                        // from the source file.
                        if (copyResult == PixelCopy.SUCCESS) {
                            // The bitmap is handed over only after a successful copy.
                            GreenVideoFragment.this.chooseScreenColor(bitmap, isReplace);
                        } else {
                            // copy failed: take the frame at the current position from the video file
                            android.media.MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                            // getFrameAtTime takes microseconds, so the bar's milliseconds are
                            // multiplied by 1000. For example, 2500 ms becomes 2,500,000 µs. If
                            // binding fails no dialog appears, and the retriever is released
                            // either way.
                            if (MediaBindUtils.bind(metadataRetriever, GreenVideoFragment.this.imageParcelable)) {
                                GreenVideoFragment.this.chooseScreenColor(
                                        metadataRetriever.getFrameAtTime((int) GreenVideoFragment.this.tsbPlayProgressBar.getLeftProgress() * 1000L), isReplace);
                            }
                            GreenVideoFragment.this.releaseRetriever(metadataRetriever);
                        }

                    }
                }, new Handler(Looper.getMainLooper()));
            } else {
                android.media.MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                if (MediaBindUtils.bind(metadataRetriever, GreenVideoFragment.this.imageParcelable)) {
                    GreenVideoFragment.this.chooseScreenColor(
                            metadataRetriever.getFrameAtTime((int) GreenVideoFragment.this.tsbPlayProgressBar.getLeftProgress() * 1000L), isReplace);
                }
                // Released on every path after the frame is read.
                releaseRetriever(metadataRetriever);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from release are printed and not rethrown, so cleanup never interrupts the
     * caller.
     */
    private void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The play button flips its own selected state at once; onVideoStart and onVideoPause later
     * set it from the player's actual state.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_play) {
            v.setSelected(!v.isSelected());
            videoView.playOrPause();
        } else if (v.getId() == R.id.back) {
            this.getActivity().finish();
        } else if (v.getId() == R.id.save) {
            saveVideo(v);
        } else if (v.getId() == R.id.btn_choose_img_replace_bg) {
            videoView.pause();
            // Pauses, then lets the user pick an image for the background. A choice that can't
            // become an ImageSource, or that decodes to null, leaves the current background
            // unchanged.
            AlbumChoiceFactory.createChoice1007(this.getContext()).closeAfterSelection()
                    .observeSingleResult(new Observer<ImageBean>() {
                        @Override
                        public void onChanged(ImageBean imageBean) {
                            ImageSource imageSource = ImageBeanKt.toImageSource(imageBean);
                            if (imageSource == null) {
                                return;
                            }
                            Bitmap bitmap = imageSource.decodeDefault();
                            if (transformImageView != null && bitmap != null) {
                                transformImageView.setBitmap(bitmap);
                            }
                        }
                    })
                    .start();
        } else if (v.getId() == R.id.btn_change_video) {
            // Swaps the video. Loading is shown and can't be dismissed, the key color resets to
            // Color.GREEN, and the background bitmap is cleared.
            AlbumChoiceFactory.createChoice1006(this.getContext()).closeAfterSelection()
                    .observeSingleResult(new Observer<ImageBean>() {
                        @Override
                        public void onChanged(ImageBean imageBean) {
                            ImageParcelable parcelable = ImageBeanKt.toImageParcelable(imageBean);
                            setLoadCancelable(false);
                            GreenVideoFragment.this.showLoad(true);
                            setColorVideo(Color.GREEN, true);
                            if (getBinding() != null) {
                                getBinding().transformImageView.clearBitmap();
                            }
                            // switch the video source after a short delay on the main thread
                            Observable.timer(3000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                                // The new source is used only if it came from the file system and
                                // the fragment still exists. Otherwise the current video keeps
                                // playing.
                                if (videoView != null && parcelable != null && parcelable.fromFileSystem()) {
                                    if (!isDestroy()) {
                                        imageParcelable = parcelable;
                                        videoView.setDataSource(imageParcelable);
                                        transformImageView.refreshBitmap();
                                        LogHelper.logTest("Hello World after: " + parcelable);
                                    }
                                }
                                // The loader is hidden on success, on a skipped swap and in the
                                // error handler, so it never stays on screen.
                                GreenVideoFragment.this.hideLoad();
                            }, throwable -> {
                                LogHelper.logTest("Hello World after: " + throwable.getMessage());
                                GreenVideoFragment.this.hideLoad();
                            });
                        }
                    })
                    .start();
        }
    }

    /**
     * Pauses and picks the input: videoInfo if it holds a file-system source, otherwise a new
     * VideoInfo wrapping the view's current source. A new clipper is built with a finish listener
     * and makeNewRender as its render factory. Output goes to MediaStore on Android 10+ or to a
     * path under knockoutDir on older versions.
     */
    @SuppressLint("InlinedApi")
    public void saveVideo(View view) {
        if (videoView != null) {
            videoView.pause();
            if (videoInfo == null
            || videoInfo.imageParcelable == null || !videoInfo.imageParcelable.fromFileSystem())
            {
                videoInfo = new VideoInfo();
                videoInfo.imageParcelable = videoView.getImageParcelable();
            }
            clipper = new VideoClipper();
            clipper.setOnVideoCutFinishListener(new VideoCutListener(clipper));
            clipper.setMakeRenderCallBack(this::makeNewRender);
            try {
                // Without a path there is nothing to name the output after, so the save does not
                // start.
                if (videoInfo.imageParcelable.getPath() == null) {
                    return;
                }
                String videoPath = videoInfo.imageParcelable.getPath();
                File videoFile = new File(videoPath);
                ImageParcelable outImageParcelable;
                String fileName = "knockout_" + videoFile.getName();
                File noConflicting = new File(MediaShareUtils.knockoutDir, fileName);
                int conflictNumber = 0;
                // number the output name until no file with that name exists
                while (noConflicting.exists()) {
                    // For input clip.mp4 the first name is knockout_clip.mp4. If that exists the
                    // loop tries knockout_1_clip.mp4, then knockout_2_clip.mp4, and so on.
                    // fileName ends up as the full name that was free.
                    conflictNumber++;
                    fileName = "knockout_" + conflictNumber + "_";
                    noConflicting = new File(MediaShareUtils.knockoutDir, fileName + videoFile.getName());
                    fileName += videoFile.getName();
                }

                if (BuildEnv.isAndroid10Plus()) {
                    ContentValues values = new ContentValues();
                    // Strips the last extension for the display name: knockout_1_clip.mp4 becomes
                    // knockout_1_clip, and a name without a dot is kept whole.
                    String videoDisplayName = fileName.lastIndexOf(".") >= 0 ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
                    if (TextUtils.isEmpty(videoDisplayName)) {
                        //容错空文件名
                        videoDisplayName = "knockout_" + System.currentTimeMillis();
                    }
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, videoDisplayName);
                    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Knockout");
                    ContentResolver resolver = _mActivity.getContentResolver();
                    // Creates the MediaStore row under DCIM/Knockout; if the insert returns null,
                    // nothing is saved.
                    Uri insertUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    if (insertUri == null){
                        return;
                    }
                    String relativePath = MediaShareUtils.knockoutDir + File.separator + videoDisplayName;
                    outImageParcelable = new ImageParcelable(null, insertUri,
                            relativePath, null, 0, 0);
                } else {
                    String relativePath = MediaShareUtils.knockoutDir + File.separator + fileName;
                    outImageParcelable = new ImageParcelable(null, null, relativePath, null,
                            0, 0);
                }
                // The IOException caught below is the only failure handled; it is printed and the
                // save ends.
                clipper.setVideoInfo(videoInfo).setInputVideoPath(videoInfo.imageParcelable).setOutputVideoPath(outImageParcelable).process();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
