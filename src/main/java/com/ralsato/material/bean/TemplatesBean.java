/*
 * Models a template catalogue as nested mutable holders: the top level keeps a root URL, two join
 * URL strings, a limit, a list of categories and a list of lists of templates. Each template
 * carries its background size and URLs, a cover URL, a keyword and its child elements, and each
 * child holds layout, text and image properties. Every getter returns the stored object with no
 * copying or null check, so missing values come back as null, or zero for numeric fields. Only the
 * category name lookup does any work, choosing a label by the device locale.
 */
package com.ralsato.material.bean;

import java.util.List;
import java.util.Locale;

public class TemplatesBean {
    private String background_join_url;
    private List<TemplateCateBean> cates;
    private String cover_join_url;
    /**
     * Starts at 10 and stays so unless setLimit writes another value; nothing in this class reads
     * it.
     */
    private int limit = 10;
    private String rootUrl;
    /**
     * Two levels deep: the outer list holds groups and each inner list holds TemplateBean entries;
     * nothing here ties a group's position to an entry in cates.
     */
    private List<List<TemplateBean>> templates;

    public String getBackground_join_url() {
        return background_join_url;
    }

    public List<TemplateCateBean> getCates() {
        return cates;
    }

    public String getCover_join_url() {
        return cover_join_url;
    }

    public int getLimit() {
        return limit;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public List<List<TemplateBean>> getTemplates() {
        return templates;
    }

    public void setBackground_join_url(String background_join_url) {
        this.background_join_url = background_join_url;
    }

    public void setCates(List<TemplateCateBean> cates) {
        this.cates = cates;
    }

    public void setCover_join_url(String cover_join_url) {
        this.cover_join_url = cover_join_url;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public void setTemplates(List<List<TemplateBean>> templates) {
        this.templates = templates;
    }

    /**
     * One category with a Chinese label, an English label and an index; the index is stored but
     * getName does not use it.
     */
    public static class TemplateCateBean {
        private String ch;
        private String en;
        private int index;

        public String getCh() {
            return ch;
        }

        public String getEn() {
            return en;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Chooses the label by the language of the JVM default locale alone, ignoring country, so
         * zh_CN and zh_TW both match the language of SIMPLIFIED_CHINESE and return ch. There is no
         * fallback across languages: with a Chinese locale and ch null the result is the literal
         * text "null" even when en is set, and likewise for en under any other locale.
         */
        public String getName() {
            if (Locale.getDefault().getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
                if (ch != null) {
                    return ch;
                }
            } else {
                if (en != null) {
                    return en;
                }
            }
            // Reached when the label for the chosen language is missing; callers always get a
            // non-null string, so a null check on the result will not catch this case.
            return "null";
        }

        public void setCh(String ch) {
            this.ch = ch;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * A single template: its background size as doubles, background and cover URLs, a keyword and
     * the list of child elements placed on it.
     */
    public static class TemplateBean {
        private double backgroundheight;
        private String backgroundurl;
        private double backgroundwidth;
        private String coverurl;
        private String keyword;
        //all children list
        private List<TempChildBean> materials;

        public double getBackgroundheight() {
            return backgroundheight;
        }

        public String getBackgroundurl() {
            return backgroundurl;
        }

        public double getBackgroundwidth() {
            return backgroundwidth;
        }

        public String getCoverurl() {
            return coverurl;
        }

        public String getKeyword() {
            return keyword;
        }

        /**
         * Returns the stored list, so adding or removing children through it changes this template
         * directly.
         */
        public List<TempChildBean> getMaterials() {
            return materials;
        }

        public void setBackgroundheight(double backgroundheight) {
            this.backgroundheight = backgroundheight;
        }

        public void setBackgroundurl(String backgroundurl) {
            this.backgroundurl = backgroundurl;
        }

        public void setBackgroundwidth(double backgroundwidth) {
            this.backgroundwidth = backgroundwidth;
        }

        public void setCoverurl(String coverurl) {
            this.coverurl = coverurl;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setMaterials(List<TempChildBean> materials) {
            this.materials = materials;
        }

        /**
         * Prints only the cover URL, so two templates sharing a cover but differing in materials
         * print alike.
         */
        @Override
        public String toString() {
            return "TemplateBean{" +
                    "coverurl='" + coverurl + "'" +
                    '}';
        }
    }

    /**
     * all {@link TemplateBean} children
     */
    public static class TempChildBean {
        /**
         * Sizes, centre, angle, zoom scale, spacings and border width are doubles while alignment,
         * bubble, effect and fontsize are ints; no setter checks a range, so every value is kept
         * exactly as given.
         */
        private int alignment;
        private double angle;
        private String bordercolor;
        private double borderwidth;
        private int bubble;
        private double centerx;
        private double centery;
        private double charspacing;
        private String color;
        private String content;
        private int effect;
        private String font;
        private int fontsize;
        private double height;
        private String imageurl;
        private double linespacing;
        private String textfont;
        private String type;
        private double width;
        private double zoomscale;

        public int getAlignment() {
            return alignment;
        }

        public double getAngle() {
            return angle;
        }

        public String getBordercolor() {
            return bordercolor;
        }

        public double getBorderwidth() {
            return borderwidth;
        }

        public int getBubble() {
            return bubble;
        }

        public double getCenterx() {
            return centerx;
        }

        public double getCentery() {
            return centery;
        }

        public double getCharspacing() {
            return charspacing;
        }

        public String getColor() {
            return color;
        }

        public String getContent() {
            return content;
        }

        public int getEffect() {
            return effect;
        }

        public String getFont() {
            return font;
        }

        public int getFontsize() {
            return fontsize;
        }

        public double getHeight() {
            return height;
        }

        public String getImageurl() {
            return imageurl;
        }

        public double getLinespacing() {
            return linespacing;
        }

        public String getTextfont() {
            return textfont;
        }

        public String getType() {
            return type;
        }

        public double getWidth() {
            return width;
        }

        public double getZoomscale() {
            return zoomscale;
        }

        public void setAlignment(int alignment) {
            this.alignment = alignment;
        }

        public void setAngle(double angle) {
            this.angle = angle;
        }

        public void setBordercolor(String bordercolor) {
            this.bordercolor = bordercolor;
        }

        public void setBorderwidth(double borderwidth) {
            this.borderwidth = borderwidth;
        }

        public void setBubble(int bubble) {
            this.bubble = bubble;
        }

        public void setCenterx(double centerx) {
            this.centerx = centerx;
        }

        public void setCentery(double centery) {
            this.centery = centery;
        }

        public void setCharspacing(double charspacing) {
            this.charspacing = charspacing;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEffect(int effect) {
            this.effect = effect;
        }

        public void setFont(String font) {
            this.font = font;
        }

        public void setFontsize(int fontsize) {
            this.fontsize = fontsize;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public void setLinespacing(double linespacing) {
            this.linespacing = linespacing;
        }

        public void setTextfont(String textfont) {
            this.textfont = textfont;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public void setZoomscale(double zoomscale) {
            this.zoomscale = zoomscale;
        }
    }
}
