/*
 * Carries one tag record of three strings (Type, nameclass, big, small makes four) and two ints,
 * pay and style, set through a constructor or setters. Its toString prints every field on one line
 * for logging.
 */
package com.ralbenex.design.widgets.beans;

public class KnockoutTagPojo {

    /**
     * 模式
     */
    private String Type;

    /**
     * 分类目录name
     */
    private String nameclass;

    /**
     * 是否付费
     */
    private int pay;

    /**
     * 样式
     */
    private int style;

    /**
     * 大目录
     */
    private String big;

    /**
     * 小目录
     */
    private String small;

    /**
     * All strings stay null and both ints stay 0 until set.
     */
    public KnockoutTagPojo() {
    }

    public String getBig() {
        return big;
    }

    public String getNameclass() {
        return nameclass;
    }

    public int getPay() {
        return pay;
    }

    public String getSmall() {
        return small;
    }

    public int getStyle() {
        return style;
    }

    public String getType() {
        return Type;
    }

    public void setBig(String big) {
        this.big = big;
    }

    public void setNameclass(String nameclass) {
        this.nameclass = nameclass;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Writes the capitalized field Type, and the lowercase parameter does not shadow it.
     */
    public void setType(String type) {
        Type = type;
    }

    /**
     * Prints the Type field under the label SaveType, so searches in logs must use that label
     * rather than Type.
     */
    @Override
    public String toString() {
        return "KnockoutTagPojo{" +
                "SaveType='" + Type + '\'' +
                ", nameclass='" + nameclass + '\'' +
                ", pay=" + pay +
                ", style=" + style +
                ", big='" + big + '\'' +
                ", small='" + small + '\'' +
                '}';
    }

    /**
     * Arguments follow the same order as toString: type, nameclass, pay, style, big, small.
     */
    public KnockoutTagPojo(String type, String nameclass, int pay, int style, String big, String small) {
        Type = type;
        this.nameclass = nameclass;
        this.pay = pay;
        this.style = style;
        this.big = big;
        this.small = small;
    }
}
