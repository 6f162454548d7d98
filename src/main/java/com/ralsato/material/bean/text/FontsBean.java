/*
 * Groups fonts into a zh list and an en list, each paired with a root URI and a join URI string,
 * and defines the integer codes used for FontBean's save type. The lists are held by reference as
 * given; the class only stores and returns them.
 */
package com.ralsato.material.bean.text;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class FontsBean {
    private List<FontBean> zh;
    private List<FontBean> en;
    private String         rootUri;
    private String         joinUri;
    private String         rootUriEn;
    private String         joinUriEn;

    public List<FontBean> getEn() {
        return en;
    }

    public String getJoinUri() {
        return joinUri;
    }

    public String getJoinUriEn() {
        return joinUriEn;
    }

    public String getRootUri() {
        return rootUri;
    }

    public String getRootUriEn() {
        return rootUriEn;
    }

    public List<FontBean> getZh() {
        return zh;
    }

    public void setEn(List<FontBean> en) {
        this.en = en;
    }

    public void setJoinUri(String joinUri) {
        this.joinUri = joinUri;
    }

    public void setJoinUriEn(String joinUriEn) {
        this.joinUriEn = joinUriEn;
    }

    public void setRootUri(String rootUri) {
        this.rootUri = rootUri;
    }

    public void setRootUriEn(String rootUriEn) {
        this.rootUriEn = rootUriEn;
    }

    public void setZh(List<FontBean> zh) {
        this.zh = zh;
    }

    /**
     * IntDef with SOURCE retention lets lint check that only these four codes are passed where
     * FontSaveType is used; nothing of it is kept at runtime.
     */
    @IntDef({FontSaveType.NET, FontSaveType.SYSTEM, FontSaveType.ASSEST, FontSaveType.SD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontSaveType {
        // Each code is its predecessor plus one, giving NET 0, SYSTEM 1, ASSEST 2, SD 3; inserting
        // or reordering one shifts the rest and changes the meaning of codes already stored in
        // FontBean rows.
        int NET = 0;
        int SYSTEM = NET + 1;
        int ASSEST = SYSTEM + 1;
        int SD = ASSEST + 1;
    }

}
