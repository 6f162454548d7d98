/*
 * Holds one set of shape, image and tone values and mirrors each one into the matching static
 * field of FuConstants. A shared instance is created lazily by getInstance and can be swapped by
 * setInstance or replaceInstance. Callers address a value by a level index from LevelKind and a
 * slot index, through setParam and getParam. setParam also raises a dirty flag that consumeDirty
 * reads once and clears. The reset methods differ in reach: some clear only the fields, some only
 * FuConstants, some both, and some only one group of values.
 */
package app.beauty;

import com.ralsato.beautify.digest.FuConstants;

import java.io.Serializable;

public final class BeautyParams implements Serializable {
   /**
    * Static, so it is not part of the serialized state; null until getInstance, setInstance or
    * replaceInstance assigns it.
    */
   public static BeautyParams instance;

   /**
    * Set by setParam, even when the indices match no slot, and by setAllIntensity; only
    * consumeDirty clears it. It is not transient, so it is serialized along with the values.
    */
   private boolean dirty = false;

   /**
    * Fixed index lists filled in the constructor and not read anywhere in this class: faceIndexA
    * holds 2 and 5, faceIndexB 0 and 4, partIndexA 0 and 1, partIndexB 0 through 3.
    */
   public final int[] faceIndexA;
   public final int[] faceIndexB;
   public final int[] partIndexA;
   public final int[] partIndexB;


   /**
    * Slot constants are plain ints, so as switch labels they match by number alone. The switches
    * use ColorParamKind for level 0, ToneParamKind for level 1, EyeParamKind for level 2,
    * SkinParamKind for level 3 and FaceParamKind for level 4.
    */
   public @interface FaceParamKind {
      int FACE_0 = 0;
      int FACE_1 = 1;
      int FACE_2 = 2;
      int FACE_3 = 3;
      int FACE_4 = 4;
      int FACE_5 = 5;
   }

   public @interface SkinParamKind {
      int SKIN_0 = 0;
      int SKIN_1 = 1;
      int SKIN_2 = 2;
   }

   public @interface EyeParamKind {
      int EYE_0 = 0;
      int EYE_1 = 1;
      int EYE_2 = 2;
   }

   public @interface ToneParamKind {
      int TONE_0 = 0;
      int TONE_1 = 1;
      int TONE_2 = 2;
      int TONE_3 = 3;
      int TONE_4 = 4;
   }

   public @interface ColorParamKind {
      int COLOR_0 = 0;
      int COLOR_1 = 1;
      int COLOR_2 = 2;
      int COLOR_3 = 3;
      int COLOR_4 = 4;
      int COLOR_5 = 5;
      int COLOR_6 = 6;
      int COLOR_7 = 7;
   }

   /**
    * Level indices for the outer switch in setParam and getParam, one per group of values.
    */
   public @interface LevelKind {
      int LEVEL_0 = 0;
      int LEVEL_1 = 1;
      int LEVEL_2 = 2;
      int LEVEL_3 = 3;
      int LEVEL_4 = 4;
   }


   /**
    * Field initializers run before this body, including those declared below it, so every value
    * already holds its default here.
    */
   public BeautyParams() {

      // 初始化美颜部位索引
      faceIndexA = new int[]{BeautyParams.FaceParamKind.FACE_2, BeautyParams.FaceParamKind.FACE_5};
      faceIndexB = new int[]{BeautyParams.FaceParamKind.FACE_0, BeautyParams.FaceParamKind.FACE_4};
      partIndexA = new int[]{BeautyParams.ToneParamKind.TONE_0, BeautyParams.ToneParamKind.TONE_1};
      partIndexB = new int[]{BeautyParams.ToneParamKind.TONE_0, BeautyParams.ToneParamKind.TONE_1,
              BeautyParams.ToneParamKind.TONE_2, BeautyParams.ToneParamKind.TONE_3};
   }

