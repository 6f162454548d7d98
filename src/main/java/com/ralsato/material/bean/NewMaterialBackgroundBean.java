/*
 * Background material model: a set of localized category titles, plus background items grouped
 * under int keys. BackGroundTittleBean.name picks a title from the device's default language, and
 * BackGroundBean records an image name with a lock flag kept as a string. @Keep stops code
 * shrinking from removing or renaming these classes and members.
 */
package com.ralsato.material.bean;

import android.util.SparseArray;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Locale;

@Keep
@SuppressWarnings("all")
public class NewMaterialBackgroundBean {

   private BackGroundTittles backGroundTittles;
   /**
    * SparseArray keyed by int. get on a missing key returns null, not an empty list.
    */
   private SparseArray<List<BackGroundBean>> backItemlist;

   public BackGroundTittles getBackGroundTittles() {
      return backGroundTittles;
   }

   public SparseArray<List<BackGroundBean>> getBackItemlist() {
      return backItemlist;
   }

   public void setBackGroundTittles(BackGroundTittles backGroundTittles){
      this.backGroundTittles=backGroundTittles;
   }

   public void setBackItemlist(SparseArray<List<BackGroundBean>> backItemlist){
      this.backItemlist=backItemlist;
   }

   public static class BackGroundTittleBean {
      private String imageclass;
      private String en;
      private String ar;
      private String ch;
      private String ru;
      private String th;

      public String getAr() {
         return ar;
      }

      public void setAr(String ar) {
         this.ar = ar;
      }

      public String getCh() {
         return ch;
      }

      public void setCh(String ch) {
         this.ch = ch;
      }

      public String getEn() {
         return en;
      }

      public void setEn(String en) {
         this.en = en;
      }

      public String getImageclass() {
         return imageclass;
      }

      public void setImageclass(String imageclass) {
         this.imageclass = imageclass;
      }

      public String getRu() {
         return ru;
      }

      public void setRu(String ru) {
         this.ru = ru;
      }

      public String getTh() {
         return th;
      }

      public void setTh(String th) {
         this.th = th;
      }


      /**
       * Compares only the language code of the default locale. "zh" returns ch, and because only
       * the language is compared this covers every Chinese variant. "en" returns en, and every
       * other language returns ru. For example, a Thai or Arabic device gets the Russian title, so
       * th and ar are never returned here.
       */
      public String name(){
         String language=Locale.getDefault().getLanguage();
         if(language.equals(Locale.SIMPLIFIED_CHINESE.getLanguage())){
            return ch;
         }else if (language.equals(Locale.ENGLISH.getLanguage())){
            return en;
         }else {
            return ru;
         }
      }
   }

   public static class BackGroundBean {
      /**
       * Kept as text, so callers compare strings rather than read a boolean.
       */
      private String isLock;
      private String imageName;

      public String getImageName() {
         return imageName;
      }

      public String getIsLock() {
         return isLock;
      }

      public void setImageName(String imageName) {
         this.imageName = imageName;
      }

      public void setIsLock(String isLock) {
         this.isLock = isLock;
      }

      @Override
      public String toString() {
         // Prints only isLock and imageName, on one line.
         return "BackGroundBean{" +
                 "isLock='" + isLock + '\'' +
                 ", imageName='" + imageName + '\'' +
                 '}';
      }
   }

   public static class BackGroundTittles {
      private List<com.ralsato.material.bean.NewMaterialBackgroundBean.BackGroundTittleBean> tittleBeans;

      /**
       * Stores the given list reference directly.
       */
      public BackGroundTittles(List<BackGroundTittleBean> tittleBeans) {
         this.tittleBeans = tittleBeans;
      }

      public List<BackGroundTittleBean> getTittleBeans() {
         return tittleBeans;
      }

      public void setTittleBeans(List<BackGroundTittleBean> tittleBeans) {
         this.tittleBeans = tittleBeans;
      }
   }


}
