package com.ralsato.account.moudle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account server's VIP status answer; UserStore keeps it in MMKV as a Parcelable.
 */
public class StatusModel extends BaseModel implements Parcelable {
    public DataBean data;

    public StatusModel() {
    }

    protected StatusModel(Parcel in) {
        code = in.readInt();
        msg = in.readString();
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StatusModel> CREATOR = new Creator<StatusModel>() {
        @Override
        public StatusModel createFromParcel(Parcel in) {
            return new StatusModel(in);
        }

        @Override
        public StatusModel[] newArray(int size) {
            return new StatusModel[size];
        }
    };

    /**
     * isVip: an active subscription; isFVip: a permanent (lifetime) purchase.
     */
    public static class DataBean implements Parcelable {
        public boolean isVip;
        public boolean isFVip;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            isVip = in.readByte() != 0;
            isFVip = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (isVip ? 1 : 0));
            dest.writeByte((byte) (isFVip ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