   // 全局美颜参数
   public float overallScale = 1.0f;

   // 滤镜参数
   public String filterName = "origin";
   /**
    * Starts at 0.5, but resetValues and resetEngine set it to 0; only setFilterAlpha and
    * resetEngine write it to FuConstants.
    */
   public float filterAlpha = 0.5f;

   // 美肤参数初始值
   public float blurRadius = 2.0f;
   /**
    * blurRadius, sharpness, skinSmooth and skinTone are never copied to FuConstants or changed by
    * any method here.
    */
   public float sharpness = 4.0f;
   public float skinSmooth = 0.0f;
   public float skinTone = 0.0f;


   // 美型参数初始值
   public float eyeSize = 0.0f;
   /**
    * eyeDistance and eyeRotation hold half the value passed to setParam, and getParam doubles them
    * back.
    */
   public float eyeDistance = 0.0f;
   public float eyeRotation = 0.0f;
   public float noseSize = 0.0f;
   /**
    * Fields that default to 0.5 get 0.5 back from resetValues, resetEngine and resetSecondary;
    * hasChanges compares mouthSize, brightness, contrast and vignette against exactly 0.5.
    */
   public float mouthSize = 0.5f;
   public float lipGloss = 0.5f;
   public float faceSlim = 0.0f;
   public float chinSize = 0.0f;

   // 图像参数初始值
   public float jawWidth = 0.0f;
   public float cheekSize = 0.0f;
   public float brightness = 0.5f;
   public float contrast = 0.5f;
   public float saturation = 0.0f;
   public float warmth = 0.5f;
   public float tint = 0.0f;
   public float vignette = 0.5f;
   public float sharpenLevel = 0.5f;
   public float grain = 0.0f;
   // 色调参数初始值

   public float highlight = 0.0f;
   public float shadow = 0.0f;
   public float whiten = 0.0f;
   public float hue = 0.0f;
   public float lightness = 0.0f;
   public float sepia = 0.0f;
   public float fade = 0.0f;



   /**
    * Passing null makes the next getInstance build a fresh default instance. The new values are
    * not pushed into FuConstants; applyToEngine does that.
    */
   public static void setInstance(BeautyParams instance) {
      BeautyParams.instance = instance;
   }

