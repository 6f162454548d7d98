/*
 * Shows a live preview over a chosen background (a video, an image or a solid colour), records it,
 * and lets the user save, share or delete the result. Picking an item in the horizontal list feeds
 * a path, Uri, image source or colour to the view's controller, and records it in sourcePath,
 * sourceUri and sourceType so it can be restored later. A long-press starts recording, and the
 * record button stops it. RecordingResultListener turns recording callbacks into messages that
 * handler applies to the views: a time tick, an error reset, or review of the finished file.
 * Saving, sharing and deleting all end by switching back to the stored background. initUi must run
 * first, since it creates binding, recording, the adapter and the layout manager that the
 * listeners use.
 */
package com.ralsato.videoportrait;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UriUtils;
import com.ralsato.album.AlbumChoiceFactory;
import com.ralsato.album.wrapper.AlbumChoiceWrapper;
import com.ralsato.common_base.BaseFragment;
import com.ralsato.common_ui.bubble.BubbleBuilder;
import com.ralsato.common_ui.colorpicker.ColorPickerDialog;
import com.ralsato.common_ui.utils.UiUtils;
import com.ralsato.common_utils.DensityUtils;
import com.ralsato.common_utils.album.entity.MediaFile;
import com.ralsato.common_utils.decoration.SpaceItemDecoration;
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager;
import com.ralsato.common_utils.source.ImageSource;
import com.ralsato.cutout.R;
import com.ralsato.cutout.databinding.FragmentVideoPortraitBinding;
import com.ralsato.material.bean.ImageBean;
import com.ralsato.material.bean.ImageBeanKt;
import com.ralsato.videoportrait.adapter.VideoListAdapter;
import com.ralsato.videoportrait.util.SegmentationController;
import com.ralsato.videoportrait.util.VideoFileUtils;

import colorpicker.model.ColorDialogCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import listener.FinishListener;

public class VideoPortraitCutoutFragment extends BaseFragment<FragmentVideoPortraitBinding> implements View.OnClickListener {

    /**
     * The tip bubble currently shown. showBubble dismisses it before building a new one, and a
     * click on the bubble clears it.
     */
    private BubbleBuilder bubble;

    /**
     * True after the album pick was handled as a video. Later taps on the custom or Uri-only item
     * use it to choose between playing a video and showing an image.
     */
    private boolean fromMediaFile;

    /**
     * Stays true until any item click, long-press or touch on the preview. The first tip, posted
     * two seconds after setup, is shown only while it is still true.
     */
    private boolean tipPending = true;

    private FragmentVideoPortraitBinding binding;
    private CenterLayoutManager layoutManager;
    private ColorPickerDialog colorPickerDialog;
    /**
     * Lets only one recording start at a time. It is set by startRecording and cleared by onError,
     * onFinish or a failed start.
     */
    private AtomicBoolean recording;

    /**
     * The current background. Each assignment leaves at least one of sourcePath and sourceUri
     * null, and a colour background clears both. switchSource receives them after a save or
     * delete.
     */
    private String sourcePath;
    private Uri sourceUri;
    /**
     * Set to 1 for an image or colour background and 2 for a video background, everywhere it is
     * assigned.
     */
    public int sourceType;
    private File recordedFile;
    /**
     * Last recording timestamp seen by handler, in nanoseconds (the handler divides by 1_000_000
     * to get milliseconds). startRecording resets it to 0.
     */
    private long recordTime;

    private VideoListAdapter adapter;
    private Disposable loadTimer;
    /**
     * Last clicked list position. The scroll listener uses it to find the view that the tip bubble
     * points at.
     */
    private int selectedIndex;

    /**
     * Receives recording callbacks from the preview view. Views are changed mainly through handler
     * messages: 0 for a time tick, 1 to reset after an error, 2 to review a finished file.
     */
    public class RecordingResultListener extends FinishListener {

