/*
 * Static helpers that find app cache and file directories, read a file into a String, and write
 * bitmaps, OkHttp response bodies and strings to disk or to a content Uri, plus recursive
 * deletion. Two static fields are shared. context is set by init, or fetched through reflection on
 * ActivityThread when it is first needed and still null. cacheDir is set by init, or filled on the
 * first getDiskCacheDir call and reused after that. Calling init first avoids the reflection
 * lookup, which throws NullPointerException when no Application can be obtained. Most I/O failures
 * are printed and turned into null, empty-string or false results, but the bitmap save methods can
 * throw IOException.
 */
package com.ralsato.common_utils.files;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

import okhttp3.ResponseBody;

public class FileUtils2
{
    /**
     * Set by init, or lazily by getDiskCacheDir(Context, String) on first use; once set, the
     * Context passed to getDiskCacheDir no longer changes the root it returns.
     */
    public static File cacheDir;//缓存系统自带的
    public static File fileDir;//文件目录
    /**
     * Used by the overloads that take no Context and by the media scan in save; filled by init or
     * by getApplicationByReflect.
     */
    private static Context context;

    /**
     * Starts the walk at depth 1, so the given directory is deleted along with its contents;
     * returns false if it does not exist.
     */
    public static boolean delAllFile(File directory)
    {
        return delFile(directory, 1);
    }

    /**
     * Starts at depth 0, the only level at which a directory is kept rather than deleted.
     */
    public static boolean delFile(File file)
    {
        return delFile(file, 0);
    }

