/*
 * Holds one media store entry, either an image or a video, together with its row id, content uri,
 * path, bucket, mime type, dates, orientation, size and, for videos, duration. It also carries
 * selection state for a UI: checked, disabled and two positions. Instances move between components
 * as a Parcelable, so writeToParcel and the Parcel constructor must handle the same fields in the
 * same order. Identity and sort order are defined here and are used when AlbumLoader sorts folder
 * contents.
 */
package com.ralsato.common_utils.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Sorting a list of these puts the most recently added first (see compareTo). Equality goes by
 * content uri, hashing by content uri.
 */
public class MediaFile implements Comparable<MediaFile>, Parcelable {
    /**
     * Values stored in mediaType; AlbumLoader sets TYPE_IMAGE for rows from the images table and
     * TYPE_VIDEO for rows from the video table.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * Source-retained IntDef, so lint can flag ints other than TYPE_IMAGE or TYPE_VIDEO where this
     * annotation is used; nothing is checked at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_IMAGE, TYPE_VIDEO})
    public @interface MediaKind {

    }
    //Content Uri row id
    private long rowId;
    //Content Uri
    private Uri uri;
    //Data absolute path

    private String absolutePath;
    private String bucketName;
    private String mimeType;
    /**
     * Only field compareTo reads; AlbumLoader fills it from the DATE_ADDED column.
     */
    private long addDate;
    private long dateModified;
    private int orientation;
    private long size;
    private @MediaKind
    int mediaType;
    private long duration;
    /**
     * Selection flags are plain state: nothing in this class reads them except the parcel code.
     */
    private boolean isChecked;
    /**
     * AlbumLoader sets this when a filter matches and keepDisabled is on, instead of dropping the
     * entry.
     */
    private boolean isDisable;
    private int position;
    private int selectPosition;

    public MediaFile() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
     * one side only makes every later value read from the wrong bytes. Each boolean is one byte,
     * and any nonzero byte reads as true.
     */
    public MediaFile(Parcel in) {
        rowId = in.readLong();
        uri = in.readParcelable(Uri.class.getClassLoader());
        absolutePath = in.readString();
        bucketName = in.readString();
        mimeType = in.readString();
        addDate = in.readLong();
        dateModified = in.readLong();
        orientation = in.readInt();
        size = in.readLong();
        mediaType = in.readInt();
        duration = in.readLong();
        isChecked = in.readByte() != 0;
        isDisable = in.readByte() != 0;
        position = in.readInt();
        selectPosition = in.readInt();
    }

    /**
     * Leaves uri null, so equals and hashCode fall back to object identity for such an entry.
     */
    public MediaFile(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The uri comparison is used only when both sides have a non-null uri. Otherwise it falls
        // back to Object.equals, so an entry with a uri and a copy without one are unequal unless
        // they are the same object.
        if (obj != null && obj instanceof MediaFile) {
            Uri otherUri = ((MediaFile) obj).getUri();
            if (this.uri != null && otherUri != null) {
                return this.uri.equals(otherUri);
            }
        }
        return super.equals(obj);
    }

    /**
     * Required by Parcelable; MediaFolder also passes it to createTypedArrayList to rebuild its
     * file list.
     */
    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel in) {
            return new MediaFile(in);
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };

    public String getAbsolutePath() {
        return absolutePath;
    }

    public long getAddDate() {
        return addDate;
    }

    public String getBucketName() {
        return bucketName;
    }

    public long getDateModified() {
        return dateModified;
    }

    public long getDuration() {
        return duration;
    }

    public @MediaKind
    int getMediaType() {
        return mediaType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPosition() {
        return position;
    }

    public long getRowId() {
        return rowId;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public long getSize() {
        return size;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public int hashCode() {
        // Hash follows the content uri; with a null uri it is the identity hash.
        if (uri != null) {
            return uri.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the read order of the Parcel constructor, so both must change
        // together.
        dest.writeLong(rowId);
        dest.writeParcelable(uri, flags);
        dest.writeString(absolutePath);
        dest.writeString(bucketName);
        dest.writeString(mimeType);
        dest.writeLong(addDate);
        dest.writeLong(dateModified);
        dest.writeInt(orientation);
        dest.writeLong(size);
        dest.writeInt(mediaType);
        dest.writeLong(duration);
        // Booleans are written as one byte each, 1 or 0, and the constructor maps any nonzero byte
        // back to true.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isDisable ? 1 : 0));
        dest.writeInt(position);
        dest.writeInt(selectPosition);
    }

    @Override
    public int compareTo(MediaFile another) {
        // The argument's addDate minus this one's gives newest-first order. For example, this at
        // 100 and another at 200 gives 100, which is positive, so this sorts after the newer
        // entry. The difference is a long: a gap of 3,000,000,000 cast straight to int would
        // become -1,294,967,296 and flip the order. That is why values beyond int range are
        // clamped to plus or minus Integer.MAX_VALUE, which keeps the sign.
        long compareNum = another.getAddDate() - getAddDate();
        //为了避免溢出 所以要用下面的方法处理
        if (compareNum > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (compareNum < -Integer.MAX_VALUE) {
            return -Integer.MAX_VALUE;
        }
        return (int) compareNum;
    }
}