   /**
    * Returns the same object on every call until the shared instance is replaced.
    */
   public static BeautyParams getInstance() {
      if (instance == null)
         instance = new BeautyParams();
      return instance;
   }
   /**
    * Copies all 25 shape, image and tone values into FuConstants, for example after swapping
    * instances. The filter name and alpha are left out, since they reach FuConstants only through
    * their setters.
    */
   public void applyToEngine() {
      FuConstants.eyeSize = eyeSize;
      FuConstants.eyeDistance = eyeDistance;
      FuConstants.eyeRotation = eyeRotation;
      FuConstants.noseSize = noseSize;
      FuConstants.mouthSize = mouthSize;
      FuConstants.lipGloss = lipGloss;
      FuConstants.faceSlim = faceSlim;
      FuConstants.chinSize = chinSize;
      FuConstants.jawWidth = jawWidth;
      FuConstants.cheekSize = cheekSize;
      FuConstants.brightness = brightness;
      FuConstants.contrast = contrast;
      FuConstants.saturation = saturation;
      FuConstants.warmth = warmth;
      FuConstants.tint = tint;
      FuConstants.vignette = vignette;
      FuConstants.sharpenLevel = sharpenLevel;
      FuConstants.grain = grain;

      FuConstants.highlight = highlight;
      FuConstants.shadow = shadow;
      FuConstants.whiten = whiten;
      FuConstants.hue = hue;
      FuConstants.lightness = lightness;
      FuConstants.sepia = sepia;
      FuConstants.fade = fade;
   }
   /**
    * Keeps the field and FuConstants in step; assigning the field directly would leave the engine
    * copy stale. Neither filter setter raises the dirty flag.
    */
   public void setFilterName(String filterName) {
      this.filterName = filterName;
      FuConstants.filterName = filterName;
   }
   public void setFilterAlpha(float filterAlpha) {
      this.filterAlpha = filterAlpha;
      FuConstants.filterAlpha = filterAlpha;
   }
   /**
    * Read-and-clear: returns true once after any number of changes, then false until setParam or
    * setAllIntensity runs again.
    */
   public boolean consumeDirty() {
      boolean dirty = this.dirty;
      this.dirty = false;
      return dirty;
   }
   /**
    * Picks a level by partIndex and then a slot by paramIndex, and writes the value to both the
    * field and FuConstants with no range check. An unknown level or slot changes nothing but still
    * sets dirty.
    */
   public void setParam(int partIndex, int paramIndex, float value) {
      dirty = true;
      switch (partIndex) {
         case BeautyParams.LevelKind.LEVEL_0:

            switch (paramIndex) {
               case BeautyParams.ColorParamKind.COLOR_0:
                  eyeSize = value;
                  FuConstants.eyeSize = value;
                  break;
               case BeautyParams.ColorParamKind.COLOR_1:
                  // setParam(0, 1, 0.8f) leaves eyeDistance and FuConstants.eyeDistance at 0.4,
                  // and getParam(0, 1) returns 0.8 again.
                  eyeDistance = value / 2.0f;
                  FuConstants.eyeDistance = eyeDistance;
                  break;
               case BeautyParams.ColorParamKind.COLOR_2:
                  // Halved like eyeDistance; getParam doubles it back.
                  eyeRotation = value / 2.0f;
                  FuConstants.eyeRotation = eyeRotation;
                  break;
               case BeautyParams.ColorParamKind.COLOR_3:
                  noseSize = value;
                  FuConstants.noseSize = value;
                  break;
               case BeautyParams.ColorParamKind.COLOR_4:
                  mouthSize = value;
                  FuConstants.mouthSize = value;
                  break;
               case BeautyParams.ColorParamKind.COLOR_5:
                  lipGloss = value;
                  FuConstants.lipGloss = value;
                  break;
               case BeautyParams.ColorParamKind.COLOR_6:
                  faceSlim = value;
                  FuConstants.faceSlim = value;
                  break;
               case BeautyParams.ColorParamKind.COLOR_7:
                  chinSize = value;
                  FuConstants.chinSize = value;
                  break;
            }

            break;
         case BeautyParams.LevelKind.LEVEL_1:

            switch (paramIndex) {
               case BeautyParams.ToneParamKind.TONE_0:
                  jawWidth = value;
                  FuConstants.jawWidth = value;
                  break;
               case BeautyParams.ToneParamKind.TONE_1:
                  cheekSize = value;
                  FuConstants.cheekSize = value;
                  break;
               case BeautyParams.ToneParamKind.TONE_2:
                  brightness = value;
                  FuConstants.brightness = value;
                  break;
               case BeautyParams.ToneParamKind.TONE_3:
                  contrast = value;
                  FuConstants.contrast = value;
                  break;
               case BeautyParams.ToneParamKind.TONE_4:
                  saturation = value;
                  FuConstants.saturation = value;
                  break;
            }

            break;
         case BeautyParams.LevelKind.LEVEL_2:

            switch (paramIndex) {
               case BeautyParams.EyeParamKind.EYE_0:
                  warmth = value;
                  FuConstants.warmth = value;
                  break;
               case BeautyParams.EyeParamKind.EYE_1:
                  tint = value;
                  FuConstants.tint = value;
                  break;
               case BeautyParams.EyeParamKind.EYE_2:
                  vignette = value;
                  FuConstants.vignette = value;
                  break;
            }

            break;
         case BeautyParams.LevelKind.LEVEL_3:

            switch (paramIndex) {
               case BeautyParams.SkinParamKind.SKIN_0:
                  sharpenLevel = value;
                  FuConstants.sharpenLevel = value;
                  break;
               case BeautyParams.SkinParamKind.SKIN_1:
                  grain = value;
                  FuConstants.grain = value;
                  break;
               case BeautyParams.SkinParamKind.SKIN_2:
                  highlight = value;
                  FuConstants.highlight = value;
                  break;
            }

            break;
         case BeautyParams.LevelKind.LEVEL_4:

            switch (paramIndex) {
               case BeautyParams.FaceParamKind.FACE_0:
                  shadow = value;
                  FuConstants.shadow = value;
                  break;
               case BeautyParams.FaceParamKind.FACE_1:
                  whiten = value;
                  FuConstants.whiten = value;
                  break;
               case BeautyParams.FaceParamKind.FACE_2:
                  hue = value;
                  FuConstants.hue = value;
                  break;
               case BeautyParams.FaceParamKind.FACE_3:
                  lightness = value;
                  FuConstants.lightness = value;
                  break;
               case BeautyParams.FaceParamKind.FACE_4:
                  sepia = value;
                  FuConstants.sepia = value;
                  break;
               case BeautyParams.FaceParamKind.FACE_5:
                  fade = value;
                  FuConstants.fade = value;
                  break;
            }

            break;
      }
   }

