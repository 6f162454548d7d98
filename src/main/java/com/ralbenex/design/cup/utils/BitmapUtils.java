/*
 * Loads, downsamples, orients and caches bitmaps. compressImageToBitmapAuto2 reads the file's
 * bounds, picks a sample size with computeSize, decodes with retries on memory exhaustion, then
 * turns the result upright by feeding the EXIF angle from readPictureDegree into rotaingImageView.
 * The cache methods write a bitmap into the disk LRU cache under a key built from the current
 * millisecond time and return the cache path for that time.
 */
package com.ralbenex.design.cup.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.ralbenex.design.cup.bean.BitmapInfoBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtils {



    //获取缓存路径
    public static String viewForCache(Context context, Bitmap bitmap){
        OutputStream fout = null;
        // The key comes from the current time in milliseconds, and the same value is passed to
        // getDisKey at the end so the returned path names this entry.
        long timer = System.currentTimeMillis();
        try {
            String key = DiskLruCacheUtils.getInstance(context).hashKeyForDisk(""+timer);
            /**编辑指定Key的条目*/
            DiskLruCacheUtils.getInstance(context);
            DiskLruCache.Editor editor = DiskLruCacheUtils.mDiskLruCache.edit(key);
            fout = editor.newOutputStream(0);
            if (DiskLruCacheUtils.getInstance(context).bitmapToStream(bitmap,fout)) {
                if (fout!=null)
                    fout.flush();
                editor.commit();
            } else {
                editor.abort();
            }
            if (fout!=null)
                fout.close();
            return DiskLruCacheUtils.getDisKey(context,""+timer);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    //获取缓存路径
    public static String viewForCachePNG(Context context, Bitmap bitmap) {
        OutputStream fout = null;
        long timer = System.currentTimeMillis();
        try {
            String key = DiskLruCacheUtils.getInstance(context).hashKeyForDisk("" + timer);
            /**编辑指定Key的条目*/
            DiskLruCacheUtils.getInstance(context);
            DiskLruCache.Editor editor = DiskLruCacheUtils.mDiskLruCache.edit(key);
            fout = editor.newOutputStream(0);
            if (DiskLruCacheUtils.getInstance(context).bitmapToStreamPNG(bitmap, fout)) {
                if (fout != null)
                    fout.flush();
                editor.commit();
            } else {
                editor.abort();
            }
            if (fout != null)
                fout.close();
            return DiskLruCacheUtils.getDisKey(context, "" + timer);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 通过大小来加载图片
     *
     * @param context
     * @param res
     * @return
     */
    public static Bitmap bitmapByDrawableResId(Context context, int res) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inInputShareable = true;

        return bitmapByDrawableResId(context, res, opts);
    }

    public static Bitmap bitmapDrawable(Context context, int res) {
        return BitmapFactory.decodeResource(context.getResources(), res);
    }

    /**
     * 对图片进行压缩处理
     * 通过判断图片的宽高粗略的分辨图片(这里图片宽高比越小，图片可能过大，这里进行压缩)
     *
     * @param path 判断图片的路径
     * @return Bitmap 压缩后的图片
     */
    public static Bitmap compressImageToBitmapAuto(String path) {
        // The sample size in the bean is discarded; callers that need it use
        // compressImageToBitmapAuto2.
        return compressImageToBitmapAuto2(path).getmBmp();
    }

    public static BitmapInfoBean compressImageToBitmapAuto2(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the size
        // can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = computeSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        // inSampleSize表示缩略图大小为原始图片大小的几分之一，若该值为3，则取出的缩略图的宽和高都是原始图片的1/3，图片大小就为原始大小的1/9。
        options.inSampleSize = inSampleSize;
        // 创建Bitmap图片
        Bitmap bitmap = null;
        boolean flag = false;
        // Each OutOfMemoryError raises the sample size by one and decodes again, e.g. 2 then 3,
        // until a decode returns; a null from an unreadable file also ends the loop.
        do {
            try {
                bitmap = BitmapFactory.decodeFile(path, options);
                flag = false;
            } catch (OutOfMemoryError e) {
                inSampleSize++;
                options.inSampleSize = inSampleSize;
                flag = true;
            }
        } while (flag);

        //修正角度
        int dgree = readPictureDegree(path);
        if (bitmap != null)
            bitmap = rotaingImageView(dgree,bitmap);
        return new BitmapInfoBean(bitmap,inSampleSize);
    }



    // 计算缩放比例
    public static int computeSize(int width, int height) {
        // The reference frame is 1280 by 960, so sch_max is 1280 and the 1.3 threshold is 1664.
        int sch_w = 1280; //显示图像的宽度W
        int sch_h = sch_w*3/4; //显示图像的高度H
        int size = 1;

        if(width%2==1)
            width++;

        if(height%2==1)
            height++;

        int src_max = Math.max(width, height);
        int sch_max = Math.max(sch_w, sch_h);
        int src_min = Math.min(width, height);
        float ratio = (float)src_min/src_max;

        // Near-square images (ratio above 9/16) use fixed steps: 4000x3000 has src_max 4000,
        // between 1664 and 4990, giving 2; 6000x4500 gives 4; 12000x9000 gives 12000/1280 = 9;
        // src_max of exactly 4990 also reaches the last branch, giving 3.
        if(ratio<=1&&ratio>(float)9/16){
            if(src_max<(sch_max*1.3)){
                size = 1;
            }else if(src_max>=(sch_max*1.3) && src_max<4990){
                size = 2;
            }else if(src_max>4990 && src_max<(sch_max*8)){
                size = 4;
            }else{
                size = src_max/sch_max;//缩放比例
                if(size==0) size = 1;
            }

        }else if(ratio<=(float)9/16&&ratio>(float)1/2){
            // For ratios in (1/2, 9/16] the size is the integer quotient, e.g. 1920x1080 gives
            // 1920/1280 = 1.
            size = src_max/sch_max; //缩放比例: 注意高宽比例
            if(size==0) size = 1;

        }else{
            // For ratios of 1/2 or less this equals ceil(src_min/1280): 8000x3000 has ratio 0.375,
            // giving ceil(8000/3413.3) = ceil(2.34) = 3.
            int nh = (int)Math.ceil((double)src_max/(sch_max/(double)ratio)); //缩放比例: 注意高宽比例
            size = nh;
        }

        return size;
    }



    //修正角度
    public static int readPictureDegree(String path) {
        int degree=0;
        try
        {
            ExifInterface exifInterface=new ExifInterface(path);
            int orientation=exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to an angle; normal, mirrored or transposed
            // orientations and an unreadable file all leave 0.
            switch (orientation)
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree=90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree=180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree=270;
                    break;

            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return degree;
    }

    //修正角度
    public static Bitmap rotaingImageView(int angle,Bitmap bitmap){
        Bitmap retoBitmap=null;
        try {
            Matrix matrix=new Matrix();
            matrix.postRotate(angle);
            // With filtering on, the rotated copy is smoothed; when it is a new object the source
            // is recycled, so callers must not use the passed bitmap afterwards, while a source
            // returned unchanged by createBitmap is kept.
            retoBitmap=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
            if(retoBitmap==null)
                retoBitmap=bitmap;
            if(bitmap!=retoBitmap)
                bitmap.recycle();
        } catch (OutOfMemoryError e) {

            retoBitmap=bitmap;
        }

        return retoBitmap;
    }

    public static Bitmap rotateImageView(int angle,Bitmap bitmap){
        //旋转图片 动作
        Matrix matrix=new Matrix();;
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap=null;
        try {
            resizedBitmap=Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        // An OutOfMemoryError leaves resizedBitmap null, so this check returns the unrotated
        // source, as rotaingImageView does.
        if(resizedBitmap==null)
            resizedBitmap=bitmap;
        if(bitmap!=resizedBitmap)
            bitmap.recycle();
        return resizedBitmap;
    }




    /**
     * 通过大小来加载图片
     *
     * @param context
     * @param res
     * @param opts
     * @return
     */
    public static Bitmap bitmapByDrawableResId(Context context, int res, BitmapFactory.Options opts) {

        Bitmap bitmap;
        // Decoding the raw stream with the given options, unlike decodeResource in bitmapDrawable,
        // applies no density scaling to the resource.
        InputStream is = context.getResources().openRawResource(res);
        try {
            bitmap = BitmapFactory.decodeStream(is, null, opts);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
