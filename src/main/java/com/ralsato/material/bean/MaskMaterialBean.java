/*
 * Plain holder of three strings: an apply image, a preview image and a VIP flag kept as text
 * rather than a boolean.
 */
package com.ralsato.material.bean;

public class MaskMaterialBean {
    public String apply_image;
    public String isvip;
    public String preview_image;
    public MaskMaterialBean() {
    }

    public String getApply_image() {
        return apply_image;
    }

    public void setApply_image(String apply_image) {
        this.apply_image = apply_image;
    }

    /**
     * Arguments come in the order apply, preview, isvip, which differs from the field order.
     * Swapping the last two would store the flag as the preview image.
     */
    public MaskMaterialBean(String apply_image, String preview_image, String isvip) {
        this.apply_image = apply_image;
        this.preview_image = preview_image;
        this.isvip = isvip;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getPreview_image() {
        return preview_image;
    }

    public void setPreview_image(String preview_image) {
        this.preview_image = preview_image;
    }
}
