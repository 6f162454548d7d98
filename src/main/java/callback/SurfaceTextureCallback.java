package callback;

import android.graphics.SurfaceTexture;

/**
 * Hears that a texture source is ready on the GL thread: the renderer's camera texture, a video's
 * frames, or an uploaded still (then the texture is null).
 */
public interface SurfaceTextureCallback {
    void onSurfaceTextureCreated(SurfaceTexture surfaceTexture);
}
