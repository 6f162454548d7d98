/*
 * Saves finished videos to the shared gallery and supplies cache folders for intermediate results.
 * saveVideo chooses its path by API level. Below Android 10 it copies into a new unique file under
 * DCIM/Knockout and asks the media scanner to index it. From Android 10 it inserts a MediaStore
 * row under the same relative path and streams the file into it through copyFileToUri. Both paths
 * run on an RxJava IO thread and report on the main thread, where an empty SaveResult counts as
 * failure.
 */
package com.ralsato.videoportrait.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.FileUtils;
import com.ralsato.common_utils.BaseApp;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 对于文件的一些处理
 */
public class VideoFileUtils {

    /**
     * Resolved once, when the class loads.
     */
    public static File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    //视频文件
    public static File knockoutDir = new File(dcimDir, "Knockout");
    //生成的视频文件缓存地址
    public static final String DIR_VIDEO_RESULT_ONE = "dirVideoResultOne";
    public static final String DIR_VIDEO_RESULT_TWO = "dirVideoResultTWo";
    //缓冲区大小
    private static final int BUFFER_SIZE = 1024;

    /**
     * 文件拷贝
     */
    public static void copyFileTo(
            @NonNull File source,
            @NonNull OutputStream target
    ) throws IOException {
        try (final InputStream input = new FileInputStream(source)) {
            final byte[] buf = new byte[BUFFER_SIZE];
            int length;
            // read returns -1 at the end of the file, which ends the loop. With a non-empty buffer
            // it never returns 0.
            while ((length = input.read(buf)) > 0) {
                target.write(buf, 0, length);
            }
        }
    }

    /**
     * Returns false when the resolver gives no stream. Copy errors propagate after
     * try-with-resources closes the output.
     */
    public static boolean copyFileToUri(
            @NonNull ContentResolver resolver,
            @NonNull File source,
            @NonNull Uri targetUri
    ) throws IOException {
        try (final OutputStream output = resolver.openOutputStream(targetUri)) {
            if (output == null) return false;
            copyFileTo(source, output);
        }
        return true;
    }

    /**
     * 获取缓存路径
     */
    public static File getCacheDirectory() {
        // Prefers external cache and falls back to internal cache when external storage is
        // unavailable. Returns null without an app context or when the directory cannot be
        // created.
        if (BaseApp.getContext() == null) {
            return null;
        }
        File dir = BaseApp.getContext().getExternalCacheDir();
        if (dir == null)
            dir = BaseApp.getContext().getCacheDir();
        if (!dir.exists() && !dir.mkdirs())
            dir = null;
        return dir;
    }

    /**
     * 返回一个不存在的文件
     */
    public static File createUniqueFile(File dir, String ext) {
        // Only returns a path that does not yet exist; it does not create the file. On a collision
        // the loop index is appended to the growing name: starting from "123", the candidates are
        // 123, 1230, 12301, 123012 and so on.
        if (dir == null) return null;
        if (!dir.exists() && !dir.mkdirs()) return null;
        String name = String.valueOf(System.currentTimeMillis());
        for (int i = 0; ; i++) {
            File f = ext == null ? new File(dir, name) : new File(dir, name + "." + ext);
            if (!f.exists()) return f;
            name += i;
        }
    }

    /**
     * -创建文件名称
     */
    public static File newVideoFile() {
        // Returns null if the Knockout folder cannot be created.
        return VideoFileUtils.createUniqueFile(VideoFileUtils.knockoutDir, "mp4");
    }

    /**
     * 结果缓存
     */
    public static File getResultDir(boolean isFrist) {
        // Throws instead of returning null, and does not create the subfolder itself.
        File cache = VideoFileUtils.getCacheDirectory();
        if (cache == null) {
            throw new RuntimeException("Cache in Null");
        } else {
            if (isFrist) {
                return new File(cache, DIR_VIDEO_RESULT_ONE);
            } else {
                return new File(cache, DIR_VIDEO_RESULT_TWO);
            }
        }

    }

    /**
     * The legacy path fills in file and the MediaStore path fills in uri. Both left null means the
     * save failed.
     */
    public static class SaveResult {
        @Nullable
        private Uri uri;
        @Nullable
        private File file;

        public SaveResult() {

        }

        public SaveResult(@Nullable Uri uri, @Nullable File file) {
            this.uri = uri;
            this.file = file;
        }

        @Nullable
        public Uri getUri() {
            return uri;
        }

        @Nullable
        public File getFile() {
            return file;
        }

        public boolean isEmpty() {
            return uri == null && file == null;
        }

        public SaveResult setUri(@Nullable Uri uri) {
            this.uri = uri;
            return this;
        }

        public SaveResult setFile(@Nullable File file) {
            this.file = file;
            return this;
        }

    }

    public interface SaveCallback {
        void onSuccess(@NonNull SaveResult result);

        void onFailure();
    }

    /**
     * 保存命名为MP4
     */
    public static void saveVideo(
            @NonNull Context context,
            @NonNull ContentResolver resolver,
            @Nullable File file,
            @Nullable SaveCallback callback
    ) {
        if (file == null) {
            if (callback != null) callback.onFailure();
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // < Android 10, copy file to DCIM/Knockout.
            final File dcim = VideoFileUtils.newVideoFile();
            // A null file means the target folder could not be prepared, so failure is reported at
            // once without starting the copy.
            boolean isSuccess = dcim != null;
            if (isSuccess) {
                Observable.create((ObservableOnSubscribe<SaveResult>) subscriber -> {
                    boolean copy = FileUtils.copy(file, dcim, null);
                    if (copy) {

                        // Scanning makes the copied file visible to gallery apps.
                        scanFile(context, dcim.getAbsolutePath());
                        subscriber.onNext(new SaveResult(null, dcim));
                    } else {
                        // An empty result is passed on instead of an error, so the subscriber
                        // below turns it into onFailure.
                        subscriber.onNext(new SaveResult());
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                saveResult -> {
                                    if (callback != null) {
                                        if (saveResult.isEmpty()) callback.onFailure();
                                        else callback.onSuccess(saveResult);
                                    }
                                },
                                exception -> {
                                    if (callback != null) callback.onFailure();
                                }
                        );
            } else {
                if (callback != null) callback.onFailure();
            }
        } else {
            // >= Android 10, insert to MediaStore.
            Observable.create((ObservableOnSubscribe<SaveResult>) subscriber -> {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                // RELATIVE_PATH only exists from Android 10, which is why this branch is limited
                // to that level.
                values.put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/Knockout");

                final Uri targetUri = resolver.insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        values
                );
                boolean isSuccess = false;
                final SaveResult result = new SaveResult();
                if (targetUri != null) {
                    try {
                        isSuccess = copyFileToUri(resolver, file, targetUri);
                        if (isSuccess) result.setUri(targetUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The inserted row is deleted when the copy did not succeed, so no empty
                    // gallery entry is left.
                    if (!isSuccess) resolver.delete(targetUri, null, null);
                }
                // The result stays empty if insert returned null or the copy failed.
                subscriber.onNext(result);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            saveResult -> {
                                if (callback != null) {
                                    if (saveResult.isEmpty()) {
                                        LogUtils.e("test_", "====1");
                                        callback.onFailure();
                                    } else callback.onSuccess(saveResult);
                                }
                            },
                            exception -> {
                                if (callback != null) {
                                    LogUtils.e("test_", "====1");
                                    callback.onFailure();}
                            }
                    );
        }
    }

    public static void scanFile(Context context, String filePath) {
        // The null MIME type lets the scanner infer the type from the file extension, and no
        // completion callback is requested.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }
}