        @Override
        public void onError(@Nullable Exception e) {
            // 3_000_000_000 ns is three seconds. An error at recordTime 2_500_000_000 posts the
            // short-recording message; one at 5_000_000_000 posts the lost-recording message.
            if (recordTime < 3_000_000_000L) {
                eventbus.EventBus.getDefault().post(R.string.short_recording_time);
            } else {
                eventbus.EventBus.getDefault().post(R.string.recording_lost);
            }
            handler.post(VideoPortraitCutoutFragment.this::hideLoad);
            // Message 1 hides the recording controls, shows the list again and restarts the lens.
            handler.sendMessage(handler.obtainMessage(1));
            // Cleared last so that a new long-press can start another recording.
            recording.set(false);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(float progressValue) {
            // A progress of 0.456 shows "45%", because the int cast truncates.
            showLoad(((int) (progressValue * 100f)) + "%");
        }

        @Override
        public void onTimeUpdate(long timestamp) {
            // The timestamp is boxed as a Long in obj; handleMessage checks for a Long before
            // using it.
            Message handlerMessage = handler.obtainMessage();
            handlerMessage.obj = timestamp;
            handlerMessage.what = 0;
            handler.sendMessage(handlerMessage);
        }

        @Override
        public void onFinish(File file) {
            // The loading overlay stays for one more second, while the review message is sent at
            // once.
            handler.postDelayed(VideoPortraitCutoutFragment.this::hideLoad, 1000L);
            Message handlerMessage = handler.obtainMessage(2);
            handlerMessage.obj = file;
            handler.sendMessage(handlerMessage);
            recording.set(false);
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, and all UI
     * changes from recording callbacks pass through it.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages can still arrive after the fragment is destroyed; they are dropped so the
            // views are not touched.
            if (isDestroy()) {
                return;
            }
            if (msg.what == 0) {
                // Ticks update the text only while it is visible, which is between a successful
                // startRecording and a reset.
                if (binding.recordTimeText.getVisibility() == View.VISIBLE) {
                    if (msg.obj instanceof Long) {
                        recordTime = (long) msg.obj;
                        // Example: 75_500_000_000 ns gives 75_500 ms, then 75 s, then min 1 and cs
                        // 15, shown as "01:15".
                        long millis = recordTime / 1_000_000L;
                        int cs = (int) (millis / 1000L);
                        long centis = millis % 1000L / 10L;
                        int min = cs / 60;
                        cs %= 60;
                        String timeString = String.format(Locale.getDefault(), "%02d:%02d", min, cs);
                        binding.recordTimeText.setText(timeString);
                    }
                }
            } else if (msg.what == 1) {
                binding.recordButton.setVisibility(View.GONE);
                binding.recordTimeText.setVisibility(View.GONE);
                binding.videoList.setVisibility(View.VISIBLE);
                binding.videoView.getVideoUtil().restartLens(false);
            } else if (msg.what == 2) {
                // Review mode. The record button becomes the save button and is marked selected,
                // and onClick reads that state to call save instead of stopRecording. The recorded
                // file then plays in the preview.
                if (msg.obj instanceof File) {
                    binding.deleteButton.setVisibility(View.VISIBLE);
                    binding.shareButton.setVisibility(View.VISIBLE);
                    binding.recordButton.setImageResource(R.drawable.ic_red_material_download);
                    binding.headBinding.cameraSwitchButton.setVisibility(View.GONE);
                    binding.recordButton.setSelected(true);
                    recordedFile = (File) msg.obj;
                    binding.videoView.getVideoUtil().restartWithPath(recordedFile.getAbsolutePath());
                }
            }
        }
    };

