/*
 * Wraps a data object of version-check fields; forceUpdate and isUpdate are int flags rather than
 * booleans, and both classes print their fields through toString.
 */
package com.ralsato.account.moudle;

/**
 * 判断是否更新
 */
public class UpdateAppModel extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public String updateUrl;
        public String lastVersion;
        public String minVersion;
        public int forceUpdate;
        public int isUpdate;
        public String updateDesc;

        @Override
        public String toString() {
            return "DataBean{" +
                "updateUrl='" + updateUrl + '\'' +
                ", lastVersion='" + lastVersion + '\'' +
                ", minVersion='" + minVersion + '\'' +
                ", forceUpdate=" + forceUpdate +
                ", isUpdate=" + isUpdate +
                ", updateDesc='" + updateDesc + '\'' +
                '}';
        }

    }

    /**
     * Appends code and msg, which come from BaseModel, after the nested text:
     * UpdateAppModel{data=DataBean{...}, code=..., msg='...'}.
     */
    @Override
    public String toString() {
        return "UpdateAppModel{" +
            "data=" + data +
            ", code=" + code +
            ", msg='" + msg + '\'' +
            '}';
    }
}
