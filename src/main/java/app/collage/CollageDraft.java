/*
 * Holds a saved collage's state as plain serializable fields: the layout index and position (left,
 * top, width), the image count and paths, and the edit settings below. Each field has a getter and
 * setter that store or return it unchanged, with no checks, so a restored draft returns exactly
 * what was set.
 */
package app.collage;

import com.ralsato.common_utils.draft.Draft;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * With no serialVersionUID declared, Java serialization derives one from the class shape, so
 * adding or removing fields makes earlier serialized drafts unreadable.
 */
public class CollageDraft extends Draft implements Serializable {

    public int getIndex() {
        return index;
    }

    public float getTop() {
        return top;
    }

    public float getLeft() {
        return left;
    }

    public float getWidth() {
        return width;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public int getCount() {
        return count;
    }

    private float left;
    private float top;
    private float width;
    private int index;
    private int count;
    private ArrayList<String> imagePaths;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list also show up in the draft.
     */
    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** The collage's edit state beside the layout index and images: background, corners, gaps, zoom. */
    private int backgroundColor;
    private float radian;
    private float padding;
    private float scale;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public float getRadian() {
        return radian;
    }

    public void setRadian(float radian) {
        this.radian = radian;
    }

    public float getPadding() {
        return padding;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