    /**
     * Saves recordedFile through VideoFileUtils with the loading overlay shown. On success or
     * failure it posts a message, runs the optional callback, then restores the stored background
     * and returns the screen to list mode.
     */
    private void saveVideo(@Nullable VideoFileUtils.SaveCallback callback) {
        showLoad();
        VideoFileUtils.saveVideo(requireContext(), requireContext().getContentResolver(), recordedFile, new VideoFileUtils.SaveCallback() {
            @Override
            public void onSuccess(@NonNull VideoFileUtils.SaveResult saveResult) {
                // An exception from the message, the overlay or the callback is printed, and the
                // restore below still runs.
                try {
                    eventbus.EventBus.getDefault().post(R.string.success_save);
                    VideoPortraitCutoutFragment.this.hideLoad();
                    LogUtils.e("test_", "成功");
                    if (callback != null) {
                        callback.onSuccess(saveResult);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The stored background comes back only after the callback, so a share intent is
                // started before the preview switches.
                binding.videoView.getVideoUtil().switchSource(sourcePath, sourceUri, sourceType);
                binding.headBinding.cameraSwitchButton.setVisibility(View.VISIBLE);
                binding.recordButton.setVisibility(View.GONE);
                binding.recordTimeText.setVisibility(View.GONE);
                binding.videoList.setVisibility(View.VISIBLE);
                binding.deleteButton.setVisibility(View.GONE);
                binding.shareButton.setVisibility(View.GONE);
            }

            @Override
            public void onFailure() {
                VideoPortraitCutoutFragment.this.hideLoad();
                LogUtils.e("test_", "失败");
                eventbus.EventBus.getDefault().post(R.string.error_save_error);
                if (callback != null) {
                    callback.onFailure();
                }
                binding.videoView.getVideoUtil().switchSource(sourcePath, sourceUri, sourceType);
                binding.headBinding.cameraSwitchButton.setVisibility(View.VISIBLE);
                binding.recordButton.setVisibility(View.GONE);
                binding.recordTimeText.setVisibility(View.GONE);
                binding.videoList.setVisibility(View.VISIBLE);
                binding.deleteButton.setVisibility(View.GONE);
                binding.shareButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 创建fragment
     */
    public static VideoPortraitCutoutFragment newInstance() {
        // Arguments are empty; the fragment takes no launch parameters.
        Bundle args = new Bundle();
        VideoPortraitCutoutFragment fragment = new VideoPortraitCutoutFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void chooseAlbumMedia() {
        // Single-choice album picker; the chosen bean goes to onMediaSelected.
        AlbumChoiceWrapper wrapper = AlbumChoiceFactory.createChoice1005(getContext()).build();
        wrapper.observeSingleResult(bean -> onMediaSelected(bean)).start();
    }

    /**
     * The dialog is built on the first call and reused afterwards. A positive choice sets the
     * colour, selects and centres the list item, and marks the background as type 1 with no path
     * or Uri.
     */
    private void showColorPicker(int position) {
        if (colorPickerDialog == null) {
            colorPickerDialog = new ColorPickerDialog(false);
            colorPickerDialog.setCallback(new ColorDialogCallback() {
                @Override
                public void onPositive(int color) {
                    binding.videoView.getVideoUtil().setBackgroundColor(color);
                    adapter.setSelectedPosition(position);
                    layoutManager.smoothScrollToCenter(position);
                    sourcePath = null;
                    sourceUri = null;
                    sourceType = 1;
                }

                @Override
                public void onNegative() {

                }
            });
        }
        colorPickerDialog.show(getParentFragmentManager(), "paletteDialog");
    }


    /**
     * Below API 29 the image is always kept by path. From API 29 a file source keeps its path and
     * any other source keeps its Uri. A null conversion leaves all state unchanged.
     */
    private void applyImageBean(SegmentationController videoUtil, ImageBean bean) {

        ImageSource imageSource = ImageBeanKt.toImageSource(bean);

        if (imageSource == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 29) {
            sourcePath = imageSource.getPath();
            sourceUri = null;
            // Puts the pick into the list's custom item so it can be selected again later.
            adapter.replaceCustomItem(sourcePath);
        } else {

            if (imageSource instanceof ImageSource.FileSource) {
                sourcePath = imageSource.getPath();
                sourceUri = null;
                adapter.replaceCustomItem(sourcePath);
            } else {
                sourcePath = null;
                sourceUri = imageSource.getUri();
                adapter.replaceCustomItem(sourceUri);
            }
        }
        videoUtil.setMediaSource(imageSource);
        sourceType = 1;
        fromMediaFile = false;
    }

    /**
     * An empty absolute path aborts even on API 29+, where only the Uri is used. A null Uri there
     * also aborts before any state changes.
     */
    private void applyMediaFile(SegmentationController videoUtil, MediaFile mediaFile) {
        String path = mediaFile.getAbsolutePath();
        LogUtils.e("test_", path);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (Build.VERSION.SDK_INT < 29) {
            sourcePath = path;
            sourceUri = null;
            videoUtil.setVideoPath(sourcePath);
            adapter.replaceCustomItem(sourcePath);
        } else {
            Uri uri = mediaFile.getUri();
            if (uri == null) return;
            sourcePath = null;
            sourceUri = uri;
            videoUtil.setVideoUri(sourceUri);
            adapter.replaceCustomItem(sourceUri);
        }
        sourceType = 2;
        fromMediaFile = true;
    }

    /**
     * Replaces any shown bubble with one above the view that dismisses itself after 2000 ms.
     */
    private void showBubble(View view) {
        int padding = (int) UiUtils.dpToPx(12);
        int paddingV = (int) UiUtils.dpToPx(10);

        if (bubble != null) {
            bubble.dismiss();
        }
        bubble = BubbleBuilder.of(view)
                .setRadius(25)
                .setArrowHeight(20)
                .setAutoDismiss(true, 2000L)
                .setElevation(40)
                .setBackgroundColor(UiUtils.getColorCompat(requireContext(), R.color.cutout_select_color))
                .setStrokeWidth(5)
                .setPosition(BubbleBuilder.Position.TOP)
                .setPadding(padding, paddingV, padding, paddingV)
                .setText(R.string.long_ecording)
                .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                .setTextColor(Color.WHITE)
                .setClickable(true)
                .setOnClickListener(VideoPortraitCutoutFragment.this::onBubbleDismiss);
        bubble.show();
    }

    /**
     * compareAndSet lets only one caller through until the flag is cleared. If the controller
     * refuses to start, the flag is reverted and the screen is left as it was.
     */
    private void startRecording() {
        LogUtils.eTag("test_", "startRecord", recording.get());
        if (recording.compareAndSet(false, true)) {
            // Reset so the three-second check in onError measures only this recording.
            recordTime = 0L;
            boolean flag = binding.videoView.getVideoUtil().startRecording();
            if (!flag) {
                eventbus.EventBus.getDefault().post(R.string.start_recording_lost);
                recording.set(false);
                return;
            }
            binding.recordButton.setImageResource(R.drawable.ic_c16);
            // Unselected means that clicking the record button stops recording rather than saving.
            binding.recordButton.setSelected(false);
            binding.recordButton.setVisibility(View.VISIBLE);
            binding.recordTimeText.setVisibility(View.VISIBLE);
            binding.videoList.setVisibility(View.GONE);
        }
    }

    /**
     * Only requests the stop. The result arrives later as onFinish or onError on
     * RecordingResultListener.
     */
    private void stopRecording() {
        LogUtils.eTag("test_", "stopRecord");
        hideLoad();
        binding.videoView.getVideoUtil().stopRecord();
        binding.videoView.getVideoUtil().releaseLensEngine();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        // Position 0 opens the album and a green item opens the colour picker. Any other item is
        // applied from its file, or from its Uri when no file exists.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            LogUtils.eTag("test_", position);
            selectedIndex = position;
            tipPending = false;
            if (position == 0) {
                chooseAlbumMedia();
            } else if (adapter.isGreenItemAt(position)) {
                showColorPicker(position);
            } else {
                File itemFile = adapter.getItemFile(position);
                // With no existing file the item's Uri is used. fromMediaFile decides whether it
                // plays as a video or shows as an image. With no Uri the tap changes nothing, not
                // even the selection.
                if (itemFile == null || !itemFile.exists()) {
                    Uri uri = adapter.getItemUri(position);
                    if (uri == null) {
                        return;
                    }
                    if (fromMediaFile) {
                        binding.videoView.getVideoUtil().setVideoUri(uri);
                        sourceType = 2;
                    } else {
                        binding.videoView.getVideoUtil().setMediaSource(ImageSource.Companion.create(uri));
                        sourceType = 1;
                    }
                    sourcePath = null;
                    sourceUri = uri;
                } else {
                    // The custom item follows the kind of the last album pick. Other file items
                    // are always played as videos.
                    if (adapter.isCustomItemAt(position)) {
                        if (fromMediaFile) {
                            binding.videoView.getVideoUtil().setVideoPath(itemFile.getAbsolutePath());
                            sourceType = 2;
                        } else {
                            binding.videoView.getVideoUtil().setMediaSource(ImageSource.Companion.create(itemFile.getAbsolutePath()));
                            sourceType = 1;
                        }
                    } else {
                        binding.videoView.getVideoUtil().setVideoPath(itemFile.getAbsolutePath());
                        sourceType = 2;
                    }
                    sourcePath = itemFile.getAbsolutePath();
                    sourceUri = null;
                }
                // Only file and Uri items reach this point; the album and colour items are
                // selected elsewhere.
                layoutManager.smoothScrollToCenter(position);
                adapter.setSelectedPosition(position);
            }
        });
        // Recording starts only while the preview reports that a video is playing. Returning true
        // consumes the long-press so no click follows.
        adapter.setOnItemLongClickListener((adapter12, view, position) -> {
            tipPending = false;
            boolean mode = binding.videoView.isVideoPlaying();
            if (mode) {
                startRecording();
            }
            return true;
        });
        layoutManager.setScrollListener(new CenterLayoutManager.ScrollListener() {

            private void showBubbleForView(View view) {
                if (!VideoPortraitCutoutFragment.this.isDestroy()) {
                    showBubble(view);
                }
            }

            @Override
            public void onStart() {

            }

            // After scrolling stops, the bubble is shown 500 ms later over the selected item, if
            // its view is still attached and the fragment is alive.
            @Override
            public void onStop() {
                View view = layoutManager.findViewByPosition(selectedIndex);
                if (view != null) {
                    Handler viewHandler = view.getHandler();
                    if (viewHandler != null) {
                        viewHandler.postDelayed(() -> showBubbleForView(view), 500L);
                    }
                }
            }
        });
        // Any touch cancels the pending first tip. Returning false lets the view handle the touch
        // as usual.
        binding.videoView.setOnTouchListener((v, event) -> {
            tipPending = false;
            return false;
        });
        // The first tip points at item 1 two seconds after setup, unless the user has interacted
        // by then.
        handler.postDelayed(() -> {
            View view = layoutManager.findViewByPosition(1);
            if (view != null && !isDestroy()) {
                if (tipPending) {
                    showBubble(view);
                }
            }
        }, 2000L);

        binding.headBinding.backButton.setOnClickListener(this);
        binding.headBinding.cameraSwitchButton.setOnClickListener(this);
        binding.deleteButton.setOnClickListener(this);
        binding.recordButton.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_portrait;
    }

    @Override
    public void initUi() {
        // Keeps the screen on while the preview and recording run.
        _mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setLoadCancelable(false);
        // The overlay cannot be cancelled; onTimerTick or onCameraChanged hides it.
        showLoad(true);
        // Start time, used by onCameraChanged to ignore camera changes in the first two seconds.
        long time = System.currentTimeMillis();
        binding = getBinding();

        // Created before any listener that can start a recording.
        recording = new AtomicBoolean();

        binding.videoView.setOnCameraChangeListener(() -> onCameraChanged(time));
        binding.videoView.setOnResultListener(new RecordingResultListener());

        layoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        binding.videoList.setLayoutManager(layoutManager);
        // Links the manager to the list so that smoothScrollToCenter and the scroll listener can
        // act on it.
        layoutManager.setRecyclerView(binding.videoList);
        binding.videoList.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(requireContext(), 10f)));

        adapter = new VideoListAdapter(getContext());
        binding.videoList.setAdapter(adapter);
        // Must run after the adapter and the layout manager exist, since the listeners use both.
        initListeners();

        // After two seconds the green background is applied and the loading overlay is hidden, on
        // the main thread. onDestroy disposes a timer still pending.
        loadTimer = Observable.timer(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> onTimerTick(aLong));
    }

    /**
     * A change 1500 ms after initUi is ignored and the timer hides the overlay. A change at 2500
     * ms hides it at once.
     */
    private void onCameraChanged(long time) {
        if (System.currentTimeMillis() - time > 2000L) {
            handler.post(VideoPortraitCutoutFragment.this::hideLoad);
        }
    }

    /**
     * Runs once, two seconds after initUi, and sets the starting green background before the
     * overlay is removed.
     */
    private void onTimerTick(Long aLong) throws Throwable {
        setLoadCancelable(false);
        binding.videoView.getVideoUtil().setBackgroundColor(Color.GREEN);
        hideLoad();
    }

    /**
     * A MediaFile of type 1 whose path lacks ".mp4" is treated as an image. Any other MediaFile,
     * including a type 1 ".mp4", is treated as a video, and a bean with no MediaFile is treated as
     * an image.
     */
    private void onMediaSelected(ImageBean bean) {
        if (ImageBeanKt.isEmpty(bean)) return;
        SegmentationController videoUtil = binding.videoView.getVideoUtil();
        if (videoUtil == null) return;
        MediaFile mediaBean = bean.getMediaBean();
        if (mediaBean != null) {
            int type = mediaBean.getMediaType();
            LogUtils.e("test_", type, mediaBean.getAbsolutePath());
            if (type == 1 && !mediaBean.getAbsolutePath().contains(".mp4")) {
                applyImageBean(videoUtil, bean);
            } else {
                applyMediaFile(videoUtil, mediaBean);
            }
        } else {
            applyImageBean(videoUtil, bean);
        }
    }

    private void onBubbleDismiss(View view) {
        bubble = null;
    }

    /**
     * The record button's selected state picks the action: unselected while recording stops it,
     * and selected after review saves the file.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            pop();
        } else if (id == R.id.iv_camera_switch) {
            binding.videoView.pauseVideo();
        } else if (id == R.id.iv_record) {
            if (!v.isSelected()) {
                stopRecording();
            } else {
                save();
            }
        } else if (id == R.id.iv_delete) {
            // Deleting the file is followed by the same restore of background and list mode that
            // saveVideo performs.
            if (recordedFile != null) {
                recordedFile.delete();
            }
            binding.videoView.getVideoUtil().switchSource(sourcePath, sourceUri, sourceType);
            binding.headBinding.cameraSwitchButton.setVisibility(View.VISIBLE);
            binding.recordButton.setVisibility(View.GONE);
            binding.recordTimeText.setVisibility(View.GONE);
            binding.videoList.setVisibility(View.VISIBLE);
            binding.deleteButton.setVisibility(View.GONE);
            binding.shareButton.setVisibility(View.GONE);
        } else if (id == R.id.iv_share) {
            // Shares by saving first, then sending the MediaStore Uri, or a Uri made from the
            // saved file when none is returned. Failures are logged; a failed save already posts
            // its own message.
            saveVideo(new VideoFileUtils.SaveCallback() {
                @Override
                public void onSuccess(@NonNull VideoFileUtils.SaveResult saveResult) {
                    LogUtils.e("test_", requireContext().getApplicationContext().getPackageName(), saveResult.getUri());
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        Uri uri = saveResult.getUri();
                        if (uri == null && saveResult.getFile() != null) {
                            uri = UriUtils.file2Uri(saveResult.getFile());
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("video/*");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("test_", e);
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * Disposing the timer stops onTimerTick from running after destruction, and the colour dialog
     * is dismissed so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        binding.videoView.startVideo();
        if (loadTimer != null) {
            loadTimer.dispose();
        }
        super.onDestroy();
        if (colorPickerDialog != null) {
            colorPickerDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.videoView.stopVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoView.releaseVideo();
    }

    /**
     * Closing this screen also finishes the host activity.
     */
    @Override
    public void pop() {
        super.pop();
        _mActivity.finish();
    }

    private void save() {
        saveVideo(null);
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }
}
