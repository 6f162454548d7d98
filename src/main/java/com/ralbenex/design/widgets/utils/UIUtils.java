/*
 * Static helpers that resolve colors, dimensions, strings and drawables from Android resources,
 * read screen size, turn drawables into bitmaps, load images with Glide, request media scans,
 * compare strings and parse a bundled JSON asset. Each resource lookup goes through getResources.
 * Methods without a Context argument use BaseApp.getAppContext(), so that context must be
 * available before their first call. The API-level branches use the overloads that take a Theme on
 * newer releases and the older overloads otherwise.
 */
package com.ralbenex.design.widgets.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralsato.common_utils.BitmapDrawHelper;
import com.ralsato.material.BaseApp;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class UIUtils {
    /**
     * Branches at API 23 because Resources.getColor(int, Theme) exists only from that release. A
     * null theme resolves the color without theme attributes. An unknown id throws
     * Resources.NotFoundException.
     */
    public  static int getColor(@ColorRes int colorId){
        if (Build.VERSION.SDK_INT >= 23) {
            return getResources(BaseApp.getAppContext()).getColor(colorId,null);
        } else {
            return getResources(BaseApp.getAppContext()).getColor(colorId);
        }
    }

    /**
     * Same lookup as the overload without a context, except that a null context falls back to the
     * app context instead of failing.
     */
    public  static int getColor(Context context, @ColorRes int colorId){
        if (context == null) {
            context = BaseApp.getAppContext();
        }
        if (Build.VERSION.SDK_INT >= 23) {
            return getResources(context).getColor(colorId,null);
        } else {
            return getResources(context).getColor(colorId);
        }
    }

    /**
     * No null fallback here, so the caller must pass a non-null context.
     */
    public  static ColorStateList getColorStateList(Context context,int colorId){
        return getResources(context).getColorStateList(colorId);
    }

    /**
     * getDimensionPixelSize rounds to whole pixels and keeps any nonzero value at least 1, so
     * 1.5px becomes 2 and 0.2px becomes 1.
     */
    public  static int getDimens(Context context,int dimenId){
        return getResources(context).getDimensionPixelSize(dimenId);
    }



    /**
     * If the framework lookup throws NotFoundException, the stack trace is printed and the lookup
     * is retried with AppCompatResources, which can also load vector drawables on older releases.
     * The exception is not rethrown.
     */
    public  static Drawable getDrawable(@DrawableRes int resId){
        Drawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                drawable = getResources(BaseApp.getAppContext()).getDrawable(resId,null);
            }catch (Resources.NotFoundException e){
                e.printStackTrace();
                drawable = AppCompatResources.getDrawable(BaseApp.getAppContext(), resId);
            }
        } else {
            try {
                drawable = getResources(BaseApp.getAppContext()).getDrawable(resId);
            }catch (Resources.NotFoundException e){
                e.printStackTrace();
                drawable = AppCompatResources.getDrawable(BaseApp.getAppContext(), resId);
            }
        }
        return drawable;
    }


    public static String getString(Context context, int id) {
        return getResources(context).getString(id);
    }

    /**
     * Same fallback as the overload that takes only an id, but both lookups resolve against the
     * given context instead of the app context.
     */
    public static Drawable getDrawable(Context context, int id) {
        Drawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                drawable = getResources(context).getDrawable(id,null);
            }catch (Resources.NotFoundException e){
                e.printStackTrace();
                drawable = AppCompatResources.getDrawable(context, id);
            }
        } else {
            try {
                drawable = getResources(context).getDrawable(id);
            }catch (Resources.NotFoundException e){
                e.printStackTrace();
                drawable = AppCompatResources.getDrawable(context, id);
            }
        }
        return  drawable;
    }


    public static String[] getStringArray(int id) {
        return getResources(BaseApp.getAppContext()).getStringArray(id);
    }

    public static int[] getIntegergArray(int id) {
        return getResources(BaseApp.getAppContext()).getIntArray(id);
    }


    /**
     * Inflates with a null parent, so layout_* attributes on the root view are not applied and the
     * view is not attached to anything.
     */
    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }


    /**
     * A type of 0 returns the display width in pixels, and any other value returns the height.
     * Both come from the resources' DisplayMetrics.
     */
    public static int getWindowWidthAndHeight(Context activity, int type) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        if (type == 0) {
            return w_screen;
        } else {
            return h_screen;
        }
    }

    /**
     * A BitmapDrawable returns its own bitmap and ignores w and h. Any other drawable is drawn
     * into a new w×h ARGB_8888 bitmap, so 100×50 allocates 100*50*4 = 20,000 bytes. The canvas
     * borrowed from BitmapDrawHelper is given back through releaseCanvas once drawing is done.
     */
    public static Bitmap decodeResource(Resources resources, int id, int w, int h) {
        Drawable drawable =  resources.getDrawable(id);
        if( drawable == null ){
            return null;
        }
        if( drawable instanceof BitmapDrawable){
            return ((BitmapDrawable)drawable).getBitmap();
        }
        Bitmap bitmapOrg = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas obtainCanvas = BitmapDrawHelper.obtainCanvas();
        obtainCanvas.setBitmap(bitmapOrg);
        // Without setBounds the drawable keeps its default empty bounds and draws nothing onto the
        // bitmap.
        drawable.setBounds(0,0,w,h);
        drawable.draw(obtainCanvas);
        BitmapDrawHelper.releaseCanvas(obtainCanvas);
        return bitmapOrg;
    }




    /**
     * Loads only when the view is non-null and isCach is true, with Glide caching both the source
     * data and the decoded resource on disk. When isCach is false, the call does nothing.
     */
    public static void glideLoadImg(ImageView view, Object obj,boolean isCach) {
        if(view!=null)
            if (isCach) {
                Glide.with(view)
                        .load(obj)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .into(view);
            }
    }



    public static void setText(TextView view, String text) {
        if(view != null){
            view.setText(text);
        }
    }

    /**
     * This overload treats the int as a string resource id, not as a number to display.
     */
    public static void setText(TextView view, int text) {
        if(view != null){
            view.setText(text);
        }
    }


    /**
     * Broadcasts a media scanner request for the single given uri through the caller's context.
     */
    public static void mediaScanToUri(Context context, Uri uri){
        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = uri;
        mediaScannerIntent.setData(contentUri);
        context.sendBroadcast(mediaScannerIntent);
    }

    /**
     * Passes null mime types and no callback, so the scanner infers each file's type and
     * completion is not reported back.
     */
    public static void mediaScanToFile(Context context, @NonNull String... paths){
        MediaScannerConnection.scanFile(context, paths, null, null);
    }


    /**
     * 多个条件或运算
     */
    public static boolean multipleOrEquals(String text1, String... compare) {
        // Returns true if text1 equals any element of compare, and TextUtils.equals counts two
        // nulls as equal. For ("a", "b", "a") the loop yields false, then true. An empty array
        // returns false, and a null array throws inside the try, which turns it into false.
        boolean isEquals = false;
        try {
            for (String text2 : compare) {
                isEquals = isEquals || TextUtils.equals(text1, text2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isEquals = false;
        }
        return isEquals;
    }

    public static void setDrawableTint(@NonNull Drawable drawable, @ColorInt int tint) {
        // mutate() gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrappedDrawable, tint);
    }


    /**
     * Reads the asset json/out.json line by line as UTF-8 and parses it with Gson into
     * KnockoutJSON. Line breaks are dropped when the lines are joined. If the asset cannot be
     * read, the buffer stays empty, Gson returns null for empty input, and a default KnockoutJSON
     * is returned instead.
     */
    public static KnockoutJSON JsonToStickerClass() {
        KnockoutJSON clazz = null;
        StringBuffer bf = new StringBuffer();
        try {
            InputStream is = BaseApp.getAppContext().getAssets().open("json/out.json");
            //指定编码格式
            InputStreamReader reader = new InputStreamReader(is,"UTF-8");
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line = "";
            while ((line = bufferedReader.readLine()) != null){
                bf.append(line);
            }
            bufferedReader.close();
            reader.close();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        String json = bf.toString();
        clazz = gson.fromJson(json,KnockoutJSON.class);
        if(clazz == null){
            clazz = new KnockoutJSON();
        }
        return clazz;
    }
    /**
     * Performs the same read and parse of json/out.json as JsonToStickerClass, re-reading the
     * asset and building a new object on every call.
     */
    public static KnockoutJSON KnockoutJsonToClass() {
        KnockoutJSON clazz = null;
        StringBuffer bf = new StringBuffer();
        try {
            InputStream is = BaseApp.getAppContext().getAssets().open("json/out.json");
            //指定编码格式
            InputStreamReader reader = new InputStreamReader(is,"UTF-8");
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line = "";
            while ((line = bufferedReader.readLine()) != null){
                bf.append(line);
            }
            bufferedReader.close();
            reader.close();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        String json = bf.toString();
        clazz = gson.fromJson(json,KnockoutJSON.class);
        if(clazz == null){
            clazz = new KnockoutJSON();
        }
        return clazz;
    }

}
