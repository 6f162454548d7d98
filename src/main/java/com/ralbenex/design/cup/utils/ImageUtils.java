package com.ralbenex.design.cup.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads of the cup screens' icons and previews (a drawable id, a path or a uri).
 */
public class ImageUtils {

    private static final int ROUND_RADIUS = 12;

    public static void loadImage(Context context, Object source, ImageView imageView) {
        Glide.with(context).load(source).into(imageView);
    }

    public static void loadRoundImage(Context context, Object source, ImageView imageView) {
        Glide.with(context).load(source)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(ROUND_RADIUS)))
                .into(imageView);
    }
}
