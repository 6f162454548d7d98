/*
 * Unpacks the ARGB ints into four float planes scaled to 0 to 1. It hands them to run, which picks
 * a branch by the filter's class and reads each setting from the filter's fields by reflection
 * through PixelBuffer.field. It then packs the planes back, rounding each value to a byte.
 * GPUImage itself draws these filters with GL shaders on the GPU; here every pass is plain Java on
 * the CPU, and only the filter classes that run tests change the image.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

import java.util.List;

import com.ralsato.material.utils.gpuimage.GPUImageInversionFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import static jp.co.cyberagent.android.gpuimage.PixelBuffer.field;

/**
 * Part of the stand-in for GPUImage's EGL pixel buffer (see PixelBuffer) and renderer (GPUImageRenderer): the
 * fragment shaders of the filters the design editors use (phone case: FilterManager's collection and its
 * warm/cool/vintage passes; cup: CupDesignFilterInfo) and the photo editor's tools (colour, lighting, tone curve,
 * mirror), computed on the CPU per pixel as GL computes them, with each filter's settings read from
 * the filter. Texture reads clamp to the edge and interpolate linearly; a two-input filter with no second bitmap
 * reads GL's empty texture (0, 0, 0, 1). Filters not named here leave the image as it is.
 */
final class CpuFilters {

  private static final float[] LUMINANCE = {0.2125f, 0.7154f, 0.0721f};

  private CpuFilters() {
  }

  /** Runs [filter] over ARGB [pixels] of a [w]x[h] image in place. */
  static void apply(GPUImageFilter filter, int[] pixels, int w, int h) {
    float[][] c = new float[4][pixels.length];
    for (int i = 0; i < pixels.length; i++) {
      c[0][i] = ((pixels[i] >> 16) & 0xff) / 255f;
      c[1][i] = ((pixels[i] >> 8) & 0xff) / 255f;
      c[2][i] = (pixels[i] & 0xff) / 255f;
      c[3][i] = (pixels[i] >>> 24) / 255f;
    }
    run(filter, c, w, h);
    for (int i = 0; i < pixels.length; i++) {
      pixels[i] = (byte8(c[3][i]) << 24) | (byte8(c[0][i]) << 16) | (byte8(c[1][i]) << 8) | byte8(c[2][i]);
    }
  }

  private static int byte8(float v) {
    return Math.round(clamp(v, 0f, 1f) * 255f);
  }

