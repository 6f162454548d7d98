/*
 * Scans the device media store in the background and caches album folder lists for all media,
 * images only and videos only. createLoader, which init calls, reads the three album titles from
 * string resources and keeps the ContentResolver. scanFolders then runs two
 * AlbumUtils.loadMediaFolders passes, type 1 for images and type 2 for videos, and emits an
 * AlbumResult that applyResult stores in the three public list fields. Each loadXxxFolders method
 * returns a copy of its cached list when that list is non-empty. Otherwise it rescans only that
 * type on the io scheduler, stores the result and delivers it on the Android main thread. The
 * titles are only set by createLoader, so the summary folders get null names if no scan went
 * through it first.
 */
package com.ralsato.common_utils.album;

import android.content.ContentResolver;
import android.content.Context;

import androidx.annotation.Nullable;

import com.ralsato.common_utils.R;
import com.ralsato.common_utils.album.entity.MediaFolder;
import com.ralsato.common_utils.album.utils.AlbumUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AlbumLoader {

    /**
     * Shared by every scan; each call passes a per-folder map and summary folder as the last two
     * arguments, and optionally a second pair that is null when unused.
     */
    public AlbumUtils scanner = new AlbumUtils();

    /**
     * Set by init or createLoader; init treats a non-null value as already initialised and returns
     * early.
     */
    public ContentResolver contentResolver;
    private String imagesAlbumName;
    private String videosAlbumName;
    private String allMediaAlbumName;

    /**
     * In each cached list the first element is the summary folder holding every file, followed by
     * one folder per map entry in HashMap iteration order.
     */
    public List<MediaFolder> allFolders;
    public List<MediaFolder> imageFolders;
    public List<MediaFolder> videoFolders;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile AlbumLoader instance = null;

    public static AlbumLoader getInstance() {
        if (instance == null) {
            synchronized (AlbumLoader.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new AlbumLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Builds all three folder groups in one scan and emits them as a single AlbumResult; it emits
     * one item and never calls onComplete.
     */
    private void scanFolders(ObservableEmitter<AlbumResult> emitter) throws Throwable {

        //所有图片和视频的文件夹集合
        Map<String, MediaFolder> folders;
        //全部图片和视频的文件夹
        MediaFolder folder;

        folders = new HashMap<>();
        folder = new MediaFolder();
        folder.setChecked(true);
        folder.setName(allMediaAlbumName);


        //所有图片的文件夹集合
        Map<String, MediaFolder> imageFolderMap;
        //图片的文件夹
        MediaFolder imageFolder;

        imageFolderMap = new HashMap<>();
        imageFolder = new MediaFolder();
        imageFolder.setChecked(true);
        imageFolder.setName(imagesAlbumName);


        //所有视频的文件夹集合
        Map<String, MediaFolder> videoFolderMap;
        //视频的文件夹
        MediaFolder videoFolder;
        videoFolderMap = new HashMap<>();
        videoFolder = new MediaFolder();
        videoFolder.setChecked(true);
        videoFolder.setName(videosAlbumName);

        // 1: 图片, 2: 视频；同时填入全部的文件夹
        scanner.loadMediaFolders(1, contentResolver, folders, folder, imageFolderMap, imageFolder);
        scanner.loadMediaFolders(2, contentResolver, folders, folder, videoFolderMap, videoFolder);


        //生成返回数据
        List<MediaFolder> allFolders = new ArrayList<>();
        List<MediaFolder> imageFolders = new ArrayList<>();
        List<MediaFolder> videoFolders = new ArrayList<>();
        //全部
        //排序文件列表
        Collections.sort(folder.getAlbumFiles());
        Collections.sort(imageFolder.getAlbumFiles());
        Collections.sort(videoFolder.getAlbumFiles());
        //合并到一个list中
        allFolders.add(folder);
        imageFolders.add(imageFolder);
        videoFolders.add(videoFolder);

        // 全部-------------------------------------------------------------
        for (Map.Entry<String, MediaFolder> entry : folders.entrySet()) {
            MediaFolder imgFolder = entry.getValue();
            //对文件排序
            Collections.sort(imgFolder.getAlbumFiles());
            //添加到列表中
            allFolders.add(imgFolder);
        }

        // 图片-------------------------------------------------------------
        for (Map.Entry<String, MediaFolder> entry : imageFolderMap.entrySet()) {
            MediaFolder imgFolder = entry.getValue();
            //对文件排序
            Collections.sort(imgFolder.getAlbumFiles());
            //添加到列表中
            imageFolders.add(imgFolder);
        }

        // 视频-------------------------------------------------------------
        for (Map.Entry<String, MediaFolder> entry : videoFolderMap.entrySet()) {
            MediaFolder imgFolder = entry.getValue();
            //对文件排序
            Collections.sort(imgFolder.getAlbumFiles());
            //添加到列表中
            videoFolders.add(imgFolder);
        }

        // Copies so the emitted lists are separate objects from the working lists built above.
        List<MediaFolder> resultAllFolders = new ArrayList<>(allFolders);
        List<MediaFolder> resultImageFolders = new ArrayList<>(imageFolders);
        List<MediaFolder> resultVideoFolders = new ArrayList<>(videoFolders);

        emitter.onNext(new AlbumResult(resultAllFolders, resultImageFolders, resultVideoFolders));
    }

    /**
     * A cache hit needs only a non-empty list, even if the summary folder holds no files; the copy
     * keeps callers' list edits out of the cache, though the MediaFolder objects are shared.
     */
    public Observable<ArrayList<MediaFolder>> loadAllFolders() {
        if (allFolders != null
                && allFolders.size() > 0) {
            return Observable.just(new ArrayList(allFolders));
        }
        return Observable
                .create(new ObservableOnSubscribe<ArrayList<MediaFolder>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<ArrayList<MediaFolder>> emitter) throws Throwable {
                        //所有图片和视频的文件夹集合
                        Map<String, MediaFolder> folders;
                        //全部图片和视频的文件夹
                        MediaFolder folder;

                        folders = new HashMap<>();
                        folder = new MediaFolder();
                        folder.setChecked(true);

                        // The title is read from createLoader's stored value and is null if
                        // createLoader has not run.
                        folder.setName(getAllMediaAlbumName(AlbumLoader.this));
                        // With null for the first pair, only the per-folder map and summary folder
                        // are filled; both passes feed the same map, so images and videos are
                        // mixed.
                        scanner.loadMediaFolders(1, contentResolver, null, null, folders, folder);
                        scanner.loadMediaFolders(2, contentResolver, null, null, folders, folder);
                        ArrayList<MediaFolder> allFolders = new ArrayList<>();

                        //全部
                        //排序文件列表
                        Collections.sort(folder.getAlbumFiles());
                        //合并到一个list中
                        allFolders.add(folder);
                        for (Map.Entry<String, MediaFolder> entry : folders.entrySet()) {
                            MediaFolder imgFolder = entry.getValue();
                            //对文件排序
                            Collections.sort(imgFolder.getAlbumFiles());
                            //添加到列表中
                            allFolders.add(imgFolder);
                        }
                        // The cache is written on the io thread before emitting, so later calls
                        // return it without rescanning.
                        AlbumLoader.this.allFolders = new ArrayList<>(allFolders);
                        emitter.onNext(allFolders);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns null for any value other than the three AlbumType constants.
     */
    public Observable<ArrayList<MediaFolder>> loadFolders(int albumType) {
        switch (albumType) {
            case AlbumType.TYPE_ALL:
                return loadAllFolders();
            case AlbumType.TYPE_IMAGES:
                return loadImageFolders();
            case AlbumType.TYPE_VIDEOS:
                return loadVideoFolders();
        }
        return null;
    }

    public Observable<ArrayList<MediaFolder>> loadImageFolders() {
        // Unlike the other two loaders, the cache counts only when the summary folder also holds
        // at least one file, so an empty image scan is retried on the next call.
        if (imageFolders != null
                && imageFolders.size() > 0
                && imageFolders.get(0).getAlbumFiles() != null && imageFolders.get(0).getAlbumFiles().size() > 0) {
            return Observable.just(new ArrayList(imageFolders));
        }
        return Observable
                .create(new ObservableOnSubscribe<ArrayList<MediaFolder>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<ArrayList<MediaFolder>> emitter) throws Throwable {
                        //所有图片的文件夹集合
                        Map<String, MediaFolder> folders;
                        //图片的文件夹
                        MediaFolder folder;

                        folders = new HashMap<>();
                        folder = new MediaFolder();
                        folder.setChecked(true);
                        folder.setName(getImagesAlbumName(AlbumLoader.this));
                        scanner.loadMediaFolders(1, contentResolver, null, null, folders, folder);
                        ArrayList<MediaFolder> allFolders = new ArrayList<>();
                        //全部
                        //排序文件列表
                        Collections.sort(folder.getAlbumFiles());
                        //合并到一个list中
                        allFolders.add(folder);
                        for (Map.Entry<String, MediaFolder> entry : folders.entrySet()) {
                            MediaFolder imgFolder = entry.getValue();
                            //对文件排序
                            Collections.sort(imgFolder.getAlbumFiles());
                            //添加到列表中
                            allFolders.add(imgFolder);
                        }
                        AlbumLoader.this.imageFolders = new ArrayList<>(allFolders);
                        emitter.onNext(allFolders);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ArrayList<MediaFolder>> loadVideoFolders() {
        if (videoFolders != null
                && videoFolders.size() > 0) {
            return Observable.just(new ArrayList(videoFolders));
        }
        return Observable
                .create(new ObservableOnSubscribe<ArrayList<MediaFolder>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<ArrayList<MediaFolder>> emitter) throws Throwable {
                        // 所有视频的文件夹集合
                        Map<String, MediaFolder> folders;
                        // 视频的文件夹
                        MediaFolder folder;

                        folders = new HashMap<>();
                        folder = new MediaFolder();
                        folder.setChecked(true);
                        // The title is read from createLoader's stored value and is null if
                        // createLoader has not run.
                        folder.setName(getVideosAlbumName(AlbumLoader.this));
                        scanner.loadMediaFolders(2, contentResolver, null, null, folders, folder);
                        ArrayList<MediaFolder> allFolders = new ArrayList<>();
                        //全部
                        //排序文件列表
                        Collections.sort(folder.getAlbumFiles());
                        //合并到一个list中
                        allFolders.add(folder);
                        for (Map.Entry<String, MediaFolder> entry : folders.entrySet()) {
                            MediaFolder imgFolder = entry.getValue();

                            // 排序文件列表
                            Collections.sort(imgFolder.getAlbumFiles());

                            // 合并到一个list中
                            allFolders.add(imgFolder);
                        }
                        AlbumLoader.this.videoFolders = new ArrayList<>(allFolders);
                        emitter.onNext(allFolders);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs once while contentResolver stays set; the scan result replaces the cached lists, and
     * any error is passed to a handler that does nothing.
     */
    public void init(Context context) {
        if (contentResolver != null)
            return;
        contentResolver = context.getContentResolver();
        createLoader(context)
                .subscribe(albumResult -> applyResult(albumResult),
                        throwable -> ignoreError(throwable));
    }


    // 读取相册名称，并在后台扫描全部、图片、视频三类文件夹
    public Observable<AlbumResult> createLoader(Context context) {
        // Also stores the resolver, so calling createLoader directly makes later init calls return
        // early.
        contentResolver = context.getContentResolver();
        imagesAlbumName = context.getString(R.string.album_all_images);
        videosAlbumName = context.getString(R.string.album_all_videos);
        allMediaAlbumName = context.getString(R.string.album_all_images_videos);
        // Nothing is scanned until subscription; subscribeOn moves the scan to the io pool, and
        // results arrive on the main thread.
        return io.reactivex.rxjava3.core.Observable.<AlbumResult>create(emitter -> scanFolders(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void ignoreError(Throwable throwable) throws Throwable {

    }

    /**
     * Stores the emitted lists themselves, so the cache and the AlbumResult share the same list
     * objects.
     */
    private void applyResult(AlbumResult albumResult) throws Throwable {
        allFolders = albumResult.getAll();
        imageFolders = albumResult.getImages();
        videoFolders = albumResult.getVideos();
    }

    /**
     * Synchronized on the loader; existing lists are cleared and refilled in place, so other
     * holders of these list objects see the new contents, and a null result leaves the cache
     * untouched.
     */
    synchronized public void updateFolders(@Nullable AlbumResult albumResult) {
        if (albumResult == null)
            return;
        if (allFolders == null) {
            allFolders = new ArrayList<>(albumResult.getAll());
        } else {
            allFolders.clear();
            allFolders.addAll(albumResult.getAll());
        }

        if (imageFolders == null)
            imageFolders = new ArrayList<>(albumResult.getImages());
        else {
            imageFolders.clear();
            imageFolders.addAll(albumResult.getImages());
        }

        if (videoFolders == null)
            videoFolders = new ArrayList<>(albumResult.getVideos());
        else {
            videoFolders.clear();
            videoFolders.addAll(albumResult.getVideos());
        }
    }

    /**
     * Source-only annotation that groups the int codes loadFolders accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AlbumType {
        int TYPE_ALL = 0;
        int TYPE_IMAGES = 1;
        int TYPE_VIDEOS = 2;
    }

    /**
     * Holds final references to one scan's three lists, stored as given without copying.
     */
    public static class AlbumResult {

        @NonNull private final List<MediaFolder> allFolders;

        @NonNull private final List<MediaFolder> imageFolders;

        @NonNull private final List<MediaFolder> videoFolders;

        public AlbumResult(@NotNull List<MediaFolder> allFolders,
                           @NotNull List<MediaFolder> imageFolders,
                           @NotNull List<MediaFolder> videoFolders) {
            this.allFolders = allFolders;
            this.imageFolders = imageFolders;
            this.videoFolders = videoFolders;
        }

        @NotNull
        public List<MediaFolder> getAll() {
            return allFolders;
        }

        @NotNull
        public List<MediaFolder> getImages() {
            return imageFolders;
        }

        @NotNull
        public List<MediaFolder> getVideos() {
            return videoFolders;
        }
    }

    /**
     * Static accessors used by the anonymous subscribers; each returns null until createLoader has
     * read the string resources.
     */
    public static String getImagesAlbumName(AlbumLoader instance) {
        return instance.imagesAlbumName;
    }

    public static String getVideosAlbumName(AlbumLoader instance) {
        return instance.videosAlbumName;
    }

    public static String getAllMediaAlbumName(AlbumLoader instance) {
        return instance.allMediaAlbumName;
    }
}
