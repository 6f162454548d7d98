/*
 * LitePal-backed record of a limited-use feature: a name, a usage limit, counts of uses left and
 * used, a lock count and an index. Callers keep the counters consistent themselves through the
 * setters. Only the two-argument constructor derives one counter from another.
 */
package com.ralsato.material.bean;

import org.litepal.crud.LitePalSupport;

//这是一个高级功能的实体类 名字 使用次数  未使用次数 已使用次数 限制使用

public class HighFunBean extends LitePalSupport {
    private String name;
    private int limitUseCount;
    private int unUsedCount;
    private int usedCount;
    private int lockCount;

    /**
     * Stores the counters exactly as given. lockCount and limitUseArrayIndex stay 0.
     */
    public HighFunBean(String name, int limitUseCount, int unUsedCount, int usedCount) {
        this.name = name;
        this.limitUseCount = limitUseCount;
        this.unUsedCount = unUsedCount;
        this.usedCount = usedCount;
    }

    /**
     * Same as the four-argument form, and also sets the index. lockCount stays 0.
     */
    public HighFunBean(String name, int limitUseCount, int unUsedCount, int usedCount, int limitUseArrayIndex) {
        this.name = name;
        this.limitUseCount = limitUseCount;
        this.unUsedCount = unUsedCount;
        this.usedCount = usedCount;
        this.limitUseArrayIndex = limitUseArrayIndex;
    }

    public void setLockCount(int lockCount) {
        this.lockCount = lockCount;
    }

    public int getLockCount() {
        return lockCount;
    }

    /**
     * Leaves every field at its default: a null name and all counts 0.
     */
    public HighFunBean() {
    }
    public HighFunBean(String name) {
        this.name = name;
    }

    public void setUnUsedCount(int unUsedCount) {
        this.unUsedCount = unUsedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public int getUnUsedCount() {
        return unUsedCount;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public String getName() {
        return name;
    }

    public int getLimitUseCount() {
        return limitUseCount;
    }

    /**
     * Starts with the full allowance. For limitUseCount 5 this gives unUsedCount 5 and usedCount
     * 0, while lockCount and limitUseArrayIndex stay 0.
     */
    public HighFunBean(String name, int limitUseCount) {
        this.name = name;
        this.limitUseCount = limitUseCount;
        this.unUsedCount=limitUseCount;
        this.usedCount=0;
    }

    public void setLimitUseArrayIndex(int limitUseArrayIndex) {
        this.limitUseArrayIndex = limitUseArrayIndex;
    }

    public void setLimitUseCount(int limitUseCount) {
        this.limitUseCount = limitUseCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Declared after the methods, but it is set by the five-argument constructor and by
     * setLimitUseArrayIndex. It is 0 by default.
     */
    private int limitUseArrayIndex;

    public int getLimitUseArrayIndex() {
        return limitUseArrayIndex;
    }

    @Override
    public String toString() {
        return "HighFunBean{" +
                "\nname='" + name + '\'' +
                "\n, limit=" + limitUseCount +
                "\n, unUsedCount=" + unUsedCount +
                "\n, usedCount=" + usedCount +
                "\n, limitUseArrayIndex=" + limitUseArrayIndex +
                '}';
    }
}