   /**
    * Returns 0 for any level or slot that setParam would ignore. It reads only the fields, so
    * FuConstants changes made by resetEngine or resetToDefault are not seen here.
    */
   public float getParam(int partIndex, int paramIndex) {
      switch (partIndex) {
         case BeautyParams.LevelKind.LEVEL_0:

            switch (paramIndex) {
               case BeautyParams.ColorParamKind.COLOR_0:
                  return eyeSize;
               case BeautyParams.ColorParamKind.COLOR_1:
                  // Undoes the halving in setParam, so the caller gets back the value it passed
                  // in.
                  return eyeDistance * 2.0f;
               case BeautyParams.ColorParamKind.COLOR_2:
                  return eyeRotation * 2.0f;
               case BeautyParams.ColorParamKind.COLOR_3:
                  return noseSize;
               case BeautyParams.ColorParamKind.COLOR_4:
                  return mouthSize;
               case BeautyParams.ColorParamKind.COLOR_5:
                  return lipGloss;
               case BeautyParams.ColorParamKind.COLOR_6:
                  return faceSlim;
               case BeautyParams.ColorParamKind.COLOR_7:
                  return chinSize;
            }

            break;
         case BeautyParams.LevelKind.LEVEL_1:

            switch (paramIndex) {
               case BeautyParams.ToneParamKind.TONE_0:
                  return jawWidth;
               case BeautyParams.ToneParamKind.TONE_1:
                  return cheekSize;
               case BeautyParams.ToneParamKind.TONE_2:
                  return brightness;
               case BeautyParams.ToneParamKind.TONE_3:
                  return contrast;
               case BeautyParams.ToneParamKind.TONE_4:
                  return saturation;
            }

            break;
         case BeautyParams.LevelKind.LEVEL_2:

            switch (paramIndex) {
               case BeautyParams.EyeParamKind.EYE_0:
                  return warmth;
               case BeautyParams.EyeParamKind.EYE_1:
                  return tint;
               case BeautyParams.EyeParamKind.EYE_2:
                  return vignette;
            }

            break;
         case BeautyParams.LevelKind.LEVEL_3:

            switch (paramIndex) {
               case BeautyParams.SkinParamKind.SKIN_0:
                  return sharpenLevel;
               case BeautyParams.SkinParamKind.SKIN_1:
                  return grain;
               case BeautyParams.SkinParamKind.SKIN_2:
                  return highlight;
            }

            break;
         case BeautyParams.LevelKind.LEVEL_4:

            switch (paramIndex) {
               case BeautyParams.FaceParamKind.FACE_0:
                  return shadow;
               case BeautyParams.FaceParamKind.FACE_1:
                  return whiten;
               case BeautyParams.FaceParamKind.FACE_2:
                  return hue;
               case BeautyParams.FaceParamKind.FACE_3:
                  return lightness;
               case BeautyParams.FaceParamKind.FACE_4:
                  return sepia;
               case BeautyParams.FaceParamKind.FACE_5:
                  return fade;
            }

            break;
      }
      return 0f;
   }

