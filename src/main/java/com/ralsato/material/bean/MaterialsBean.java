/*
 * Holds an image material catalogue: several URL and join strings plus a list of ImageCategoryBean
 * entries, with ImageBean describing per-category content. ImageCategoryBean can be passed between
 * Android components as a Parcelable, and its getStr picks the Chinese or English name according
 * to the locale. The outer class and ImageBean are plain holders with no logic beyond accessors
 * and toString.
 */
package com.ralsato.material.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralsato.common_utils.BuildEnv;

import java.util.List;

/**
 * 图片素材的实体类
 */
public class MaterialsBean {
    private String rootUrl;
    private String subRootUrl;
    private String bigJoin;
    private String smallJoin;
    private String subCateUrl;
    /**
     * Read through getImageCategory and written through setBackImageCategory. Neither accessor
     * name matches the field name.
     */
    private List<ImageCategoryBean> BackImageCategory;
    private String headUrl;
    private String subHeadUrl;

    public static Object ImageBean;

    public String getBigJoin() {
        return bigJoin;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public List<ImageCategoryBean> getImageCategory() {
        return BackImageCategory;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public String getSmallJoin() {
        return smallJoin;
    }

    public String getSubCateUrl() {
        return subCateUrl;
    }

    public String getSubHeadUrl() {
        return subHeadUrl;
    }

    public String getSubRootUrl() {
        return subRootUrl;
    }

    public void setBackImageCategory(List<ImageCategoryBean> ImageCategoryBean) {
        this.BackImageCategory = ImageCategoryBean;
    }

    public void setBigJoin(String bigJoin) {
        this.bigJoin = bigJoin;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public void setSmallJoin(String smallJoin) {
        this.smallJoin = smallJoin;
    }

    public void setSubCateUrl(String subCateUrl) {
        this.subCateUrl = subCateUrl;
    }

    public void setSubHeadUrl(String subHeadUrl) {
        this.subHeadUrl = subHeadUrl;
    }

    public void setSubRootUrl(String subRootUrl) {
        this.subRootUrl = subRootUrl;
    }

    /**
     * Per-category image data: names in several languages, background, icon and header URLs, a
     * free count and two string lists, materials and materialsSmall.
     */
    public static class ImageBean{
        private String name;
        private String namech;
        private String nameen;
        private String nameru;
        private String nameth;
        private String namear;
        private String backImgUrl;
        private String cateIcon;
        private String HeaderImgUrl;
        /**
         * Defaults to -1, so an instance whose count was never set reads -1, not 0.
         */
        private int freecount=-1;
        public int getFreecount() {
            return freecount;
        }

        public List<String> getMaterials() {
            return materials;
        }

        public List<String> getMaterialsSmall() {
            return materialsSmall;
        }

        /**
         * Both lists stay null until they are set. The getters return the stored list reference as
         * it is.
         */
        private List<String>  materials;
        private List<String>  materialsSmall;

        public String getBackImgUrl() {
            return backImgUrl;
        }

        public String getCateIcon() {
            return cateIcon;
        }

        public String getName() {
            return name;
        }

        public void setBackImgUrl(String backImgUrl) {
            this.backImgUrl = backImgUrl;
        }

        public void setCateIcon(String cateIcon) {
            this.cateIcon = cateIcon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameen() {
            return nameen;
        }

        public String getNamech() {
            return namech;
        }

        public void setNameen(String nameen) {
            this.nameen = nameen;
        }

        public void setNamech(String namech) {
            this.namech = namech;
        }

        public void setFreecount(int freecount) {
            this.freecount = freecount;
        }

        public void setMaterials(List<String>  materials) {
            this.materials = materials;
        }

        public void setMaterialsSmall(List<String>  materialsSmall) {
            this.materialsSmall = materialsSmall;
        }

        public void setHeaderImgUrl(String headerImgUrl) {
            HeaderImgUrl = headerImgUrl;
        }

        public String getHeaderImgUrl() {
            return HeaderImgUrl;
        }

        public String getNameth() {
            return nameth;
        }

        public String getNameru() {
            return nameru;
        }

        public String getNamear() {
            return namear;
        }

        public void setNameth(String nameth) {
            this.nameth = nameth;
        }

        public void setNameru(String nameru) {
            this.nameru = nameru;
        }

        public void setNamear(String namear) {
            this.namear = namear;
        }

        @Override
        public String toString() {
            // Prints name, namech, backImgUrl, freecount, nameen and both lists, each on its own
            // line.
            return "ImageBean{" +
                    "\nname='" + name + '\'' +
                    "\n, namech='" + namech + '\'' +
                    "\n, backImgUrl='" + backImgUrl + '\'' +
                    "\n, freecount=" + freecount +
                    "\n, nameen='" + nameen + '\'' +
                    "\n, materials=" + materials +
                    "\n, materialsSmall=" + materialsSmall +
                    '}';
        }
    }
    @Override
    public String toString() {
        // Prints the URL and join strings and the category list, each on a new line. headUrl and
        // subHeadUrl are not included.
        return "\nMaterialsBean{" +
                "\nrootUrl='" + rootUrl + '\'' +
                "\n, subRootUrl='" + subRootUrl + '\'' +
                "\n, subCateUrl='" + subCateUrl + '\'' +
                "\n, bigJoin='" + bigJoin + '\'' +
                "\n, smallJoin='" + smallJoin + '\'' +
                "\n, BackImageCategory=" + BackImageCategory +
                '}';
    }

    /**
     * Category entry with a type, names in five languages, a free count and a header image URL. It
     * implements Parcelable so instances can be put into Intents or Bundles. The write and read
     * sides must keep the same field order.
     */
    public static class ImageCategoryBean implements Parcelable {
        private String materialType;
        private String en;
        /**
         * Unlike ImageBean.freecount, this is 0 when it has not been set.
         */
        private int freecount;
        private String th;
        private String ru;
        private String ch;
        private String ar;

        private String HeaderImgUrl;

        /**
         * Fills only the type and the English and Chinese names. The other strings stay null and
         * freecount stays 0.
         */
        public ImageCategoryBean(String materialType, String en, String ch) {
            this.materialType = materialType;
            this.en = en;
            this.ch = ch;
        }

        public String getAr() {
            return ar;
        }

        public void setAr(String ar) {
            this.ar = ar;
        }

        public  String getCh() {
            return ch;
        }

        public void setCh(String ch) {
            this.ch = ch;
        }

        public String getHeaderImgUrl() {
            return HeaderImgUrl;
        }

        public void setHeaderImgUrl(String headerImgUrl) {
            HeaderImgUrl = headerImgUrl;
        }

        public ImageCategoryBean() {
        }

        public String getEn() {
            return en;
        }

        /**
         * Returns ch when BuildEnv.isChineseLocale() reports true, and en otherwise, so a Russian
         * or Thai user sees the English name. Either value may be null if it was never filled.
         */
        public String getStr() {
            if (BuildEnv.isChineseLocale()) {
                return ch;
            } else {
                return en;
            }
        }

        public void setEn(String en) {
            this.en = en;
        }

        public int getFreecount() {
            return freecount;
        }

        public String getMaterialType() {
            return materialType;
        }

        public void setFreecount(int freecount) {
            this.freecount = freecount;
        }

        public void setMaterialType(String materialType) {
            this.materialType = materialType;
        }

        @Override
        public String toString() {
            // Prints the five names and freecount. materialType and HeaderImgUrl are left out.
            return "imageCategory{" +
                    "\nen='" + en + '\'' +
                    "\n, freecount=" + freecount +
                    "\n, th='" + th + '\'' +
                    "\n, ru='" + ru + '\'' +
                    "\n, ch='" + ch + '\'' +
                    "\n, ar='" + ar + '\'' +
                    '}';
        }

        public String getTh() {
            return th;
        }

        public String getRu() {
            return ru;
        }

        public void setTh(String th) {
            this.th = th;
        }

        public void setRu(String ru) {
            this.ru = ru;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes seven values in a fixed order: materialType, en, freecount, th, ru, ch, ar.
            // The Parcel constructor reads them back in exactly this order, so adding or moving a
            // field needs the same change in both places. HeaderImgUrl is not written, so a copy
            // rebuilt from a parcel has it null.
            dest.writeString(this.materialType);
            dest.writeString(this.en);
            dest.writeInt(this.freecount);
            dest.writeString(this.th);
            dest.writeString(this.ru);
            dest.writeString(this.ch);
            dest.writeString(this.ar);
        }

        /**
         * Reads values in the order writeToParcel writes them. A mismatch would shift every later
         * field, for example putting the th string into en.
         */
        public ImageCategoryBean(Parcel in) {
            this.materialType = in.readString();
            this.en = in.readString();
            this.freecount = in.readInt();
            this.th = in.readString();
            this.ru = in.readString();
            this.ch = in.readString();
            this.ar = in.readString();
        }

        /**
         * Creator that the Parcelable mechanism uses to rebuild instances. createFromParcel hands
         * off to the Parcel constructor.
         */
        public static final Parcelable.Creator<ImageCategoryBean> CREATOR = new Parcelable.Creator<ImageCategoryBean>() {
            @Override
            public ImageCategoryBean createFromParcel(Parcel source) {
                return new ImageCategoryBean(source);
            }

            @Override
            public ImageCategoryBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, as the Parcelable contract
                // expects.
                return new ImageCategoryBean[size];
            }
        };
    }
}