    //通过反射获取当前的 Application
    private static Application getApplicationByReflect()
    {
        try
        {
            // Calls the framework's ActivityThread.currentActivityThread() and then
            // getApplication() through reflection, so the helpers work without init supplying a
            // Context.
            @SuppressLint("PrivateApi")
            Object activityThread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getClass().getMethod("getApplication").invoke(activityThread);

            // A null Application raises the same NullPointerException as a reflection failure, so
            // callers see one error for both cases.
            if (app == null)
            {
                throw new NullPointerException("u should initBuild first");
            }
            return (Application) app;
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        // Reached only after one of the reflection exceptions above was caught and printed.
        throw new NullPointerException("u should initBuild first");
    }

    public static File getCacheDir(Context context)
    {
        File cacheDir;
        // The external cache is chosen when storage is mounted or is built in and not removable;
        // otherwise, or if the external call throws, the internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable())
        {
            try
            {
                cacheDir = context.getExternalCacheDir();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                cacheDir = context.getCacheDir();
            }
        } else
        {
            try
            {
                cacheDir = context.getCacheDir();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                cacheDir = context.getCacheDir();
            }
        }
        return cacheDir;
    }

    /**
     * 获取缓存文件目录
     */
    public static File getDiskCacheDir(String fileName)
    {
        // Resolves the Context on the first call and reuses it for later ones.
        if (context == null)
        {
            context = getApplicationByReflect();
        }
        return getDiskCacheDir(context, fileName);
    }

    /**
     * @param fileName 文件夹名称
     *                 getExternalFilesDir()方法可以访问sdcard的files文件夹下的文件(/storage/sdcard/Android/data/{package_name}/files)，并且跟随应用生命周期。
     *                 当应用被删除时，该目录下的文件会被删除。
     */
    public static File getExternalFileDirByName(String fileName)
    {
        if (context == null)
        {
            context = getApplicationByReflect();
        }
        return getFileDir(context, fileName);
    }

    /**
     * @param dirPath 文件夹路径
     *                getExternalFilesDir()方法可以访问sdcard的files文件夹下的文件(/storage/sdcard/Android/data/{package_name}/files)，并且跟随应用生命周期。
     *                当应用被删除时，该目录下的文件会被删除。
     */
    public static File getFileDir(Context context, String dirPath)
    {
        // Starts from the internal cache so the non-external branch nests dirPath under it; for
        // "logs" that gives the internal cache plus "/logs", while the external branch asks
        // getExternalFilesDir for its "logs" directory. new File only builds a path and creates
        // nothing on disk.
        File cacheDir = context.getCacheDir();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable())
        {
            try
            {
                cacheDir = context.getExternalFilesDir(dirPath);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                cacheDir = new File(context.getCacheDir(), dirPath);
            }
        } else
        {
            try
            {
                cacheDir = new File(cacheDir, dirPath);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return cacheDir;
    }

    /**
     * @param subDir 缓存子目录
     * @return 缓存目录文件
     */
    public static File getDiskCacheDir(Context context, String subDir)
    {
        // Computed once; for subDir "img" the result is cacheDir/img, and the directory itself is
        // not created here.
        if (cacheDir == null)
        {
            cacheDir = getCacheDir(context);
        }
        return new File(cacheDir, subDir);
    }

    /**
     * Stores the Context and resolves the cache root eagerly, so later calls skip the reflection
     * lookup.
     */
    public static void init(Context context)
    {
        FileUtils2.context = context;
        FileUtils2.cacheDir = FileUtils2.getCacheDir(context);
        new Thread(() ->
        {
        }).start();
    }

    public static String readFile2String(String dirPath, String fileName)
    {
        return readFile2String(new File(dirPath, fileName));
    }

    /**
     * @param file 文件路径
     * @return 文件字符串
     */
    public static String readFile2String(File file)
    {
        // A null or missing file gives an empty string instead of an exception.
        if (file != null && file.exists())
        {
            InputStream in = null;
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try
            {
                in = new FileInputStream(file);
                int size = -1;
                while ((size = in.read(buf)) != -1)
                {
                    // Chunks are collected and decoded together with the platform default charset.
                    bos.write(buf, 0, size);
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            // After a read error, the bytes gathered before the failure are still returned.
            return bos.toString();
        } else
        {
            return "";
        }
    }


    public static File save(Bitmap bitmap, File fileDir, boolean original, boolean png) throws IOException
    {
        return save(bitmap, fileDir, original, png, true);
    }

    public static File save(Bitmap bitmap, File fileDir, boolean original, boolean png, boolean isScanMedia) throws IOException
    {
        // The current time in milliseconds becomes the base name; for example, a clock value of
        // 12345 with png false gives 12345.jpg.
        return save(bitmap, fileDir, System.currentTimeMillis() + "", original, png, isScanMedia);
    }

    public static File save(Bitmap bitmap, File fileDir, String fileName, boolean original, boolean png, boolean isScanMedia) throws IOException
    {
        // Always appends the suffix and keeps the bitmap usable after saving.
        return save(bitmap, fileDir, fileName, true, original, png, isScanMedia, false);
    }

    public static File save(Bitmap bitmap, File fileDir, String fileName, boolean addFileSuffix, boolean original, boolean png, boolean isScanMedia, boolean bitmapDestroy) throws IOException
    {
        // Returns null before touching the disk when there is no bitmap.
        if (bitmap == null) return null;

        //SDK 29 及以上，ALPHA_8 类型的位图先转换为 ARGB_8888 再保存
        if (Build.VERSION.SDK_INT >= 29 && bitmap.getConfig() == Bitmap.Config.ALPHA_8)
        {
            // The source is recycled only when bitmapDestroy is set, since the copy replaces it
            // for the rest of the method.
            Bitmap bitmapNew = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (bitmapDestroy)
                bitmap.recycle();//回收原位图
            bitmap = bitmapNew;
        }

        if (fileDir == null) return null;

        // The Context is needed only for the media scan further down.
        if (FileUtils2.context == null)
        {
            FileUtils2.context = getApplicationByReflect();
        }
        if (!fileDir.exists())
        {
            fileDir.mkdirs();
        }
        FileOutputStream fos;
        File file;

        if (fileName == null)
        {
            fileName = System.currentTimeMillis() + "";
        }

        // For example, the name "photo" with png true becomes photo.png; with addFileSuffix false
        // the name is used exactly as given.
        if (addFileSuffix)
        {
            fileName = fileName + (png ? ".png" : ".jpg");
            file = new File(fileDir, fileName);
        } else
        {
            file = new File(fileDir, fileName);
        }
        fos = new FileOutputStream(file);
        // original chooses quality 100, otherwise 50; PNG is lossless, so the quality only changes
        // JPEG output.
        boolean success = original ?
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos) :
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 50, fos);
        fos.close();

        // With bitmapDestroy set, the bitmap just written is recycled, which on the converted path
        // is the ARGB_8888 copy.
        if (bitmapDestroy)
            bitmap.recycle();//回收原位图

        // The scan asks the media provider to index the new file; it runs asynchronously and, with
        // a null callback, nothing is told when it ends.
        if (isScanMedia)
        {
            Log.e("test_", "----MediaScannerConnection-------------- " + file.getAbsolutePath());
            MediaScannerConnection.scanFile(FileUtils2.context, new String[]{file.getAbsolutePath()},
                    null,
                    null);
        }

        // If compress reports failure, the file stays on disk but the caller gets null.
        return success ? file : null;
    }

    public static boolean saveFileByResponseBody(String dirPath, String fileName, ResponseBody body)
    {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        boolean saved = true;
        try
        {
            is = body.byteStream();
            File dir = new File(dirPath);
            if (!dir.exists())
            {//如果文件夹不存在
                dir.mkdirs();//创建文件夹
            }
            // A null or empty name skips writing; the finally block still closes the body stream
            // and returns saved, which is still true.
            if (!TextUtils.isEmpty(fileName))
            {//如果文件名不为空
                File file = new File(dir, fileName);
                fos = new FileOutputStream(file);
                // Copies in 2048-byte chunks, so the whole body never has to be held in memory at
                // once.
                while ((len = is.read(buf)) != -1)
                {
                    fos.write(buf, 0, len);
                }
                fos.flush();
            } else
            {
                return true;
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            saved = false;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            saved = false;
        }
        finally
        {
            //关闭流的结果决定返回值
            try
            {
                // The return inside finally sets the result: saved from the copy, or false if
                // closing either stream throws.
                if (is != null) is.close();
                if (fos != null) fos.close();
                return saved;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static boolean saveFileByString(String dirPath, String fileName, String str)
    {
        File file;
        FileOutputStream fileOutputStream = null;
        boolean written = false;
        try
        {
            file = new File(dirPath);
            if (!file.exists())
            {//如果文件夹不存在
                file.mkdirs();//创建文件夹
            }
            File file2 = new File(dirPath, fileName);
            fileOutputStream = new FileOutputStream(file2);
            // String.getBytes() encodes with the platform default charset, the same one
            // readFile2String decodes with.
            fileOutputStream.write(str.getBytes()); //将String字符串以字节流的形式写入到输出流中
            fileOutputStream.flush();
            written = true;
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        finally
        {
            try
            {
                if (fileOutputStream != null)
                {
                    // True is returned only if the write completed. A failure to open falls
                    // through to the final false.
                    fileOutputStream.close();
                    return written;
                }
            }
            catch (IOException ioe)
            {
                Log.e("saveFile", ioe.getMessage());
                return false;
            }
        }
        //文件未能创建
        return false;
    }

    public static boolean saveUriByResponseBody(ContentResolver resolver, Uri uri, ResponseBody body)
    {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        OutputStream fos = null;
        boolean saved = true;
        try
        {
            is = body.byteStream();
            // The resolver opens the Uri's output stream; a null stream skips the copy and still
            // returns true.
            fos = resolver.openOutputStream(uri);
            if (fos != null)
            {
                while ((len = is.read(buf)) != -1)
                {
                    fos.write(buf, 0, len);
                }
                fos.flush();
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            saved = false;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            saved = false;
        }
        finally
        {
            //关闭流的结果决定返回值
            try
            {
                // The same close-then-return rule as the file variant: saved, or false if closing
                // throws.
                if (is != null) is.close();
                if (fos != null) fos.close();
                return saved;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * isChild counts depth from the starting path and is passed one higher to each child.
     */
    private static boolean delFile(File file, int isChild)
    {
        if (!file.exists())
        {
            // A missing path counts as a failure for the caller and for the parent's combined
            // result.
            return false;
        }
        boolean result = true;
        if (file.isDirectory())
        {
            File[] childFiles = file.listFiles();
            // listFiles returns null when the directory can't be listed; that case and an empty
            // directory both go straight to the final step.
            if (childFiles != null && childFiles.length > 0)
            {
                for (File childFile : childFiles)
                {
                    // The recursive call is placed before && result, so one failed delete does not
                    // short-circuit the remaining siblings.
                    result = delFile(childFile, isChild + 1) && result;
                }
            }
        }
        // Depth 0 keeps a directory it was called on, so delFile(dir) removes only what is inside
        // it; a plain file is deleted. Every deeper entry, and the root under delAllFile, is
        // deleted after its children. The result is false if any single delete failed, but the
        // walk still goes on.
        return isChild == 0 && file.isDirectory() ? result : file.delete() && result;
    }
}
