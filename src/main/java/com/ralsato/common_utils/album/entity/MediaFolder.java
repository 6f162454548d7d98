/*
 * Groups MediaFile entries under a name, either one media store bucket or the combined folder
 * AlbumLoader puts first, with checked and use-camera flags. It is parcelable along with its whole
 * file list, and each file is written through MediaFile's own parcel code. getConfigName turns a
 * fixed set of common folder names into Chinese display names when the device language is Chinese.
 */
package com.ralsato.common_utils.album.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

public class MediaFolder implements Parcelable {
    private String name;
    private boolean isChecked;
    private boolean useCamera;

    public MediaFolder() {
    }

    /**
     * Appends without checking for duplicates; AlbumLoader adds the same MediaFile object both to
     * the combined folder and to its bucket folder.
     */
    public void addAlbumFile(MediaFile mediaFile) {
        mMediaFiles.add(mediaFile);
    }

    /**
     * Returns the live list, not a copy; AlbumLoader sorts it in place through this getter.
     */
    public ArrayList<MediaFile> getAlbumFiles() {
        return mMediaFiles;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }


    public boolean isUseCamera() {
        return useCamera;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setUseCamera(boolean useCamera) {
        this.useCamera = useCamera;
    }

    @Override
    public String toString() {
        // Reports how many files the folder holds, not the files themselves.
        return "MediaFolder{" +
                "name='" + name + '\'' +
                ", mMediaFiles=" + mMediaFiles.size() +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name, file list, checked, then useCamera; the Parcel constructor reads in this order.
        // writeTypedList writes each entry through MediaFile.writeToParcel.
        dest.writeString(name);
        dest.writeTypedList(mMediaFiles);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (useCamera ? 1 : 0));
    }

    public MediaFolder(Parcel in) {
        name = in.readString();
        // Replaces the empty list from the field initializer, which runs before this constructor
        // body, with entries rebuilt through MediaFile.CREATOR.
        mMediaFiles = in.createTypedArrayList(MediaFile.CREATOR);
        isChecked = in.readByte() != 0;
        useCamera = in.readByte() != 0;
    }

    public static final Creator<MediaFolder> CREATOR = new Creator<MediaFolder>() {
        @Override
        public MediaFolder createFromParcel(Parcel source) {
            return new MediaFolder(source);
        }

        @Override
        public MediaFolder[] newArray(int size) {
            return new MediaFolder[size];
        }
    };

    /**
     * Returns "" for a null or empty name. Locale.SIMPLIFIED_CHINESE.getLanguage() is "zh", so any
     * Chinese-language default locale gets the translations. Matching is exact and case-sensitive,
     * so "camera" or any name not listed is returned unchanged, as is every name in other
     * languages.
     */
    public String getConfigName() {
        // Works on a local copy so the folder's stored name is never overwritten.
        String name = this.name;
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (Locale.getDefault().getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            switch (name) {
                case "bluetooth":
                    name = "蓝牙";
                    break;
                case "Download":
                    name = "系统下载";
                    break;
                case "DCIM":
                    name = "相册";
                    break;
                case "Camera":
                    name = "相机";
                    break;
                case "knockout":
                    name = "Kncokout智能抠图";
                    break;
                case "taobao":
                    name = "淘宝";
                    break;
                case "tencent":
                    name = "腾讯";
                    break;
                case "Screenshots":
                    name = "截图";
                    break;
                case "Pictures":
                    name = "图片";
                    break;
                case "WeiXin":
                    name = "微信";
                    break;
                case "Movies":
                    name = "电影";
                    break;
                case "QQBrowser":
                    name = "QQ浏览器";
                    break;
            }
        }
        return name;
    }

    /**
     * Initialized at declaration, so a folder made by the no-argument constructor starts with an
     * empty list rather than null.
     */
    private ArrayList<MediaFile> mMediaFiles = new ArrayList<>();
}
