/*
 * Saves bitmaps to the public DCIM/Knockout folder or to an app cache directory, copies files, and
 * builds ACTION_SEND intents that share text, images or files through a chooser, an email client
 * or a specific installed app. saveBitmap is the shared writer. On Android Q and later, non-cache
 * saves go through MediaStore and yield a content Uri; older versions and cache saves write a File
 * directly. The resulting SavedImage can be passed back to shareContent, which turns files into
 * FileProvider Uris on Android N and later. getLauncherIconPath saves one icon PNG to the cache
 * and reuses it on later calls.
 */
package com.ralsato.common_utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import cache.CacheKeys;
import com.ralsato.common_utils.files.FileUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class MediaShareUtils {

    /**
     * A source-retention annotation used as a holder for int constants. Values from 1000 are
     * passed as shareContent's requestCode, and so is SHARE_WECHAT_TIMELINE. SHARE_TEXT_ONLY,
     * SHARE_IMAGE and SHARE_PLAIN_TEXT are passed as its contentType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareRequestCode {
        int SHARE_CHOOSER = 1000;           //分享 选择应用列表
        int SHARE_EMAIL = 1001;             //分享到信箱

        int SHARE_APP_1 = 1002;
        int SHARE_APP_2 = 1003;
        int SHARE_APP_3 = 1004;
        int SHARE_APP_4 = 1005;
        int SHARE_APP_5 = 1006;
        int SHARE_APP_6 = 1007;
        int SHARE_APP_7 = 1008;
        int SHARE_APP_8 = 1009;

        int SHARE_TEXT_ONLY = 2001;
        int SHARE_IMAGE = 2002;
        int SHARE_WECHAT_TIMELINE = 2003;         //分享到微信朋友圈
        int SHARE_PLAIN_TEXT = 2004;
    }

    /**
     * Package names passed to shareContent as shareTarget. WECHAT_TIMELINE_ACTIVITY is an activity
     * class name, not a package, and goes with SHARE_WECHAT_TIMELINE.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SharePackages {
        //social network apps package define
        String FACEBOOK_PACKAGE = "com.facebook.katana";
        String FACEBOOK_APP_MANAGER_PACKAGE = "com.facebook.appmanager";
        String INSTAGRAM_PACKAGE = "com.instagram.android";
        String TUMBLR_PACKAGE = "com.tumblr";
        String TWITTER_PACKAGE = "com.twitter.android";
        String WEIBO_PACKAGE = "com.sina.weibo";
        String QZONE_PACKAGE = "com.qzone";
        String QQ_PACKAGE = "com.tencent.mobileqq";
        String WECHAT_PACKAGE = "com.tencent.mm";
        //微信朋友圈
        String WECHAT_TIMELINE_ACTIVITY = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    }

    /**
     * Both paths are computed once, when the class loads. knockoutDir is the target of file-based
     * public saves before Android Q.
     */
    public static File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    public static File knockoutDir = new File(dcimDir, "Knockout");

    // 复制文件
    public static boolean copyFile(String oldPath, String toPath, String fileName) {
        // The result of mkdirs is not checked; a missing directory surfaces as an exception when
        // the output opens, and the method then returns false.
        File file = new File(toPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        toPath = toPath + File.separator + fileName;
        // try-with-resources closes both streams, and an existing file at the target path is
        // overwritten.
        try (InputStream input = new FileInputStream(oldPath);
             OutputStream output = new FileOutputStream(toPath)) {
            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Collects every installed package name and checks for an exact match. On Android 11 and later
     * the list holds only packages visible to this app under the platform's package visibility
     * rules.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> info = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (info != null) {
            for (int index = 0; index < info.size(); index++) {
                String pn = info.get(index).packageName;
                packageNames.add(pn);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * Where a save ended up: a MediaStore Uri for public saves on Android Q and later, otherwise a
     * File. Either may be null.
     */
    public static class SavedImage {
        @Nullable
        private File file;
        @Nullable
        private Uri uri;

        public SavedImage(@Nullable Uri uri, @Nullable File file) {
            this.uri = uri;
            this.file = file;
        }

        public SavedImage() {
        }

        /**
         * savedImage must not be null, since its field is read directly.
         */
        public static File fileFrom(SavedImage savedImage) {
            return savedImage.file;
        }

        @Nullable
        public File getFile() {
            return file;
        }

        @Nullable
        public Uri getUri() {
            return uri;
        }

        /**
         * Empty means no Uri and a file that is absent or missing on disk; a Uri alone counts as
         * content and is not checked.
         */
        public boolean isEmpty() {
            return uri == null && (file == null || !file.exists());
        }

        public boolean hasContent() {
            return !isEmpty();
        }

        public SavedImage setFile(@Nullable File file) {
            this.file = file;
            return this;
        }

        public SavedImage setUri(@Nullable Uri uri) {
            this.uri = uri;
            return this;
        }
    }


    /**
     * Writes bmp as PNG or JPEG and returns where it went. Returns null when bmp is null, the
     * output cannot be created, or compress fails. originPng picks the format and MIME type, and
     * dealPng picks quality 100 versus 50, which only JPEG uses. A null name becomes the current
     * time in milliseconds.
     */
    private static SavedImage saveBitmap(Bitmap bmp, File targetDir, String name,
                                         boolean includeSuffix,
                                         boolean dealPng,
                                         boolean originPng,
                                         boolean scanFile,
                                         boolean recycle,
                                         boolean fromCacheDir) throws IOException {
        if (bmp == null) return null;
        Context context = BaseApp.getContext();
        String suffix;
        String fileName;
        if (name == null) {
            suffix = "" + System.currentTimeMillis();
            name = suffix;
        }

        OutputStream out;
        Uri uri = null;
        File file = null;

        // Public saves on Q and later insert a MediaStore row under DCIM/Knockout. file stays null
        // on this path, so no media scan runs, and the display name carries no extension.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !fromCacheDir) {
            String mimeType = originPng ? "image/png" : "image/jpeg";
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + "Knockout");

            ContentResolver resolver = context.getContentResolver();
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri == null) {
                return null;
            }
            out = resolver.openOutputStream(uri);
            // If the stream cannot be opened, the inserted row is deleted so no empty entry
            // remains.
            if (out == null) {
                resolver.delete(uri, null, null);
                return null;
            }
        } else {
            // File path, used before Q and for every cache save: the directory must exist or be
            // creatable, or null is returned.
            if (targetDir == null) {
                return null;
            }
            if (!(targetDir.exists() || targetDir.mkdirs())) {
                return null;
            }
            // Example: name "photo" with originPng true gives photo.png; without includeSuffix the
            // file is named exactly name.
            if (includeSuffix) {
                suffix = originPng ? ".png" : ".jpg";
                fileName = name + suffix;
                file = new File(targetDir, fileName);
            } else {
                file = new File(targetDir, name);
            }
            out = new FileOutputStream(file);
        }

        boolean success;
        if (dealPng) {
            success = bmp.compress(originPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } else {
            success = bmp.compress(originPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 50, out);
        }
        out.close();
        // After recycle the caller's bitmap can no longer be drawn.
        if (recycle)
            bmp.recycle();

        // Only file-based saves are scanned; MediaStore inserts are already indexed.
        if (scanFile && file != null) { // After a file is created, scan the folder
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
        if (success) {
            return new SavedImage(uri, file);
        } else {
            // A failed compress also deletes the inserted MediaStore row.
            if (uri != null) context.getContentResolver().delete(uri, null, null);
            return null;
        }
    }

    // 直接保存到DCIM目录
    public static SavedImage saveToKnockoutDir(Bitmap bitmap, String name, boolean saveOrigin,
                                               boolean saveCompress,
                                               boolean recycle) throws IOException {
        // Public save with an extension and a media scan, through MediaStore on Q and later.
        // saveOrigin is passed as dealPng (quality 100 versus 50), and saveCompress as originPng
        // (PNG versus JPEG).
        return saveBitmap(bitmap, knockoutDir, name,
                true,
                saveOrigin,
                saveCompress,
                true,
                recycle,
                false);
    }

    public static SavedImage saveToCacheDir(Bitmap bitmap, String cacheRoot, String name,
                                            boolean includeSuffix,
                                            boolean saveOrigin,
                                            boolean saveCompress,
                                            boolean recycle) throws IOException {
        // Cache save into FileUtils2.getDiskCacheDir(cacheRoot): never through MediaStore and
        // never scanned, with the same saveOrigin and saveCompress mapping as saveToKnockoutDir.
        return saveBitmap(bitmap, FileUtils2.getDiskCacheDir(cacheRoot), name,
                includeSuffix,
                saveOrigin,
                saveCompress,
                false,
                recycle,
                true);
    }

    /**
     * Builds an ACTION_SEND intent and starts it. Returns false when image or file content yields
     * no Uri, or when shareTarget names a package that is not installed. Returns true once an
     * activity start is attempted.
     */
    public static boolean shareContent(Activity activity, int requestCode,
                                       int contentType,
                                       String shareTarget, Object content) {
        Intent share = new Intent(Intent.ACTION_SEND);
        if (contentType == ShareRequestCode.SHARE_PLAIN_TEXT ||
                contentType == ShareRequestCode.SHARE_IMAGE) {
            File file = null;
            Uri uri = null;
            if (content instanceof File) {
                file = (File) content;
            } else if (content instanceof String) {
                file = new File((String) content);
            } else if (content instanceof Uri) {
                uri = (Uri) content;
            } else if (content instanceof SavedImage) {
                SavedImage savedImage = (SavedImage) content;
                file = savedImage.getFile();
                uri = savedImage.getUri();
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && file != null) {
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            } else {
                ContentValues contentValues = new ContentValues(1);
                if (file != null) {
                    contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    // The authority is the application id plus ".fileprovider". getUriForFile
                    // throws IllegalArgumentException for a file outside the provider's configured
                    // paths.
                    uri = FileProvider.getUriForFile(activity, BuildEnv.getBuildConfig().getAPPLICATION_ID() + ".fileprovider", file);
                }
                if (uri == null) {
                    return false;
                }
                // The grant flags let the receiving app open the content Uri.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, uri);
            }
        }
        if (contentType == ShareRequestCode.SHARE_IMAGE) {
            share.setType("image/*");
        } else if (contentType == ShareRequestCode.SHARE_PLAIN_TEXT) {
            share.setType("text/plain");
        } else if (contentType == ShareRequestCode.SHARE_TEXT_ONLY) {
            String hashTag = "#Pro Knockout";
            String msg = hashTag + " android\t" + (String) content;
            share.putExtra(android.content.Intent.EXTRA_TEXT, msg);
        }
        switch (requestCode) {
            case ShareRequestCode.SHARE_CHOOSER:
                Intent.createChooser(share, "Choose Client");
                break;
            // Restricts the intent to the package in shareTarget; the install check below then
            // decides whether it starts.
            case ShareRequestCode.SHARE_APP_1:
            case ShareRequestCode.SHARE_APP_2:
            case ShareRequestCode.SHARE_APP_3:
            case ShareRequestCode.SHARE_APP_4:
            case ShareRequestCode.SHARE_APP_5:
            case ShareRequestCode.SHARE_APP_6:
            case ShareRequestCode.SHARE_APP_7:
            case ShareRequestCode.SHARE_APP_8:
                share.setAction(Intent.ACTION_SEND);
                share.setPackage(shareTarget);
                break;
            case ShareRequestCode.SHARE_EMAIL:
                share.setType("image/*");
                // The second setType replaces the first, so the email intent carries
                // message/rfc822.
                share.setType("message/rfc822");
                share.putExtra(android.content.Intent.EXTRA_SUBJECT, "#Pro Knockout android\t");
                share.putExtra(android.content.Intent.EXTRA_TEXT, "#Pro Knockout android\t");
                Intent.createChooser(share, "Choose Email Client");
                break;
            case ShareRequestCode.SHARE_WECHAT_TIMELINE:
                // shareTarget is the activity class inside the WeChat package
                share.setComponent(new ComponentName("com.tencent.mm", shareTarget));
                // Clearing shareTarget skips the install check below, so the intent starts
                // directly.
                shareTarget = null;
                break;
            default:
        }
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With a target, the intent starts only if the package is installed. A failed start is
        // caught and retried once with the fallback package when the first package was the primary
        // one. true is returned for any installed package, whether or not the launch succeeded.
        if (shareTarget != null) {
            if (isPackageInstalled(activity, shareTarget)) {
                try {
                    activity.startActivity(share);
                } catch (Exception e) {
                    // fall back to the Facebook app manager package
                    if ("com.facebook.katana".equals(share.getPackage())) {
                        share.setPackage("com.facebook.appmanager");
                        activity.startActivity(share);
                    }
                    e.printStackTrace();
                }
                return true;
            } else {
                return false;
            }
        } else {
            activity.startActivity(share);
            return true;
        }
    }

    /**
     * Returns the path of ic_launcher.png in the cache directory, saving iconBmp there on the
     * first call; later calls return the cached file without reading iconBmp. The save writes a
     * quality-100 PNG and recycles iconBmp.
     */
    public static String getLauncherIconPath(Bitmap iconBmp) {
        File cacheDir = FileUtils2.getDiskCacheDir(BaseApp.getContext(), CacheKeys.cacheDir);
        String launcher = "ic_launcher";
        String suffix = ".png";
        File iconFile = new File(cacheDir, launcher + suffix);
        if (iconFile.exists()) {
            return iconFile.getAbsolutePath();
        }
        try {
            SavedImage savedImage = saveToCacheDir(iconBmp, CacheKeys.cacheDir, launcher, true,
                    true, true, true);
            File file = SavedImage.fileFrom(savedImage);
            if (file != null) {
                return file.getAbsolutePath();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Save failures are caught, and the expected path is returned even if no file exists
        // there.
        return iconFile.getAbsolutePath();
    }
}
