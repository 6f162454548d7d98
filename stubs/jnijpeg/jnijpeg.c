/*
 * Stand-in for jnijpeg, the native JPEG region encoder of the long picture's save (no registry serves it),
 * written from its caller com.ralsato.longpictures.fragment.save.BitmapRegionEncoder: a JNI library whose
 * encoder writes the stitched page one region after another into one JPEG through Debian's libjpeg.
 * The host has no AndroidBitmap_lockPixels (Android's NDK), so the pixels are read through JNI with
 * Bitmap.getPixels, one row at a time. Built by the Maven build into target/jni/libjnijpeg.so.
 *
 * nativeCreate(path, width, height, quality) keeps the target; start opens the file and starts a
 * width x height RGB compression; write(bitmap, rows) writes that many rows of the bitmap scaled to the
 * output width, composited on white, never past the output height; end fills rows still missing with
 * white, finishes, closes and frees; recycle drops the compression and the file. Above zero is success.
 * After recycle the handle itself stays: the caller recycles it natively after a failed start or write
 * and may call it again, which then returns -1; end frees it.
 */
#include <jni.h>
#include <jpeglib.h>
#include <setjmp.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    struct jpeg_error_mgr pub;
    jmp_buf jump;
} Error;

typedef struct {
    char *path;
    int width, height, quality;
    int started;
    FILE *file;
    struct jpeg_compress_struct cinfo;
    Error error;
    JSAMPLE *row;
} Encoder;

static void on_error(j_common_ptr cinfo) {
    Error *error = (Error *) cinfo->err;
    char message[JMSG_LENGTH_MAX];
    error->pub.format_message(cinfo, message);
    fprintf(stderr, "jnijpeg: %s\n", message);
    longjmp(error->jump, 1);
}

static void release(Encoder *e) {
    if (e->started) jpeg_destroy_compress(&e->cinfo);
    e->started = 0;
    if (e->file) fclose(e->file);
    e->file = NULL;
    free(e->row);
    e->row = NULL;
}

JNIEXPORT jlong JNICALL Java_com_ralsato_longpictures_fragment_save_BitmapRegionEncoder_nativeCreate(
        JNIEnv *env, jobject self, jstring path, jint width, jint height, jint quality) {
    Encoder *e = calloc(1, sizeof(Encoder));
    const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
    e->path = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, path, chars);
    e->width = width;
    e->height = height;
    e->quality = quality;
    return (jlong) (intptr_t) e;
}

JNIEXPORT jint JNICALL Java_com_ralsato_longpictures_fragment_save_BitmapRegionEncoder_start(
        JNIEnv *env, jobject self, jlong handle) {
    Encoder *e = (Encoder *) (intptr_t) handle;
    if (e->width <= 0 || e->height <= 0 || e->width > JPEG_MAX_DIMENSION || e->height > JPEG_MAX_DIMENSION) return -1;
    e->file = fopen(e->path, "wb");
    if (!e->file) return -1;
    e->row = malloc((size_t) e->width * 3);
    e->cinfo.err = jpeg_std_error(&e->error.pub);
    e->error.pub.error_exit = on_error;
    if (setjmp(e->error.jump)) {
        release(e);
        return -1;
    }
    jpeg_create_compress(&e->cinfo);
    e->started = 1;
    jpeg_stdio_dest(&e->cinfo, e->file);
    e->cinfo.image_width = e->width;
    e->cinfo.image_height = e->height;
    e->cinfo.input_components = 3;
    e->cinfo.in_color_space = JCS_RGB;
    jpeg_set_defaults(&e->cinfo);
    jpeg_set_quality(&e->cinfo, e->quality, TRUE);
    jpeg_start_compress(&e->cinfo, TRUE);
    return 1;
}

/* Channel c of an unpremultiplied ARGB colour laid over white. */
static JSAMPLE on_white(jint argb, int shift) {
    int a = (argb >> 24) & 0xff, c = (argb >> shift) & 0xff;
    return (JSAMPLE) ((c * a + 255 * (255 - a) + 127) / 255);
}

JNIEXPORT jint JNICALL Java_com_ralsato_longpictures_fragment_save_BitmapRegionEncoder_write(
        JNIEnv *env, jobject self, jlong handle, jobject bitmap, jint rows) {
    Encoder *e = (Encoder *) (intptr_t) handle;
    if (!e->started || bitmap == NULL || rows <= 0) return -1;
    jclass type = (*env)->GetObjectClass(env, bitmap);
    jmethodID getWidth = (*env)->GetMethodID(env, type, "getWidth", "()I");
    jmethodID getHeight = (*env)->GetMethodID(env, type, "getHeight", "()I");
    jmethodID getPixels = (*env)->GetMethodID(env, type, "getPixels", "([IIIIIII)V");
    jint sw = (*env)->CallIntMethod(env, bitmap, getWidth);
    jint sh = (*env)->CallIntMethod(env, bitmap, getHeight);
    if (sw <= 0 || sh <= 0) return -1;
    jintArray line = (*env)->NewIntArray(env, sw);
    if (line == NULL) return -1;
    jint *pixels = malloc((size_t) sw * sizeof(jint));
    int loaded = -1;
    if (setjmp(e->error.jump)) {
        free(pixels);
        (*env)->DeleteLocalRef(env, line);
        release(e);
        return -1;
    }
    for (int y = 0; y < rows && e->cinfo.next_scanline < e->cinfo.image_height; y++) {
        int sy = (int) ((long long) y * sh / rows);
        if (sy != loaded) {
            (*env)->CallVoidMethod(env, bitmap, getPixels, line, 0, sw, 0, sy, sw, 1);
            if ((*env)->ExceptionCheck(env)) {
                free(pixels);
                return -1;
            }
            (*env)->GetIntArrayRegion(env, line, 0, sw, pixels);
            loaded = sy;
        }
        for (int x = 0; x < e->width; x++) {
            jint argb = pixels[(long long) x * sw / e->width];
            e->row[x * 3] = on_white(argb, 16);
            e->row[x * 3 + 1] = on_white(argb, 8);
            e->row[x * 3 + 2] = on_white(argb, 0);
        }
        jpeg_write_scanlines(&e->cinfo, &e->row, 1);
    }
    free(pixels);
    (*env)->DeleteLocalRef(env, line);
    return (jint) e->cinfo.next_scanline;
}

JNIEXPORT jint JNICALL Java_com_ralsato_longpictures_fragment_save_BitmapRegionEncoder_end(
        JNIEnv *env, jobject self, jlong handle) {
    Encoder *e = (Encoder *) (intptr_t) handle;
    jint result = -1;
    if (e->started && setjmp(e->error.jump) == 0) {
        memset(e->row, 255, (size_t) e->width * 3);
        while (e->cinfo.next_scanline < e->cinfo.image_height) jpeg_write_scanlines(&e->cinfo, &e->row, 1);
        jpeg_finish_compress(&e->cinfo);
        result = fclose(e->file) == 0 ? 1 : -1;
        e->file = NULL;
    }
    release(e);
    free(e->path);
    free(e);
    return result;
}

JNIEXPORT void JNICALL Java_com_ralsato_longpictures_fragment_save_BitmapRegionEncoder_recycle(
        JNIEnv *env, jobject self, jlong handle) {
    release((Encoder *) (intptr_t) handle);
}
