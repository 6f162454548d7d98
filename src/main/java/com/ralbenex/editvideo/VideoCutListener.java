/*
 * Turns VideoClipper callbacks into VideoEditEvent posts on the shared edit bus, which the cut
 * fragment observes to show loading text and toasts. The start and each progress step post loading
 * text; each end state posts loading finish followed by a toast. On success before Android 10 the
 * output file is also passed to the media scanner.
 */
package com.ralbenex.editvideo;

import android.media.MediaScannerConnection;

import com.ralbenex.editvideo.event.VideoEditEvent;
import com.ralbenex.editvideo.record.VideoClipper;
import com.ralsato.common_utils.BaseApp;
import com.ralsato.common_utils.BuildEnv;

class VideoCutListener implements VideoClipper.OnVideoCutListener {
    /**
     * Kept only to read the output path once the export finishes.
     */
    private VideoClipper clipper;

    public VideoCutListener(VideoClipper clipper) {
        this.clipper = clipper;
    }


    @Override
    public void onCancel() {
        EditVideoLiveDataBus.manageEditPhoneEvent().post(new VideoEditEvent("loading finish"));
        EditVideoLiveDataBus.manageEditPhoneEvent().post(new VideoEditEvent("toast", BaseApp.getContext().getString(R.string.cancel_save)));
    }

    @Override
    public void onError() {

        EditVideoLiveDataBus.manageEditPhoneEvent().post(new VideoEditEvent("loading finish"));
        EditVideoLiveDataBus.manageEditPhoneEvent().post(new VideoEditEvent("toast", BaseApp.getContext().getString(R.string.error_save_error)));
    }

    @Override
    public void onFinish() {
        EditVideoLiveDataBus.manageEditPhoneEvent().post(new VideoEditEvent("loading finish"));
        EditVideoLiveDataBus.manageEditPhoneEvent().post(new VideoEditEvent("toast", BaseApp.getContext().getString(R.string.label_save_album_success)));
        try {
            if (!BuildEnv.isAndroid10Plus()) {
                // Before Android 10 the output was written by path alone, so scanning is what
                // makes it appear in the gallery; later versions added a media-store entry in
                // save.
                MediaScannerConnection.scanFile(BaseApp.getContext(), new String[]{clipper.getmOutputVideoPath().getPath()}, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(float progress) {

        try {
            // The progress value is put into the saving text and a percent sign is added after it,
            // so 42.5 gives that text with 42.5%.
            EditVideoLiveDataBus.manageEditPhoneEvent().post(new VideoEditEvent("loading", String.format(BaseApp.getContext().getString(R.string.label_saving_progress), String.valueOf(progress)) + "%"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        EditVideoLiveDataBus.manageEditPhoneEvent().post(new VideoEditEvent("loading", BaseApp.getContext().getString(R.string.label_saving)));
    }
}
