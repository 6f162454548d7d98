/*
 * Holds tutorial guide content in three levels: a top list of entries, each naming a function and
 * holding a list of pages, and each page carrying a title plus a Chinese and an English image
 * string. All fields are plain references set and returned as given, with no locale choice made
 * here, so callers pick imageCH or imageEN themselves.
 */
package com.ralsato.material.bean;

import java.util.List;

public class TutorialGuideBean {
    /**
     * The field name starts with an upper-case letter while its accessors use the usual
     * getTutorialGuideData form, so anything that maps fields by name sees the capitalised
     * spelling.
     */
    private List<TutorialGuideDataBean> TutorialGuideData;

    public List<TutorialGuideDataBean> getTutorialGuideData() {
        return TutorialGuideData;
    }

    public void setTutorialGuideData(List<TutorialGuideDataBean> TutorialGuideData) {
        this.TutorialGuideData = TutorialGuideData;
    }

    public static class TutorialGuideDataBean {
        private List<DataBean> data;
        private String function;

        public List<DataBean> getData() {
            return data;
        }

        public String getFunction() {
            return function;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setFunction(String function) {
            this.function = function;
        }

        public static class DataBean {
            private String title;
            private String imageCH;
            private String imageEN;

            public String getImageCH() {
                return imageCH;
            }

            public String getImageEN() {
                return imageEN;
            }

            public String getTitle() {
                return title;
            }

            public void setImageCH(String imageCH) {
                this.imageCH = imageCH;
            }

            public void setImageEN(String imageEN) {
                this.imageEN = imageEN;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Lists all three fields in single quotes, printing null for any field never set.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "title='" + title + '\'' +
                        ", imageCH='" + imageCH + '\'' +
                        ", imageEN='" + imageEN + '\'' +
                        '}';
            }
        }
    }
}
