/*
 * Pairs a drawable resource id with a string resource id for one row of the account function list.
 * The values are mutable and unchecked, and toString prints both as raw integers.
 */
package com.ralsato.account.bean;

public class AccountFunBean {
    private int imageid;
    private int titleid;

    public AccountFunBean(int imageid,int titleid) {
        this.imageid = imageid;
        this.titleid = titleid;
    }

    public int getImageid() {
        return imageid;
    }

    public int getTitleid() {
        return titleid;
    }

    public void setImageid(int imageid) {
        this.imageid = imageid;
    }

    public void setTitleid(int titleid) {
        this.titleid = titleid;
    }

    @Override
    public String toString() {
        return "AccountFunBean{" +
                "imageid=" + imageid +
                ", titleid=" + titleid +
                '}';
    }
}
