/*
 * Static helpers that build Retrofit clients and run HTTP calls as RxJava Observables, doing the
 * work on the io scheduler and delivering results on the Android main thread. Download calls fetch
 * baseUrl + urlKey + nameKey and then save the body to a folder, insert it into MediaStore, or
 * return it as text. Each progress-tracking call builds its own Retrofit with a
 * ProgressInterceptor. Two static caches hold clients: a default Retrofit over a shared
 * OkHttpClient, and a long-timeout Retrofit keyed by the last base URL. cutBitmap asks
 * PicubManager for a request body, uploads it, and uses an AtomicBoolean so that only the first of
 * success, error or timeout reaches the caller.
 */
package com.ralsato.common_utils.net;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import analytics.Analytics;

import com.ralsato.common_utils.BaseApp;
import com.ralsato.common_utils.LogHelper;
import com.ralsato.common_utils.R;
import com.ralsato.common_utils.ToastUtils;
import com.ralsato.common_utils.album.DebounceScheduler;
import com.ralsato.common_utils.files.FileUtils2;
import com.ralsato.common_utils.net.api.FileDownloadApi;
import com.ralsato.common_utils.net.api.MattingApi;
import com.ralsato.common_utils.net.calladapter.AppCallAdapterFactory;
import com.ralsato.common_utils.picub.PicubDisposable;
import com.ralsato.common_utils.picub.PicubManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description: network request api.
 */
@SuppressLint("CheckResult")
public class NetworkApi {
    public NetworkApi() {
    }

    public final static int TYPE_0 = 0;

    public final static int TYPE_1 = 1;
    public final static int TYPE_2 = 2;
    public final static int TYPE_3 = 3;
    public final static int TYPE_4 = 4;
    public final static int STATE_0 = 0;
    public final static int STATE_1 = 1;
    public final static int STATE_2 = 2;
    public final static int STATE_3 = 3;
    private static volatile Retrofit retrofit;
    /**
     * Single cached long-timeout instance, valid only for currentBaseUrl.
     */
    private static Retrofit longTimeoutRetrofit;
    /**
     * Base URL that longTimeoutRetrofit was last built for; a different URL triggers a rebuild.
     */
    private static String currentBaseUrl;
    private static final Object LOCK = new Object();
    /**
     * Cached instance for calls made without a progress interceptor.
     */
    private static volatile Retrofit defaultRetrofit;
    /**
     * Built lazily on the first createRetrofit call and shared by every instance that method
     * returns, including the progress copies.
     */
    private static volatile OkHttpClient baseClient;


    /**
     * @param urlKey 图片链接相对路径
     */
    public static Observable<Boolean> downloadImage(String path, String baseUrl, String urlKey, String fileName,
                                                     ProgressListener progressListener) {
        // The file name serves as both the URL suffix and the saved name. With urlKey "img/" and
        // fileName "a.png", this fetches baseUrl + "img/a.png" and saves it as a.png under path.
        return downloadAndSaveFile(path, fileName, baseUrl, urlKey, fileName, progressListener);
    }