  private static void run(GPUImageFilter f, float[][] c, int w, int h) {
    if (f == null) {
      return;
    }
    Class<?> type = f.getClass();
    // Most branches test the exact class. A subclass of one of these filters, which GPUImage would
    // draw with its parent's shader, therefore matches only the later instanceof branches (groups,
    // colour matrix, two-input blends) or none, and in that case the image stays unchanged.
    if (type == GPUImageSketchFilter.class || type == GPUImageSobelEdgeDetectionFilter.class) {
      // Both groups are a grayscale pass and then a 3x3 edge pass; the sketch draws dark edges on white.
      List<GPUImageFilter> parts = ((GPUImageFilterGroup) f).getFilters();
      run(parts.get(0), c, w, h);
      edges(c, w, h, lineSize(parts.get(1)), type == GPUImageSketchFilter.class);
    } else if (f instanceof GPUImageFilterGroup) {
      // Each part of a group works on the same float planes, so values keep full precision between
      // passes. GPUImage's GPUImageFilterGroup instead renders every pass but the last into an
      // RGBA byte texture, so it rounds to 8 bits in between. Here the only rounding to bytes is
      // the one in apply, though most branches still clamp to 0 to 1 as they write.
      for (GPUImageFilter part : ((GPUImageFilterGroup) f).getFilters()) {
        run(part, c, w, h);
      }
    } else if (type == GPUImageWhiteBalanceFilter.class) {
      whiteBalance(c, num(f, "temperature"), num(f, "tint"));
    } else if (type == GPUImageSaturationFilter.class) {
      float s = num(f, "saturation");
      each(c, (p) -> {
        float l = luminance(p);
        for (int k = 0; k < 3; k++) {
          p[k] = l + (p[k] - l) * s;
        }
      });
    } else if (type == GPUImageContrastFilter.class) {
      float s = num(f, "contrast");
      each(c, (p) -> {
        for (int k = 0; k < 3; k++) {
          p[k] = (p[k] - 0.5f) * s + 0.5f;
        }
      });
    } else if (type == GPUImageGammaFilter.class) {
      float g = num(f, "gamma");
      each(c, (p) -> {
        for (int k = 0; k < 3; k++) {
          p[k] = (float) Math.pow(p[k], g);
        }
      });
    } else if (type == GPUImageGrayscaleFilter.class) {
      each(c, (p) -> p[0] = p[1] = p[2] = luminance(p));
    } else if (type == GPUImageColorInvertFilter.class) {
      each(c, (p) -> {
        for (int k = 0; k < 3; k++) {
          p[k] = 1f - p[k];
        }
      });
    } else if (type == GPUImagePosterizeFilter.class) {
      float levels = (int) field(f, GPUImagePosterizeFilter.class, "colorLevels");
      each(c, (p) -> {
        for (int k = 0; k < 4; k++) {
          p[k] = (float) Math.floor(p[k] * levels + 0.5f) / levels;
        }
      });
    } else if (f instanceof GPUImageColorMatrixFilter) {
      float in = num(f, GPUImageColorMatrixFilter.class, "intensity");
      float[] m = (float[]) field(f, GPUImageColorMatrixFilter.class, "colorMatrix");
      each(c, (p) -> {
        float[] o = new float[4];
        for (int j = 0; j < 4; j++) {
          o[j] = p[0] * m[j * 4] + p[1] * m[j * 4 + 1] + p[2] * m[j * 4 + 2] + p[3] * m[j * 4 + 3];
        }
        for (int j = 0; j < 4; j++) {
          p[j] = in * o[j] + (1f - in) * p[j];
        }
      });
    } else if (type == GPUImageFalseColorFilter.class) {
      float[] first = (float[]) field(f, type, "firstColor");
      float[] second = (float[]) field(f, type, "secondColor");
      each(c, (p) -> {
        float l = luminance(p);
        for (int k = 0; k < 3; k++) {
          p[k] = first[k] + (second[k] - first[k]) * l;
        }
      });
    } else if (type == GPUImageMonochromeFilter.class) {
      float in = num(f, "intensity");
      float[] color = (float[]) field(f, type, "color");
      each(c, (p) -> {
        float l = luminance(p);
        for (int k = 0; k < 3; k++) {
          float o = l < 0.5f ? 2f * l * color[k] : 1f - 2f * (1f - l) * (1f - color[k]);
          p[k] = p[k] + (o - p[k]) * in;
        }
      });
    } else if (type == GPUImageVignetteFilter.class) {
      PointF center = (PointF) field(f, type, "vignetteCenter");
      float[] color = (float[]) field(f, type, "vignetteColor");
      float start = num(f, "vignetteStart");
      float end = num(f, "vignetteEnd");
      for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
          int i = y * w + x;
          float d = (float) Math.hypot((x + 0.5f) / w - center.x, (y + 0.5f) / h - center.y);
          float t = clamp((d - start) / (end - start), 0f, 1f);
          float percent = t * t * (3f - 2f * t);
          for (int k = 0; k < 3; k++) {
            c[k][i] = c[k][i] + (color[k] - c[k][i]) * percent;
          }
          c[3][i] = 1f;
        }
      }
    } else if (type == GPUImageToonFilter.class) {
      toon(c, w, h, lineSize(f), num(f, "threshold"), num(f, "quantizationLevels"));
    } else if (type == GPUImageWeakPixelInclusionFilter.class) {
      weakPixels(c, w, h, lineSize(f));
    } else if (type == GPUImage3x3ConvolutionFilter.class || type == GPUImageEmbossFilter.class) {
      convolve(c, w, h, lineSize(f), (float[]) field(f, GPUImage3x3ConvolutionFilter.class, "convolutionKernel"));
    } else if (type == GPUImageGaussianBlurFilter.class) {
      float step = num(f, GPUImageGaussianBlurFilter.class, "blurSize");
      blur(c, w, h, 0f, step);
      blur(c, w, h, step, 0f);
    } else if (type == GPUImageKuwaharaFilter.class) {
      kuwahara(c, w, h, (int) field(f, type, "radius"));
    } else if (f instanceof GPUImageTwoInputFilter) {
      blend((GPUImageTwoInputFilter) f, c, w, h);
    } else if (type == GPUImageBrightnessFilter.class) {
      float b = num(f, "brightness");
      each(c, (p) -> {
        for (int k = 0; k < 3; k++) {
          p[k] += b;
        }
      });
    } else if (type == GPUImageExposureFilter.class) {
      float e = (float) Math.pow(2.0, num(f, "exposure"));
      each(c, (p) -> {
        for (int k = 0; k < 3; k++) {
          p[k] *= e;
        }
      });
    } else if (type == GPUImageToneCurveFilter.class) {
      toneCurve(f, c);
    } else if (type == GPUImageInversionFilter.class) {
      mirror((GPUImageInversionFilter) f, c, w, h);
    }
  }

  /** The 256x1 curve texture (each channel's curve plus the composite one, as offsets) read at each channel. */
  @SuppressWarnings("unchecked")
  private static void toneCurve(GPUImageFilter f, float[][] c) {
    List<Float> rgb = (List<Float>) field(f, GPUImageToneCurveFilter.class, "rgbCompositeCurve");
    String[] names = {"redCurve", "greenCurve", "blueCurve"};
    for (int k = 0; k < 3; k++) {
      List<Float> curve = (List<Float>) field(f, GPUImageToneCurveFilter.class, names[k]);
      float[] texture = new float[256];
      for (int i = 0; i < 256; i++) {
        texture[i] = clamp(i + offset(curve, i) + offset(rgb, i), 0f, 255f) / 255f;
      }
      for (int i = 0; i < c[k].length; i++) {
        c[k][i] = sample(texture, 256, 1, c[k][i] * 256f - 0.5f, 0f);
      }
    }
  }

  /**
   * A curve's offset at [i]. The filter makes a channel's curve from its points when GL initialises it
   * (onInitialized), which no GL does here: a curve not set since is its default points', the identity.
   */
  private static float offset(List<Float> curve, int i) {
    return curve == null || curve.size() < 256 ? 0f : curve.get(i);
  }

  /** The mirror shader (GPUImageInversionFilter, the photo editor's): one side of the line read from the other. */
  private static void mirror(GPUImageInversionFilter f, float[][] c, int w, int h) {
    int type = f.getMirrorType();
    PointF line = new PointF(0.5f + f.getOffset().x, 0.5f + f.getOffset().y);
    float[][] src = new float[4][];
    for (int k = 0; k < 4; k++) {
      src[k] = c[k].clone();
    }
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        float u = (x + 0.5f) / w;
        float v = (y + 0.5f) / h;
        if (type == 0 && u > line.x || type == 1 && u < line.x) {
          u = 2f * line.x - u;
        }
        if (type == 2 && v > line.y || type == 3 && v < line.y) {
          v = 2f * line.y - v;
        }
        for (int k = 0; k < 4; k++) {
          c[k][y * w + x] = sample(src[k], w, h, clamp(u, 0f, 1f) * w - 0.5f, clamp(v, 0f, 1f) * h - 0.5f);
        }
      }
    }
  }

  private interface PixelOp {
    void on(float[] rgba);
  }

  private static void each(float[][] c, PixelOp op) {
    float[] p = new float[4];
    for (int i = 0; i < c[0].length; i++) {
      for (int k = 0; k < 4; k++) {
        p[k] = c[k][i];
      }
      op.on(p);
      for (int k = 0; k < 4; k++) {
        c[k][i] = clamp(p[k], 0f, 1f);
      }
    }
  }

  private static void whiteBalance(float[][] c, float temperature, float tint) {
    float t = temperature < 5000f ? (float) (0.0004 * (temperature - 5000.0)) : (float) (0.00006 * (temperature - 5000.0));
    float n = tint / 100f;
    float[] warm = {0.93f, 0.54f, 0f};
    each(c, (p) -> {
      // The shader's mat3 constants are columns: RGBtoYIQ * rgb and YIQtoRGB * yiq as GL multiplies them.
      float yy = 0.299f * p[0] + 0.596f * p[1] + 0.212f * p[2];
      float ii = 0.587f * p[0] - 0.274f * p[1] - 0.523f * p[2];
      float qq = 0.114f * p[0] - 0.322f * p[1] + 0.311f * p[2];
      qq = clamp(qq + n * 0.5226f * 0.1f, -0.5226f, 0.5226f);
      float[] rgb = {yy + ii + qq, 0.956f * yy - 0.272f * ii - 1.105f * qq, 0.621f * yy - 0.647f * ii + 1.702f * qq};
      for (int k = 0; k < 3; k++) {
        float processed = rgb[k] < 0.5f ? 2f * rgb[k] * warm[k] : 1f - 2f * (1f - rgb[k]) * (1f - warm[k]);
        p[k] = rgb[k] + (processed - rgb[k]) * t;
      }
    });
  }

  /** Sobel magnitude of the red channel (the grayscale pass's output); a sketch draws 1 - magnitude. */
  private static void edges(float[][] c, int w, int h, float step, boolean sketch) {
    float[] mag = sobel(c[0], w, h, step);
    for (int i = 0; i < mag.length; i++) {
      float v = clamp(sketch ? 1f - mag[i] : mag[i], 0f, 1f);
      c[0][i] = c[1][i] = c[2][i] = v;
      c[3][i] = 1f;
    }
  }

  private static void toon(float[][] c, int w, int h, float step, float threshold, float levels) {
    float[] mag = sobel(c[0], w, h, step);
    for (int i = 0; i < mag.length; i++) {
      float test = mag[i] >= threshold ? 0f : 1f;
      for (int k = 0; k < 3; k++) {
        c[k][i] = clamp((float) Math.floor(c[k][i] * levels + 0.5f) / levels * test, 0f, 1f);
      }
    }
  }

  private static void weakPixels(float[][] c, int w, int h, float step) {
    float[] r = c[0].clone();
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        float sum = 0f;
        for (int dy = -1; dy <= 1; dy++) {
          for (int dx = -1; dx <= 1; dx++) {
            sum += sample(r, w, h, x + dx * step, y + dy * step);
          }
        }
        int i = y * w + x;
        float v = (sum >= 1.5f ? 1f : 0f) * (r[i] >= 0.01f ? 1f : 0f);
        c[0][i] = c[1][i] = c[2][i] = v;
        c[3][i] = 1f;
      }
    }
  }

  private static float[] sobel(float[] r, int w, int h, float step) {
    float[] mag = new float[r.length];
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        float tl = sample(r, w, h, x - step, y - step), t = sample(r, w, h, x, y - step), tr = sample(r, w, h, x + step, y - step);
        float l = sample(r, w, h, x - step, y), rr = sample(r, w, h, x + step, y);
        float bl = sample(r, w, h, x - step, y + step), b = sample(r, w, h, x, y + step), br = sample(r, w, h, x + step, y + step);
        float gh = -tl - 2f * t - tr + bl + 2f * b + br;
        float gv = -bl - 2f * l - tl + br + 2f * rr + tr;
        mag[y * w + x] = (float) Math.hypot(gh, gv);
      }
    }
    return mag;
  }

  /** Kernel entries in reading order: top-left, top, top-right, left, centre, right, bottom-left, bottom, bottom-right. */
  private static void convolve(float[][] c, int w, int h, float step, float[] kernel) {
    float[][] src = {c[0].clone(), c[1].clone(), c[2].clone(), c[3].clone()};
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        for (int k = 0; k < 4; k++) {
          float sum = 0f;
          for (int j = 0; j < 9; j++) {
            sum += kernel[j] * sample(src[k], w, h, x + (j % 3 - 1) * step, y + (j / 3 - 1) * step);
          }
          c[k][y * w + x] = clamp(sum, 0f, 1f);
        }
      }
    }
  }

  /** One pass of the nine-tap blur, taps [dx], [dy] pixels apart; alpha stays. */
  private static void blur(float[][] c, int w, int h, float dx, float dy) {
    float[] weights = {0.05f, 0.09f, 0.12f, 0.15f, 0.18f, 0.15f, 0.12f, 0.09f, 0.05f};
    for (int k = 0; k < 3; k++) {
      float[] src = c[k].clone();
      for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
          float sum = 0f;
          for (int j = 0; j < 9; j++) {
            sum += weights[j] * sample(src, w, h, x + (j - 4) * dx, y + (j - 4) * dy);
          }
          c[k][y * w + x] = clamp(sum, 0f, 1f);
        }
      }
    }
  }

  /** The shader steps in units of a 768x1024 texture whatever the image's size. */
  private static void kuwahara(float[][] c, int w, int h, int radius) {
    float[][] src = {c[0].clone(), c[1].clone(), c[2].clone()};
    float sx = w / 768f, sy = h / 1024f;
    float n = (radius + 1) * (radius + 1);
    int[][] quadrants = {{-radius, 0, -radius, 0}, {0, radius, -radius, 0}, {0, radius, 0, radius}, {-radius, 0, 0, radius}};
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        float min = 100f;
        float[] best = null;
        for (int[] q : quadrants) {
          float[] m = new float[3], s = new float[3];
          for (int j = q[2]; j <= q[3]; j++) {
            for (int i = q[0]; i <= q[1]; i++) {
              for (int k = 0; k < 3; k++) {
                float v = sample(src[k], w, h, x + i * sx, y + j * sy);
                m[k] += v;
                s[k] += v * v;
              }
            }
          }
          float sigma = 0f;
          for (int k = 0; k < 3; k++) {
            m[k] /= n;
            sigma += Math.abs(s[k] / n - m[k] * m[k]);
          }
          if (sigma < min) {
            min = sigma;
            best = m;
          }
        }
        int p = y * w + x;
        for (int k = 0; k < 3; k++) {
          c[k][p] = clamp(best[k], 0f, 1f);
        }
        c[3][p] = 1f;
      }
    }
  }

  private static void blend(GPUImageTwoInputFilter f, float[][] c, int w, int h) {
    int[] second = null;
    if (f.getBitmap() != null) {
      second = new int[w * h];
      android.graphics.Bitmap.createScaledBitmap(f.getBitmap(), w, h, true).getPixels(second, 0, w, 0, 0, w, h);
    }
    Class<?> type = f.getClass();
    float[] p = new float[4], o = new float[4];
    for (int i = 0; i < c[0].length; i++) {
      for (int k = 0; k < 4; k++) {
        p[k] = c[k][i];
      }
      if (second == null) {
        o[0] = o[1] = o[2] = 0f;
        o[3] = 1f;
      } else {
        o[0] = ((second[i] >> 16) & 0xff) / 255f;
        o[1] = ((second[i] >> 8) & 0xff) / 255f;
        o[2] = (second[i] & 0xff) / 255f;
        o[3] = (second[i] >>> 24) / 255f;
      }
      if (type == GPUImageSoftLightBlendFilter.class) {
        for (int k = 0; k < 4; k++) {
          float base = p[k] / p[3];
          p[k] = p[k] * (o[3] * base + 2f * o[k] * (1f - base)) + o[k] * (1f - p[3]) + p[k] * (1f - o[3]);
        }
      } else if (type == GPUImageLinearBurnBlendFilter.class) {
        for (int k = 0; k < 3; k++) {
          p[k] = clamp(p[k] + o[k] - 1f, 0f, 1f);
        }
      } else if (type == GPUImageNormalBlendFilter.class) {
        for (int k = 0; k < 3; k++) {
          p[k] = o[k] + p[k] * p[3] * (1f - o[3]);
        }
        p[3] = o[3] + p[3] * (1f - o[3]);
      } else if (type == GPUImageChromaKeyBlendFilter.class) {
        float[] key = (float[]) field(f, type, "colorToReplace");
        float sensitivity = num(f, "thresholdSensitivity");
        float smoothing = num(f, "smoothing");
        float maskY = 0.2989f * key[0] + 0.5866f * key[1] + 0.1145f * key[2];
        float y = 0.2989f * p[0] + 0.5866f * p[1] + 0.1145f * p[2];
        float d = (float) Math.hypot(0.7132f * (p[0] - y) - 0.7132f * (key[0] - maskY), 0.5647f * (p[2] - y) - 0.5647f * (key[2] - maskY));
        float t = clamp((d - sensitivity) / smoothing, 0f, 1f);
        float value = 1f - t * t * (3f - 2f * t);
        for (int k = 0; k < 4; k++) {
          p[k] = p[k] + (o[k] - p[k]) * value;
        }
      }
      for (int k = 0; k < 4; k++) {
        c[k][i] = clamp(p[k], 0f, 1f);
      }
    }
  }

  /** The texel at pixel position ([x], [y]) as GL_LINEAR with GL_CLAMP_TO_EDGE reads it. */
  private static float sample(float[] v, int w, int h, float x, float y) {
    x = clamp(x, 0f, w - 1);
    y = clamp(y, 0f, h - 1);
    int x0 = (int) x, y0 = (int) y;
    int x1 = Math.min(x0 + 1, w - 1), y1 = Math.min(y0 + 1, h - 1);
    float fx = x - x0, fy = y - y0;
    float top = v[y0 * w + x0] * (1f - fx) + v[y0 * w + x1] * fx;
    float bottom = v[y1 * w + x0] * (1f - fx) + v[y1 * w + x1] * fx;
    return top * (1f - fy) + bottom * fy;
  }

  private static float lineSize(GPUImageFilter f) {
    return num(f, GPUImage3x3TextureSamplingFilter.class, "lineSize");
  }

  private static float luminance(float[] p) {
    return p[0] * LUMINANCE[0] + p[1] * LUMINANCE[1] + p[2] * LUMINANCE[2];
  }

  private static float num(GPUImageFilter f, String name) {
    return num(f, f.getClass(), name);
  }

  private static float num(GPUImageFilter f, Class<?> owner, String name) {
    return ((Number) field(f, owner, name)).floatValue();
  }

  private static float clamp(float v, float min, float max) {
    return v < min ? min : v > max ? max : v;
  }
}
