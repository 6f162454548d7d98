package com.ralsato.material.bean;

public class SkyBean {
   private MaterialItemBean en;
   private MaterialItemBean ch;
   /**
    * Returns ch when chineseLocale is true, and en otherwise.
    */
   public MaterialItemBean getItem(boolean chineseLocale){
      return chineseLocale?ch:en;
   }
}