    /**
     * @param urlKey 图片链接相对路径
     */
    public static Observable<Boolean> downloadAndSaveFile(String folder, String fileName, String baseUrl, String urlKey, String nameKey,
                                                            ProgressListener progressListener) {
        LogHelper.log("down_", "----下载图片： " + TextUtils.concat(baseUrl, urlKey, nameKey));
        // A ProgressInterceptor is always passed, so every call builds a fresh Retrofit, and the
        // listener sees progress as saveFileByResponseBody reads the body.
        return createRetrofit(baseUrl, new ProgressInterceptor(progressListener))
                .create(FileDownloadApi.class)
                .fetchFromUrl(TextUtils.concat(baseUrl, urlKey, nameKey).toString())
                .map(new Function<ResponseBody, Boolean>() {
                    @Override
                    public Boolean apply(ResponseBody responseBody) throws Exception {
                        // Runs on the io thread; the Boolean returned by the save becomes the
                        // emitted value.
                        return FileUtils2.saveFileByResponseBody(folder, fileName, responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * Downloads an image and saves it to DCIM/Knockout via MediaStore.
     *
     * @param folder display name of the saved image
     * @param isPng  true = PNG, false = JPEG
     * @return true if saved successfully, false otherwise
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static Observable<Boolean> saveImageToGallery(ContentResolver contentResolver, String folder,
                                                          boolean isPng, String baseUrl, String urlKey, String nameKey, ProgressListener progressListener) {
        // MediaStore RELATIVE_PATH needs Android 10, hence the API 29 requirement. Progress is
        // reported while the body is copied into the new MediaStore entry.
        return createRetrofit(baseUrl, new ProgressInterceptor(progressListener))
                .create(FileDownloadApi.class)
                .fetchFromUrl(TextUtils.concat(baseUrl, urlKey, nameKey).toString())
                .map(responseBody -> saveImageToMediaStore(isPng, folder, contentResolver, responseBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @param urlKey 链接相对路径
     */
    public static Observable<String> downloadText(String baseUrl, String urlKey, String nameKey,
                                                    ProgressListener progressListener) {
        return createRetrofit(baseUrl, new ProgressInterceptor(progressListener))
                .create(FileDownloadApi.class)
                .fetchFromUrl(TextUtils.concat(baseUrl, urlKey, nameKey).toString())
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Throwable {
                        // Reads the whole body into memory as one string before it is emitted.
                        return responseBody.string();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the given URL and returns the response body as a String.
     *
     * @param url     base URL of the resource to fetch
     * @param nameKey suffix appended to the URL
     * @return an RxJava3 Observable emitting the response body as a string
     */
    public static Observable<String> requestText(String url, String nameKey) {
        // Goes through the long-timeout cache keyed by url, so repeated calls with the same url
        // reuse one client; no progress is reported.
        return createRetrofitForUrl(url)
                .create(FileDownloadApi.class)
                .fetchFromUrl(TextUtils.concat(url, nameKey).toString())
                .map(ResponseBody::string)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Without a progressInterceptor this returns the same cached instance after the first such
     * call; baseUrl is used only when that instance is first built. A call with a
     * progressInterceptor always builds a new instance.
     */
    @NonNull
    public static Retrofit createRetrofit(@NonNull String baseUrl, @Nullable Interceptor progressInterceptor) {
        if (defaultRetrofit != null && progressInterceptor == null) return defaultRetrofit;
        // Builds the shared client once; later calls, with or without an interceptor, reuse it.
        if (baseClient == null) {
            baseClient = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        // A progress download adds its interceptor to a copy that shares the base client's
        // connection pool and threads.
        OkHttpClient client = progressInterceptor == null ? baseClient
                : baseClient.newBuilder().addInterceptor(progressInterceptor).build();

        // Retrofit requires a base URL whose path ends with '/' and throws otherwise. Call adapter
        // factories are consulted in the order they were added, so RxJava3's factory handles
        // Observable return types before AppCallAdapterFactory is asked.
        Retrofit built = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addCallAdapterFactory(AppCallAdapterFactory.create())
                .build();
        // Only interceptor-free instances are cached, so a progress listener never ends up
        // attached to the shared default.
        if (progressInterceptor == null)
            defaultRetrofit = built;
        return built;
    }

    @NonNull
    public static Retrofit createRetrofitForUrl(@NonNull String baseUrl) {
        // No interceptor is passed, so a matching cached instance is returned as is.
        return createLongTimeoutRetrofit(baseUrl, null);
    }

    public static Retrofit createLongTimeoutRetrofit(@NonNull String baseUrl, @Nullable Interceptor progressInterceptor) {
        // Rebuilds only when the URL changes or nothing is cached. With the same URL, a newly
        // passed interceptor is not applied and the earlier instance is returned. Alternating URLs
        // A, B, A rebuilds three times.
        if (!TextUtils.equals(baseUrl, currentBaseUrl) || longTimeoutRetrofit == null) {
            currentBaseUrl = baseUrl;
            // Each timeout is 120 seconds, four times the default client's connect and read
            // timeouts.
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true);

            //配置拦截器
            if (progressInterceptor != null)
                okHttpClient.addInterceptor(progressInterceptor);
            // Built without AppCallAdapterFactory, so only RxJava3 adapters and Gson conversion
            // apply to calls made through it.
            longTimeoutRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
        }
        return longTimeoutRetrofit;
    }

    /*
     * 得到系统user agent，非可打印字符转义为\\uXXXX
     */
    private static String buildUserAgent() {
        String mAgent_ = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                mAgent_ = WebSettings.getDefaultUserAgent(BaseApp.getContext());
            } catch (Exception e) {
                mAgent_ = System.getProperty("http.agent");
            }
        } else {
            mAgent_ = System.getProperty("http.agent");
        }
        //做转码处理
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = mAgent_.length(); i < length; i++) {
            char c = mAgent_.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        mAgent_ = sb.toString();
        return mAgent_;
    }

    /**
     * Added first on both clients; it proceeds with the request unchanged and returns a copy of
     * the response built from it.
     */
    private static final Interceptor loggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            Response response = chain.proceed(request);


            String url = request.url().toString();

            Response newResponse = response.newBuilder()
                    .build();

            return newResponse;
        }
    };

    /**
     * Runs on the io thread inside the download chain. The entry is placed under DCIM/Knockout
     * with the given display name and a MIME type chosen by isPng.
     */
    private static Boolean saveImageToMediaStore(boolean isPng, String fileName,
                                                 ContentResolver contentResolver, ResponseBody responseBody)
            throws Throwable {
        String mime = isPng ? "image/png" : "image/jpeg";

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Knockout");
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null Uri means the provider refused the insert, so nothing is written.
        if (uri == null) {
            return false;
        }
        boolean saved = FileUtils2.saveUriByResponseBody(contentResolver, uri, responseBody);
        // Removes the entry that insert created when writing fails, so no empty image is left in
        // the gallery.
        if (!saved) contentResolver.delete(uri, null, null);
        return saved;
    }

    /**
     * Called by the 120-second task if no result has arrived. Winning the flag blocks any later
     * success or error delivery, and the error consumer receives null rather than a throwable.
     */
    private static void handleTimeout(AtomicBoolean AtomicBoolean, Consumer consumer, PicubDisposable disposable) {
        if (AtomicBoolean.compareAndSet(false, true)) {
            try {
                consumer.accept(null);
                // If the caller has already disposed, the method returns here and no toast is
                // shown. A throw from the consumer is printed, and the toast still appears.
                if (disposable.isDisposed())
                    return;
                disposable.disposeOnTimeout();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ToastUtils.showToast(BaseApp.getContext(), R.string.network_connection_timed_out,
                    Toast.LENGTH_SHORT);
        }
    }

    private static Bitmap decodeBitmapFromResponse(DebounceScheduler debounceRunnable, ResponseBody responseBody) throws Throwable {
        // Cancelling first means the timeout cannot fire once any response has arrived, even if
        // decoding is slow.
        debounceRunnable.cancel();
        BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        // A mutable bitmap can be drawn on or edited by the receiver.
        bitmapFactoryOptions.inMutable = true;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(responseBody.byteStream(), null,
                    bitmapFactoryOptions);
        } finally {
            // Closed whether decoding succeeded or threw.
            responseBody.close();
        }
        // A null result cannot pass through RxJava's map. It therefore reaches onDecodeError as a
        // NullPointerException after this event is tracked.
        if (bitmap == null) {
            Analytics.trackEventValues("NetworkApiCallStatistics","piCut","失败","responseBody 为空");
        }
        return bitmap;
    }

    private static void onBitmapDecoded(AtomicBoolean AtomicBoolean, Bitmap source, PicubManager picubManager, Consumer consumer, Bitmap bitmap1)
            throws Throwable {
        // The flag is claimed before the identity check. A result that is the same object as the
        // source is therefore dropped, and it also blocks any later timeout or error report.
        if (AtomicBoolean.compareAndSet(false, true) && bitmap1 != source) {
            Analytics.trackEventValues("NetworkApiCallStatistics","piCut","成功");
            // One available count is used only when a result is actually delivered.
            picubManager.consumeAvailableCount();
            consumer.accept(bitmap1);
        }
    }

    private static void onDecodeError(AtomicBoolean AtomicBoolean, DebounceScheduler debounceCallable, Consumer consumer, Throwable e)
            throws Throwable {
        // Only the first outcome is reported; after a timeout or success this does nothing.
        if (AtomicBoolean.compareAndSet(false, true)) {
            Analytics.trackEventValues("NetworkApiCallStatistics","piCut","失败");
            Analytics.trackEventValues("NetworkApiCallStatistics","piCut","失败","异常");
            try {
                Analytics.trackEventValues("NetworkApiCallStatistics","piCut","失败","异常",e.getMessage());
            }catch (Exception e1){
                e1.printStackTrace();
            }

            // Also stops the pending timeout task from running.
            debounceCallable.cancel();
            consumer.accept(e);
        }
    }

    /**
     * Callback for requestPicub; it returns Kotlin Unit as null. A null body means no request
     * could be prepared, so the manager's last error goes to the error consumer.
     */
    private static Unit processImageRequest(Consumer errorConsumer, PicubManager picubManager, PicubDisposable disposable, Bitmap bit, Consumer bitmapConsumer, RequestBody huaweiConfig) {
        if (huaweiConfig == null) {
            try {
                Throwable throwable = picubManager.takeLastError();
                errorConsumer.accept(throwable);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return null;
        }
        // Skips the upload if the caller disposed before the body was ready.
        if (disposable.isDisposed())
            return null;
        DebounceScheduler debounceCallable = new DebounceScheduler();
        // Shared by the success, error and timeout paths so that at most one of them reaches the
        // caller.
        AtomicBoolean AtomicBoolean = new AtomicBoolean();
        // 120秒内未返回结果则按超时处理
        DebounceScheduler.PendingTask task = debounceCallable.createTask(120000L,true, () -> handleTimeout(AtomicBoolean, errorConsumer, disposable));
        // The base URL comes from the manager's getDeviceId and goes through the long-timeout
        // client. subscribeOn makes the upload and decoding run on io regardless of its position
        // in the chain, and results are observed on the main thread. Storing the subscription lets
        // a dispose of the returned handle cancel the request.
        disposable.setUpstream(createRetrofitForUrl(picubManager.getDeviceId())
                .create(MattingApi.class)
                .uploadMatting(picubManager.getIdentifier(),6, picubManager.getToken(), huaweiConfig)
                .map(responseBody -> decodeBitmapFromResponse(debounceCallable, responseBody))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bitmap1 ->
                                onBitmapDecoded(AtomicBoolean, bit, picubManager, bitmapConsumer, bitmap1),
                        e -> onDecodeError(AtomicBoolean, debounceCallable, errorConsumer, e)));
        // The timeout starts only after the request is subscribed and its subscription stored, so
        // a timeout always finds the subscription already held by the disposable.
        debounceCallable.scheduleTask(task);
        return null;
    }

    /**
     * Returns the handle at once; the upload begins when PicubManager calls back with a request
     * body. Upload results are delivered on the main thread: bitmapConsumer gets the cut image,
     * and errorConsumer gets a throwable, or null on timeout.
     */
    public static Disposable cutBitmap(Bitmap bitmap, Consumer<Bitmap> bitmapConsumer, Consumer<Throwable> errorConsumer) {
        PicubDisposable picubDisposable = new PicubDisposable();
        PicubManager picubManager = PicubManager.getInstance();
        picubManager.requestPicub(bitmap,config ->  processImageRequest(errorConsumer, picubManager, picubDisposable, bitmap, bitmapConsumer, config));
        return picubDisposable;
    }

    /**
     * Reads the whole file into memory 1 KB at a time. An empty file gives an empty array, and a
     * missing path throws FileNotFoundException from the stream constructor.
     */
    public static byte[] readFileBytes(String filePath) throws Exception {
        FileInputStream fileInputStream = new FileInputStream(filePath);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while (-1 != (len = fileInputStream.read(buf))) {
            outputStream.write(buf, 0, len);
        }
        outputStream.close();
        fileInputStream.close();
        return outputStream.toByteArray();
    }

}
