/*
 * Computes the six corners of a hexagonal cell in a collage layout. setBounds places the origin as
 * a fraction of the cell's width and height and derives the edge length. computeOffsets turns that
 * length into half-side and slant distances, and refresh builds the corners from them into the
 * array that getPoints returns. setBounds does not run refresh, so call refresh (or setSideHeight,
 * which runs both steps) after changing bounds; the inverted flag picks a pointed-top shape
 * instead of a flat-top one.
 */
package app.collage;

import android.graphics.PointF;

import com.ralsato.collage.puzzle.slant.CrossoverPointF;

import puzzle.layout.AreaShape;

public class HexagonPiece implements AreaShape {
    private float width;
    private float height;
    private float originX;
    private float originY;
    private float edgeLength;
    private float sideHeight;
    private float halfBase;
    private float slantOffset;
    private boolean inverted = false;
    private float scale = 1.0f;

    public CrossoverPointF vertex0;
    public CrossoverPointF vertex1;
    public CrossoverPointF vertex2;
    public CrossoverPointF vertex3;
    public CrossoverPointF vertex4;
    public CrossoverPointF vertex5;
    private PointF[] vertices = new PointF[6];

    @Override
    public int getCornerCount() {
        return 6;
    }

    public HexagonPiece(float width, float height) {
        this.width = width;
        this.height = height;
        this.inverted = false;
        this.scale = 1;
        this.vertices = new PointF[getCornerCount()];
    }

    // 0.866030 ≈ sin 60°
    private void computeOffsets() {
        // Both use the effective side s = edgeLength - sideHeight: for edgeLength 100 and
        // sideHeight 20, s is 80, halfBase is 40 and slantOffset is about 69.28.
        this.halfBase = (this.edgeLength - this.sideHeight) * 0.5f;
        this.slantOffset = (this.edgeLength - this.sideHeight) * 0.866030f;
    }

    @Override
    public PointF[] getPoints() {
        return this.vertices;
    }

    @Override
    public float getRatio() {
        return originY;
    }

    @Override
    public void refresh() {
        float halfBase = this.halfBase;
        float heightOfSlant = slantOffset;
        float x;
        float y;
        // Pointed-top shape: vertex0 is the apex at (originX, originY + sideHeight/2) and the rest
        // run clockwise; the two upright sides are s long and the shape is 2s tall.
        if (this.inverted) {
            x = this.originX;
            y = this.originY + sideHeight / 2f;
            vertex1 = new CrossoverPointF(x + heightOfSlant, y + halfBase);
            vertex2 = new CrossoverPointF(x + heightOfSlant, y + edgeLength - sideHeight + halfBase);
            vertex3 = new CrossoverPointF(x, y + edgeLength - sideHeight + halfBase + halfBase);
            vertex4 = new CrossoverPointF(x - heightOfSlant, y + edgeLength - sideHeight + halfBase);
            vertex5 = new CrossoverPointF(x - heightOfSlant, y + halfBase);

        } else {
            // Flat-top shape inset by sideHeight on both axes: the top edge runs s from vertex0,
            // the two side points sit halfBase out and slantOffset down, and the shape is
            // 2·slantOffset tall.
            x = this.originX + sideHeight;
            y = this.originY + sideHeight;
            vertex1 = new CrossoverPointF(x + edgeLength - sideHeight, y);
            vertex2 = new CrossoverPointF(x + edgeLength - sideHeight + halfBase, y + heightOfSlant);
            vertex3 = new CrossoverPointF(x + edgeLength - sideHeight, y + heightOfSlant + heightOfSlant);
            vertex4 = new CrossoverPointF(x, y + heightOfSlant + heightOfSlant);
            vertex5 = new CrossoverPointF(x - halfBase, y + heightOfSlant);
        }

        vertex0 = new CrossoverPointF(x, y);
        // Each refresh puts new point objects into the same array, so a caller holding the
        // getPoints array sees the new corners.
        vertices[0] = (vertex0);
        vertices[1] = (vertex1);
        vertices[2] = (vertex2);
        vertices[3] = (vertex3);
        vertices[4] = (vertex4);
        vertices[5] = (vertex5);
    }

    @Override
    public float getPadding() {
        return this.originX;
    }

    @Override
    public void setBounds(float x0, float y0, float px, float py, float ratio) {
        // px and py are fractions of the constructor's width and height; x0 10, width 300 and px
        // 0.25 give originX 85. edgeLength is ratio times scale, so ratio 200 with scale 0.5 gives
        // 100.
        this.originX = x0 + this.width * px;
        this.originY = y0 + this.height * py;
        this.edgeLength = ratio * this.scale;
        computeOffsets();
    }

    public boolean isInverted() {
        return this.inverted;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setSideHeight(float sideHeight) {
        this.sideHeight = sideHeight;
        computeOffsets();
        refresh();
    }

    public void setVertices(PointF[] vertices) {
        this.vertices = vertices;
    }

    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public void setOriginY(int originY) {
        this.originY = originY;
    }

    public HexagonPiece(float width, float height, float scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    public HexagonPiece(float width, float height, float scale, boolean inverted) {
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.inverted = inverted;
    }

    public HexagonPiece(float width, float height, CrossoverPointF[] verticesList) {
        this.width = width;
        this.height = height;
        this.vertices = verticesList;
    }
}
