/*
 * Groups six VideoPojo slots, video and video0 through video4, and each slot holds an image string
 * and a video string. The no-arg constructor fills every slot with an empty VideoPojo, so getters
 * return objects rather than null. The six-argument constructor and the setters store whatever
 * references they are given, null included.
 */
package com.ralbenex.design.widgets.beans;

/**
 * OperationVideo对应的JavaBean
 */
public class OperationVideoPojo {

    /**
     * The slots are separate named fields, not an array, so code that needs a slot by number has
     * to choose the getter for it.
     */
    private VideoPojo video;
    private VideoPojo video0;
    private VideoPojo video1;
    private VideoPojo video2;
    private VideoPojo video3;
    private VideoPojo video4;

    /**
     * A non-static inner class, so creating one needs an enclosing OperationVideoPojo instance, as
     * the outer constructor does implicitly.
     */
    public class VideoPojo {
        /**
         * Both strings start empty rather than null.
         */
        public VideoPojo() {
            this.image = "";
            this.video = "";
        }

        private String image;
        private String video;

        public String getImage() {
            return image;
        }

        public String getVideo() {
            return video;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public VideoPojo(String image, String video) {
            this.image = image;
            this.video = video;
        }
    }


    /**
     * Builds six distinct empty VideoPojo objects, so changing one slot does not affect the
     * others.
     */
    public OperationVideoPojo() {
        this.video = new VideoPojo();
        this.video0 = new VideoPojo();
        this.video1 = new VideoPojo();
        this.video2 = new VideoPojo();
        this.video3 = new VideoPojo();
        this.video4 = new VideoPojo();
    }

    public VideoPojo getVideo() {
        return video;
    }

    public VideoPojo getVideo0() {
        return video0;
    }

    public VideoPojo getVideo1() {
        return video1;
    }

    public VideoPojo getVideo2() {
        return video2;
    }

    public VideoPojo getVideo3() {
        return video3;
    }

    public VideoPojo getVideo4() {
        return video4;
    }

    public void setVideo(VideoPojo video) {
        this.video = video;
    }

    public void setVideo0(VideoPojo video0) {
        this.video0 = video0;
    }

    public void setVideo1(VideoPojo video1) {
        this.video1 = video1;
    }

    public void setVideo2(VideoPojo video2) {
        this.video2 = video2;
    }

    public void setVideo3(VideoPojo video3) {
        this.video3 = video3;
    }

    public void setVideo4(VideoPojo video4) {
        this.video4 = video4;
    }

    /**
     * Stores the given references directly, so passing the same VideoPojo twice makes those slots
     * share one object.
     */
    public OperationVideoPojo(VideoPojo video, VideoPojo video0, VideoPojo video1, VideoPojo video2, VideoPojo video3, VideoPojo video4) {
        this.video = video;
        this.video0 = video0;
        this.video1 = video1;
        this.video2 = video2;
        this.video3 = video3;
        this.video4 = video4;
    }
}
