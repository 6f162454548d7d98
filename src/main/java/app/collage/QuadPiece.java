/*
 * Computes the four corners of a rectangular or diamond-shaped cell in a collage layout. setBounds
 * places the origin as a fraction of the piece size and scales width and height from the ratio.
 * refresh then builds the corners into the array that getPoints returns, as a rectangle or, when
 * curved, as a square turned 45 degrees. Neither setBounds nor setFactor refreshes, so refresh
 * must follow them.
 */
package app.collage;

import android.graphics.PointF;

import com.ralsato.collage.puzzle.slant.CrossoverPointF;

import puzzle.layout.AreaShape;

public class QuadPiece implements AreaShape {
    private float pieceWidth;
    private float pieceHeight;
    private float originX;
    private float originY;
    private float width;
    private float height;
    private float widthRatio = 1.0f;
    private float heightRatio = 1.0f;

    private CrossoverPointF topLeft;
    private CrossoverPointF topRight;
    private CrossoverPointF bottomRight;
    private CrossoverPointF bottomLeft;
    public CrossoverPointF center;

    private PointF[] vertices = new PointF[4];


    /**
     * These flags are only stored and returned; refresh does not read them.
     */
    private boolean edgeTop = false;
    private boolean edgeRight = false;
    private boolean edgeBottom = false;
    private boolean edgeLeft = false;

    private boolean curved = false;

    /**
     * Amount taken off the diamond's side length.
     */
    private float factor = 0f;

    public QuadPiece(float width, float height) {
        this.vertices = new PointF[getCornerCount()];
        this.pieceWidth = width;
        this.pieceHeight = height;
        this.edgeTop = false;
        this.edgeRight = false;
        this.edgeBottom = false;
        this.edgeLeft = false;
    }

    public QuadPiece(float width, float height, float widthRatio, float heightRatio) {
        this.vertices = new PointF[getCornerCount()];
        this.pieceWidth = width;
        this.pieceHeight = height;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.edgeTop = false;
        this.edgeRight = false;
        this.edgeBottom = false;
        this.edgeLeft = false;
    }

    public QuadPiece(float width, float height, float widthRatio, float heightRatio, boolean curved) {
        this.vertices = new PointF[getCornerCount()];
        this.pieceWidth = width;
        this.pieceHeight = height;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.curved = curved;
    }

    /**
     * Uses the given array itself as the corner array, so refresh writes into the caller's array.
     */
    public QuadPiece(float width, float height, CrossoverPointF[] vertices) {
        this.pieceWidth = width;
        this.pieceHeight = height;
        this.vertices = vertices;

    }

    public QuadPiece() {
    }


    @Override
    public int getCornerCount() {
        return 4;
    }

    @Override
    public PointF[] getPoints() {
        return vertices;
    }

    @Override
    public float getRatio() {
        return originY;
    }

    @Override
    public void refresh() {
        // 菱形：以 center 为中心、旋转 45° 的正方形
        if (curved) {
            // The centre is computed only while it is null, so once set it stays put across later
            // setBounds and refresh calls unless it is assigned directly.
            if (center == null)
                center = new CrossoverPointF(originX, originY + (float) (Math.sqrt(2) / 2 * width));
            // Half-diagonal of a square of side width - factor: width 100 and factor 20 give about
            // 56.57. With origin (0,0) the centre is about (0, 70.71), so topLeft, the top point,
            // lands near (0, 14.14).
            float delta=(float)(Math.sqrt(2) / 2 * (width-factor));
            topLeft = new CrossoverPointF(center.x, center.y -delta);
            topRight = new CrossoverPointF(center.x + delta, center.y);
            bottomRight = new CrossoverPointF(center.x, center.y + delta);
            bottomLeft = new CrossoverPointF(center.x - delta, center.y);
        } else {
            topLeft = new CrossoverPointF(originX, originY);
            topRight = new CrossoverPointF(originX + width, originY);
            bottomRight = new CrossoverPointF(originX + width, originY + height);
            bottomLeft = new CrossoverPointF(originX, originY + height);
        }
        // Order is clockwise from the top-left corner, or from the top point in diamond mode.
        vertices[0] = topLeft;
        vertices[1] = topRight;
        vertices[2] = bottomRight;
        vertices[3] = bottomLeft;
    }

    @Override
    public float getPadding() {
        return originX;
    }

    @Override
    public void setBounds(float x0, float y0, float px, float py, float ratio) {
        // px and py are fractions of the piece size; ratio 300 with widthRatio 0.5 and heightRatio
        // 1 gives a 150 by 300 rectangle.
        this.originX = x0 + pieceWidth * px;
        this.originY = y0 + pieceHeight * py;
        this.width = ratio * widthRatio;
        this.height = ratio * heightRatio;

    }


    public CrossoverPointF getTopLeft() {
        return this.topLeft;
    }

    public CrossoverPointF getTopRight() {
        return this.topRight;
    }

    public CrossoverPointF getBottomRight() {
        return this.bottomRight;
    }

    public CrossoverPointF getBottomLeft() {
        return this.bottomLeft;
    }

    public boolean isCurved() {
        return this.curved;
    }


    public boolean isEdgeRight() {
        return edgeRight;
    }

    public boolean isEdgeBottom() {
        return edgeBottom;
    }

    public boolean isEdgeLeft() {
        return edgeLeft;
    }

    public boolean isEdgeTop() {
        return edgeTop;
    }

    /**
     * Argument order is top, right, left, bottom.
     */
    public void setEdges(boolean top, boolean right, boolean left, boolean bottom) {
        this.edgeTop = top;
        this.edgeRight = right;
        this.edgeBottom = bottom;
        this.edgeLeft = left;
    }

    public void setEdgeRight(boolean edgeRight) {
        this.edgeRight = edgeRight;
    }

    public void setEdgeBottom(boolean edgeBottom) {
        this.edgeBottom = edgeBottom;
    }

    public void setEdgeLeft(boolean edgeLeft) {
        this.edgeLeft = edgeLeft;
    }

    public void setEdgeTop(boolean edgeTop) {
        this.edgeTop = edgeTop;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
    }


    public void setFactor(float factor) {
        this.factor = factor;
    }
}
