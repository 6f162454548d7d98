/*
 * Holds the shared state for editor tool controllers: a root view searched for widgets, the
 * editing view that receives bitmaps, an optional context and a flag. Subclasses implement a
 * lifecycle (`init`, `begin`, `end`, `show`) and a visibility query. They route image loading
 * through `glideBitmap`, which delivers every image to a bitmap target, whether it comes from
 * Glide or from a direct decode.
 */
package com.ralbenex.design.phone.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.ralbenex.design.widgets.custom_view.PhoneModelView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralsato.common_utils.BuildEnv;
import com.ralsato.common_utils.source.ImageParcelable;
import com.ralsato.common_utils.source.ImageSource;

public abstract class BaseController {

    public View layout_2;
    public PhoneModelView editView;
    /**
     * Stays null when built through the first two constructors, so subclasses that pass it to
     * adapters need one of the context constructors.
     */
    public Context context;
    /**
     * Defaults to false and is set only by the two constructors that take it; `PhoneStickerCtl`
     * uses it to pick which toolbar button shows the selected state.
     */
    public boolean isNotAnother = false;

    public BaseController(View layout_2) {
        this.layout_2 = layout_2;
    }

    public BaseController(View layout_2, PhoneModelView editView, boolean isNotAnother) {
        this.layout_2 = layout_2;
        this.editView = editView;
        this.isNotAnother = isNotAnother;
    }

    public BaseController(Context context, View layout_2, PhoneModelView editView) {
        this.context = context;
        this.layout_2 = layout_2;
        this.editView = editView;
    }

    public BaseController(Context context, View layout_2, PhoneModelView editView, boolean isNotAnother) {
        this.context = context;
        this.layout_2 = layout_2;
        this.editView = editView;
        this.isNotAnother = isNotAnother;
    }



    public abstract void begin();

    public abstract void end();

    public abstract void show();

    public abstract void init();

    /**
     * Subclasses return true while one of their slide-in panels is visible.
     */
    public abstract boolean isVisition();

    /**
     * File-system images go to Glide by URI on Android 10 and later, and by path before that.
     * Other `ImageParcelable` values are decoded synchronously on the calling thread and handed to
     * the target with a null transition, and a null decode means the target is never called. Any
     * other object is given to Glide unchanged, tied to `editView`'s lifecycle.
     */
    public void glideBitmap(Object path, SimpleTarget<Bitmap> bitmapSimpleTarget) {
        if (path instanceof ImageParcelable) {
            ImageParcelable s = (ImageParcelable) path;
            if (s.fromFileSystem()) {
                Glide.with(editView).asBitmap().load(BuildEnv.isAndroid10Plus() ? (Object) s.getUri() : (Object) s.getPath()).into(bitmapSimpleTarget);
            } else {
                Bitmap image = ImageSource.Companion.create(s).decodeDefault();
                if (image != null) {
                    bitmapSimpleTarget.onResourceReady(image, null);
                }
            }
        } else {
            Glide.with(editView).asBitmap().load(path).into(bitmapSimpleTarget);
        }
    }
}