   /**
    * True when eyeSize, eyeDistance, noseSize, faceSlim, chinSize, cheekSize, sepia or fade is
    * above 0, or when mouthSize, brightness, contrast or vignette is not exactly 0.5. No other
    * value counts, such as lipGloss, warmth or saturation, and neither do negative values in the
    * first group.
    */
   public boolean hasChanges() {
      return eyeSize > 0f || eyeDistance > 0f || noseSize > 0f || mouthSize != 0.5f
              || faceSlim > 0f || chinSize > 0f || cheekSize > 0f
              || brightness != 0.5f || contrast != 0.5f || vignette != 0.5f
              || sepia > 0f || fade > 0f;
   }

   /**
    * Divides value by 100 and sets nine values from the result, mirroring each into FuConstants.
    * For value 60 the result is 0.6: jawWidth and eyeRotation become 0.21, shadow 0.3, and whiten,
    * tint, lightness, saturation, hue and highlight 0.6. eyeRotation is not halved here as it is
    * in setParam, so getParam(0, 2) then returns 0.42.
    */
   public void setAllIntensity(int value) {
      float percentage = value / 100.0f;
      jawWidth = percentage * 0.35f;
      eyeRotation = percentage * 0.35f;
      shadow = percentage / 2.0f;
      whiten = percentage;
      tint = percentage;
      lightness = percentage;
      saturation = percentage;
      hue = percentage;
      highlight = percentage;
      FuConstants.jawWidth = jawWidth;
      FuConstants.eyeRotation = eyeRotation;
      FuConstants.shadow = shadow;
      FuConstants.whiten = whiten;
      FuConstants.tint = tint;
      FuConstants.lightness = lightness;
      FuConstants.saturation = saturation;
      FuConstants.hue = hue;
      FuConstants.highlight = highlight;
      dirty = true;
   }


   /**
    * Resets only FuConstants and leaves the fields unchanged. The shadow override must come after
    * resetEngine, which sets shadow to 0.
    */
   public void resetToDefault() {
      resetEngine();
      // 设置一些特殊默认值
      FuConstants.shadow = 0.8f;
   }
   /**
    * Restores the fields to their declared defaults, leaving FuConstants and the dirty flag alone.
    * filterAlpha goes to 0 rather than its initial 0.5, and filterName, overallScale and the four
    * skin fields keep their values.
    */
   public void resetValues() {
      eyeSize = eyeDistance = eyeRotation = noseSize = 0.0f;
      mouthSize = 0.5f;
      lipGloss = 0.5f;
      faceSlim = 0.0f;
      chinSize = jawWidth = cheekSize = 0.0f;
      brightness = 0.5f;
      contrast = 0.5f;
      saturation = 0.0f;
      warmth = 0.5f;
      tint = 0.0f;
      vignette = 0.5f;
      sharpenLevel = 0.5f;
      grain = 0.0f;
      // The chained assignment sets highlight and the six level 4 values to 0.
      highlight = shadow = whiten = hue = lightness = sepia = fade =0.0f;
      filterAlpha = 0.0f;
   }


