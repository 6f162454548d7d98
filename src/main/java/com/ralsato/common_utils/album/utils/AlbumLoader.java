/*
 * Reads images and/or videos from the external MediaStore tables through the ContentResolver and
 * turns each row into a MediaFile. It groups the files into one MediaFolder per bucket name, plus
 * a combined folder placed first and marked checked. Optional filters reject entries: when a
 * filter's accept returns true, the entry is either skipped or kept but disabled, depending on
 * keepDisabled. Every folder's list is sorted newest-first by MediaFile.compareTo. The load
 * methods block on the query; loadFolders runs one of them on an io thread and delivers the result
 * on the Android main thread.
 */
package com.ralsato.common_utils.album.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.WorkerThread;

import com.ralsato.common_utils.R;
import com.ralsato.common_utils.album.entity.MediaFile;
import com.ralsato.common_utils.album.entity.MediaFilter;
import com.ralsato.common_utils.album.entity.MediaFolder;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AlbumLoader {
    private Context context;
    /**
     * Each filter may be null, and a null filter is simply not applied.
     */
    private MediaFilter<Long> sizeFilter;
    private MediaFilter<String> nameFilter;
    private MediaFilter<Long> durationFilter;
    /**
     * When true, entries that match a filter are kept with the disabled flag set instead of being
     * left out.
     */
    private boolean keepDisabled;
    /**
     * The video orientation column exists only from Android Q. On older versions the SQL
     * expression yields a constant 0, so the video cursor still has a value at index 6.
     */
    private static final String orientationColumn = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Images.Media.ORIENTATION : "0 AS orientation");
    /**
     * Column order is relied on: scanImages reads indexes 0 to 7 by position, with size at 7.
     */
    private static final String[] imageProjection = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.SIZE};
    /**
     * Read by position in scanVideos. Unlike images, duration sits at index 7 and size at 8, so
     * reordering shifts the values read.
     */
    private static final String[] videoProjection = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DATE_MODIFIED,
            orientationColumn,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE
    };

    /**
     * Source-retained holder for the load selector constants that loadFolders switches on.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface LoadType {
        int LOAD_IMAGES = 1001;
        int LOAD_VIDEOS = 1002;
        int LOAD_ALL = 1003;
    }

    /**
     * Pass null for any filter that should not apply.
     */
    public AlbumLoader(Context context, MediaFilter<Long> sizeFilter, MediaFilter<String> nameFilter, MediaFilter<Long> durationFilter, boolean keepDisabled) {
        this.context = context;
        this.sizeFilter = sizeFilter;
        this.nameFilter = nameFilter;
        this.durationFilter = durationFilter;
        this.keepDisabled = keepDisabled;
    }

    @NonNull
    public static Observable<ArrayList<MediaFolder>> loadFolders(Context context, @AlbumLoader.LoadType int loadType) {
        return Observable
                .create(new ObservableOnSubscribe<ArrayList<MediaFolder>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<ArrayList<MediaFolder>> emitter) throws Throwable {
                        AlbumLoader albumLoader = new AlbumLoader(context, null, null, null, false);
                        ArrayList<MediaFolder> folders = null;
                        switch (loadType) {
                            case AlbumLoader.LoadType.LOAD_IMAGES:
                                folders = albumLoader.loadImageFolders();
                                break;
                            case AlbumLoader.LoadType.LOAD_VIDEOS:
                                folders = albumLoader.loadVideoFolders();
                                break;
                            case AlbumLoader.LoadType.LOAD_ALL:
                                folders = albumLoader.loadImageAndVideoFolders();
                                break;
                        }
                        emitter.onNext(folders);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @WorkerThread
    private void scanImages(Map<String, MediaFolder> mediaFolderMap, MediaFolder allImageFolder) {
        // No selection and no sort order, so every row is returned and ordering is left to the
        // later sort. A null cursor adds nothing.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MediaFile imageMediaFile = new MediaFile();
                long rowId = cursor.getLong(0);
                String absolutePath = cursor.getString(1);
                String bucketName = cursor.getString(2);
                String mimeType = cursor.getString(3);
                long addDate = cursor.getLong(4);
                long dateModified = cursor.getLong(5);
                int orientation = cursor.getInt(6);
                long size = cursor.getLong(7);

                imageMediaFile.setRowId(rowId);
                // The content uri is the table uri plus the row id; MediaFile equality and hashing
                // depend on it.
                imageMediaFile.setUri(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(rowId)));
                imageMediaFile.setAbsolutePath(absolutePath);
                imageMediaFile.setBucketName(bucketName);
                imageMediaFile.setMimeType(mimeType);
                imageMediaFile.setAddDate(addDate);
                imageMediaFile.setDateModified(dateModified);
                imageMediaFile.setOrientation(orientation);
                imageMediaFile.setSize(size);
                imageMediaFile.setMediaType(MediaFile.TYPE_IMAGE);
                // The size filter runs first, then the name filter. With keepDisabled false, a
                // match hits continue and the entry reaches no folder at all. With it true, the
                // entry is flagged and still grouped.
                if (sizeFilter != null) {
                    if (sizeFilter.accept(size)) {
                        if (keepDisabled) {
                            imageMediaFile.setDisable(true);
                        } else {
                            continue;
                        }
                    }
                }
                // The name filter is given the mime type, not the file path or display name.
                if (nameFilter != null) {
                    if (nameFilter.accept(mimeType)) {
                        if (keepDisabled) {
                            imageMediaFile.setDisable(true);
                        } else {
                            continue;
                        }
                    }
                }

                // The same object goes into both the combined folder and its bucket folder, so a
                // change to its flags shows in both.
                allImageFolder.addAlbumFile(imageMediaFile);
                // Folders are keyed by bucket name. HashMap accepts a null key, so rows without a
                // bucket name collect in one folder whose name is null.
                MediaFolder mediaFolder = mediaFolderMap.get(bucketName);
                if (mediaFolder != null) {
                    mediaFolder.addAlbumFile(imageMediaFile);
                } else {
                    mediaFolder = new MediaFolder();
                    mediaFolder.setName(bucketName);
                    mediaFolder.addAlbumFile(imageMediaFile);
                    mediaFolderMap.put(bucketName, mediaFolder);
                }
            }
            cursor.close();
        }

    }

    @WorkerThread
    private void scanVideos(Map<String, MediaFolder> mediaFolderMap, MediaFolder allImageFolder) {
        // Same row handling as scanImages, but against the video table and with duration read as
        // well.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MediaFile videoMediaFile = new MediaFile();
                long rowId = cursor.getLong(0);
                String absolutePath = cursor.getString(1);
                String bucketName = cursor.getString(2);
                String mimeType = cursor.getString(3);
                long addDate = cursor.getLong(4);
                long dateModified = cursor.getLong(5);
                int orientation = cursor.getInt(6);
                long duration = cursor.getLong(7);
                long size = cursor.getLong(8);
                videoMediaFile.setRowId(rowId);
                videoMediaFile.setUri(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.toString(rowId)));
                videoMediaFile.setAbsolutePath(absolutePath);
                videoMediaFile.setBucketName(bucketName);
                videoMediaFile.setMimeType(mimeType);
                videoMediaFile.setAddDate(addDate);
                videoMediaFile.setDateModified(dateModified);
                videoMediaFile.setOrientation(orientation);
                videoMediaFile.setSize(size);
                videoMediaFile.setMediaType(MediaFile.TYPE_VIDEO);
                videoMediaFile.setDuration(duration);
                if (sizeFilter != null) {
                    if (sizeFilter.accept(size)) {
                        if (keepDisabled) {
                            videoMediaFile.setDisable(true);
                        } else {
                            continue;
                        }
                    }
                }
                if (nameFilter != null) {
                    if (nameFilter.accept(mimeType)) {
                        if (keepDisabled) {
                            videoMediaFile.setDisable(true);
                        } else {
                            continue;
                        }
                    }
                }
                // Only videos go through the duration filter, which runs after the size and name
                // filters.
                if (durationFilter != null) {
                    if (durationFilter.accept(duration)) {
                        if (keepDisabled) {
                            videoMediaFile.setDisable(true);
                        } else {
                            continue;
                        }
                    }
                }

                allImageFolder.addAlbumFile(videoMediaFile);
                MediaFolder mediaFolder = mediaFolderMap.get(bucketName);
                if (mediaFolder != null) {
                    mediaFolder.addAlbumFile(videoMediaFile);
                } else {
                    mediaFolder = new MediaFolder();
                    mediaFolder.setName(bucketName);
                    mediaFolder.addAlbumFile(videoMediaFile);
                    mediaFolderMap.put(bucketName, mediaFolder);
                }
            }
            cursor.close();
        }

    }

    /**
     * The combined image folder is added first; the bucket folders follow in HashMap iteration
     * order, which is not sorted. Each list is sorted in place, newest first. With no rows, the
     * result still holds the empty combined folder.
     */
    @WorkerThread
    public ArrayList<MediaFolder> loadImageFolders() {
        Map<String, MediaFolder> mediaFolderMap = new HashMap<>();
        MediaFolder allImageFolder = new MediaFolder();
        allImageFolder.setChecked(true);
        allImageFolder.setName(context.getString(R.string.album_all_images));
        scanImages(mediaFolderMap, allImageFolder);
        ArrayList<MediaFolder> mediaFolders = new ArrayList<>();
        Collections.sort(allImageFolder.getAlbumFiles());
        mediaFolders.add(allImageFolder);
        for (Map.Entry<String, MediaFolder> entry : mediaFolderMap.entrySet()) {
            MediaFolder mediaFolder = entry.getValue();
            Collections.sort(mediaFolder.getAlbumFiles());
            mediaFolders.add(mediaFolder);
        }
        return mediaFolders;
    }

    @WorkerThread
    public ArrayList<MediaFolder> loadImageAndVideoFolders() {
        Map<String, MediaFolder> mediaFolderMap = new HashMap<>();
        MediaFolder allImageFolder = new MediaFolder();
        allImageFolder.setChecked(true);
        allImageFolder.setName(context.getString(R.string.album_all_images_videos));
        // Both scans share one map, so a bucket holding images and videos becomes a single folder
        // containing both kinds.
        scanImages(mediaFolderMap, allImageFolder);
        scanVideos(mediaFolderMap, allImageFolder);
        ArrayList<MediaFolder> mediaFolders = new ArrayList<>();
        // Sorting after both scans interleaves images and videos by add date instead of keeping
        // images first.
        Collections.sort(allImageFolder.getAlbumFiles());
        mediaFolders.add(allImageFolder);
        for (Map.Entry<String, MediaFolder> entry : mediaFolderMap.entrySet()) {
            MediaFolder mediaFolder = entry.getValue();
            Collections.sort(mediaFolder.getAlbumFiles());
            mediaFolders.add(mediaFolder);
        }
        return mediaFolders;
    }

    /**
     * Same flow as loadImageFolders, but only the video table is scanned, and the combined folder
     * takes the all-videos string.
     */
    @WorkerThread
    public ArrayList<MediaFolder> loadVideoFolders() {
        Map<String, MediaFolder> mediaFolderMap = new HashMap<>();
        MediaFolder allImageFolder = new MediaFolder();
        allImageFolder.setChecked(true);
        allImageFolder.setName(context.getString(R.string.album_all_videos));
        scanVideos(mediaFolderMap, allImageFolder);
        ArrayList<MediaFolder> mediaFolders = new ArrayList<>();
        Collections.sort(allImageFolder.getAlbumFiles());
        mediaFolders.add(allImageFolder);
        for (Map.Entry<String, MediaFolder> entry : mediaFolderMap.entrySet()) {
            MediaFolder mediaFolder = entry.getValue();
            Collections.sort(mediaFolder.getAlbumFiles());
            mediaFolders.add(mediaFolder);
        }
        return mediaFolders;
    }
}
