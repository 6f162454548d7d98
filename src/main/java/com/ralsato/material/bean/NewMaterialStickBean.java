/*
 * Sticker library model: a list of StickerLibBean groups, each with a class name, an image class,
 * localized Names and a list of DataBean items. Names.name chooses the Chinese or English title
 * from the default locale. DataBean holds per-sticker strings such as pay, big and small. These
 * classes only store values; no method here checks or fills them.
 */
package com.ralsato.material.bean;

import java.util.List;
import java.util.Locale;

public class NewMaterialStickBean {

    /**
     * Null until setStickerLib is called. toString prints this list through each StickerLibBean's
     * own toString.
     */
    private List<StickerLibBean> StickerLib;

    public List<StickerLibBean> getStickerLib() {
        return StickerLib;
    }

    public void setStickerLib(List<StickerLibBean> StickerLib) {
        this.StickerLib = StickerLib;
    }

    @Override
    public String toString() {
        return "NewMaterialStickBean{" +
                ", StickerLib=" + StickerLib +
                '}';
    }

    public static class StickerLibBean {

        private String nameclass;
        private String imageclass;
        private Names names;
        private List<DataBean> data;

        /**
         * Takes all four parts at once. Since no no-argument constructor is declared, any instance
         * built in code must supply all four, even if some are null.
         */
        public StickerLibBean(String nameclass, String imageclass, Names names, List<DataBean> data) {
            this.names = names;
            this.nameclass = nameclass;
            this.imageclass = imageclass;
            this.data = data;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it also change this bean.
         */
        public List<DataBean> getData() {
            return data;
        }

        public String getImageclass() {
            return imageclass;
        }

        public String getNameclass() {
            return nameclass;
        }

        public Names getNames() {
            return names;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setImageclass(String imageclass) {
            this.imageclass = imageclass;
        }

        public void setNameclass(String nameclass) {
            this.nameclass = nameclass;
        }

        public void setNames(Names names) {
            this.names = names;
        }

        @Override
        public String toString() {
            // Prints the size of data, or null when data is not set.
            return "StickerLibBean{" +
                    "nameclass='" + nameclass + '\'' +
                    ", imageclass='" + imageclass + '\'' +
                    ", data=" + (data == null ? null : data.size()) +
                    '}';
        }

        /**
         * Group title in five languages. name() only ever chooses en or ch.
         */
        public static class Names {

            private String en;
            private String ch;
            private String th;
            private String ru;
            private String ar;


            public String getAr() {
                return ar;
            }

            public String getCh() {
                return ch;
            }

            public String getEn() {
                return en;
            }

            public String getRu() {
                return ru;
            }

            public String getTh() {
                return th;
            }

            public void setAr(String ar) {
                this.ar = ar;
            }

            public void setCh(String ch) {
                this.ch = ch;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public void setRu(String ru) {
                this.ru = ru;
            }

            public void setTh(String th) {
                this.th = th;
            }

            /**
             * Returns ch when the default language equals that of Locale.SIMPLIFIED_CHINESE, which
             * is "zh" and so covers every Chinese variant. It returns en for every other language.
             * A Russian device therefore gets the English title even when ru is set, because
             * unlike BackGroundTittleBean.name there is no Russian fallback.
             */
            public String name(){
                String language=Locale.getDefault().getLanguage();
                if(language.equals(Locale.SIMPLIFIED_CHINESE.getLanguage())){
                    return ch;
                }  else {
                    return en;
                }

            }
        }

        /**
         * One sticker entry: a class string, a style, a pay flag and two image strings, big and
         * small, all kept as text.
         */
        public static class DataBean {

            /**
             * Exposed through getNClass and setNClass with a capital N, while the field itself
             * starts lower-case.
             */
            private String nClass;
            private String style;
            private String pay;
            private String big;
            private String small;

            public String getBig() {
                return big;
            }

            public String getNClass() {
                return nClass;
            }

            public String getPay() {
                return pay;
            }

            public String getSmall() {
                return small;
            }

            public String getStyle() {
                return style;
            }

            public void setBig(String big) {
                this.big = big;
            }

            public void setNClass(String nClass) {
                this.nClass = nClass;
            }

            public void setPay(String pay) {
                this.pay = pay;
            }

            public void setSmall(String small) {
                this.small = small;
            }

            public void setStyle(String style) {
                this.style = style;
            }

            @Override
            public String toString() {
                // Prints every field on one line, with nClass last.
                return "DataBean{" +
                        "style='" + style + '\'' +
                        ", pay='" + pay + '\'' +
                        ", big='" + big + '\'' +
                        ", small='" + small + '\'' +
                        ", nClass='" + nClass + '\'' +
                        '}';
            }
        }
    }
}