   /**
    * Counterpart of resetValues on the FuConstants side, with the same defaults including
    * filterAlpha 0; FuConstants.filterName is not touched.
    */
   public void resetEngine() {
      // 重置美型参数
      FuConstants.eyeSize = 0.0f;
      FuConstants.eyeDistance = 0.0f;
      FuConstants.eyeRotation = 0.0f;
      FuConstants.noseSize = 0.0f;
      FuConstants.mouthSize = 0.5f;
      FuConstants.lipGloss = 0.5f;
      FuConstants.faceSlim = 0.0f;
      FuConstants.chinSize = 0.0f;

      // 重置图像参数
      FuConstants.jawWidth = 0.0f;
      FuConstants.cheekSize = 0.0f;
      FuConstants.brightness = 0.5f;
      FuConstants.contrast = 0.5f;
      FuConstants.saturation = 0.0f;
      FuConstants.warmth = 0.5f;
      FuConstants.tint = 0.0f;
      FuConstants.vignette = 0.5f;
      FuConstants.sharpenLevel = 0.5f;
      FuConstants.grain = 0.0f;

      // 重置色调参数
      FuConstants.highlight = 0.0f;
      FuConstants.shadow = 0.0f;
      FuConstants.whiten = 0.0f;
      FuConstants.hue = 0.0f;
      FuConstants.lightness = 0.0f;
      FuConstants.sepia = 0.0f;
      FuConstants.fade = 0.0f;
      FuConstants.filterAlpha = 0.0f;
   }

   /**
    * Resets the fields first and then the engine, so both sides end up with the same defaults.
    */
   public void resetAll() {
      resetValues();
      resetEngine();
   }

   /**
    * Has the same effect as setInstance even though it is called on an instance; it changes the
    * shared instance, not this object.
    */
   public void replaceInstance(BeautyParams params) {
      instance = params;
   }

   /**
    * Resets levels 0 to 3, from eyeSize through highlight, in both FuConstants and the fields. The
    * level 4 tone values and the filter are left as they are.
    */
   public void resetSecondary() {
      // 重置美型参数
      FuConstants.eyeSize = 0.0f;
      FuConstants.eyeDistance = 0.0f;
      FuConstants.eyeRotation = 0.0f;
      FuConstants.noseSize = 0.0f;
      FuConstants.mouthSize = 0.5f;
      FuConstants.lipGloss = 0.5f;
      FuConstants.faceSlim = 0.0f;
      FuConstants.chinSize = 0.0f;

      // 重置图像参数
      FuConstants.jawWidth = 0.0f;
      FuConstants.cheekSize = 0.0f;
      FuConstants.brightness = 0.5f;
      FuConstants.contrast = 0.5f;
      FuConstants.saturation = 0.0f;
      FuConstants.warmth = 0.5f;
      FuConstants.tint = 0.0f;
      FuConstants.vignette = 0.5f;
      FuConstants.sharpenLevel = 0.5f;
      FuConstants.grain = 0.0f;
      FuConstants.highlight = 0.0f;

      // Reset beauty parameters
      eyeSize = eyeDistance = eyeRotation = noseSize = 0.0f;
      mouthSize = 0.5f;
      lipGloss = 0.5f;
      faceSlim = 0.0f;
      chinSize = jawWidth = cheekSize = 0.0f;
      brightness = 0.5f;
      contrast = 0.5f;
      saturation = 0.0f;
      warmth = 0.5f;
      tint = 0.0f;
      vignette = 0.5f;
      sharpenLevel = 0.5f;
      grain = 0.0f;
      highlight = 0.0f;
   }

   // 色调分区(部位)
   public void resetColorTones() {

      // 重置色调参数
      FuConstants.shadow = 0.0f;
      FuConstants.whiten = 0.0f;
      FuConstants.hue = 0.0f;
      FuConstants.lightness = 0.0f;
      FuConstants.sepia = 0.0f;
      FuConstants.fade = 0.0f;
      // Reset beauty parameters
      // Color tones
      shadow = 0.0f;
      whiten = 0.0f;
      hue = 0.0f;
      lightness = 0.0f;
      sepia = 0.0f;
      fade = 0.0f;
   }

}
