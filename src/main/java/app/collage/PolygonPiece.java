/*
 * Produces the corner points of a polygon cell from base points given in unit coordinates.
 * setBounds stores the ratio as the scale, and refresh multiplies each base point by it and then
 * shifts corners by offset according to mode; in mode 99 it instead builds an octagon from the
 * first base point. setBounds does not refresh, while setOffset stores the offset and then
 * refreshes, so setOffset is the call that brings the points up to date after bounds change.
 */
package app.collage;

import android.graphics.PointF;

import puzzle.layout.AreaShape;

public class PolygonPiece implements AreaShape {
    private PointF[] vertices;
    private PointF[] basePoints;
    private float width;
    private float height;
    private float padding;
    private float margin;
    private float offset = 0f;
    private int pointCount;
    private int mode = -1;
    private float scaleX;
    private float scaleY;

    @Override
    public int getCornerCount() {
        return pointCount;
    }

    public PolygonPiece(int count) {
        this.pointCount = count;
        vertices = new PointF[count];
    }

    /**
     * Reads the varargs as i consecutive x,y pairs, so it needs at least 2·i floats; (4, 0,0, 1,0,
     * 1,1, 0,1) gives four base points, with mode left at -1.
     */
    public PolygonPiece(int i, float... pointF) {
        this.pointCount = i;
        vertices = new PointF[i];
        basePoints = new PointF[i];
        for (int i1 = 0; i1 < i * 2; i1 += 2) {
            PointF pointF1 = new PointF(pointF[i1], pointF[i1 + 1]);
            basePoints[i1 / 2] = pointF1;
        }
    }

    /**
     * Same pairing as above, with cm kept as the mode that refresh switches on.
     */
    public PolygonPiece(int i, int cm, float... pointF) {
        this.pointCount = i;
        vertices = new PointF[i];
        basePoints = new PointF[i];
        this.mode = cm;
        for (int i1 = 0; i1 < i * 2; i1 += 2) {
            PointF pointF1 = new PointF(pointF[i1], pointF[i1 + 1]);
            basePoints[i1 / 2] = pointF1;
        }
    }

    // 以 clipPoint 为左上角生成八边形的 8 个顶点
    private void computeCorners(PointF clipPoint, float scale, float scaleY, float margin) {
        // The margin is divided by the x scale to bring it into unit space; the side w = 0.2 - m
        // and the corner cut h = w/2 give an octagon 2w wide and 2w tall before scaling. For
        // margin 10 and scale 500, m is 0.02, w is 0.18 and h is 0.09.
        float m = margin / scale;
        float w = 0.2f - m;
        float h = w / 2.0f;
        // The top edge starts at the clip point plus m; vertices 6 and 7 lie h to the left of it,
        // and the points go clockwise from vertex 0.
        float x0 = clipPoint.x + m;
        float y0 = clipPoint.y + m;
        float x1 = x0 + w;
        float y1 = y0;
        float x2 = x1 + h;
        float y2 = y0 + h;
        float x3 = x2;
        float y3 = y2 + w;
        float x4 = x1;
        float y4 = y2 + h + w;
        float x5 = x0;
        float y5 = y4;
        float x6 = x0 - h;
        float y6 = y3;
        float x7 = x6;
        float y7 = y2;
        PointF point0 = new PointF();
        // Writes indices 0 to 7, so the piece must have been built with a count of at least 8.
        point0.x = x0 * scale;
        point0.y = y0 * scaleY;
        vertices[0] = point0;
        PointF point1 = new PointF();
        point1.x = x1 * scale;
        point1.y = y1 * scaleY;
        vertices[1] = point1;
        PointF point2 = new PointF();
        point2.x = x2 * scale;
        point2.y = y2 * scaleY;
        vertices[2] = point2;
        PointF point3 = new PointF();
        point3.x = x3 * scale;
        point3.y = y3 * scaleY;
        vertices[3] = point3;
        PointF point4 = new PointF();
        point4.x = x4 * scale;
        point4.y = y4 * scaleY;
        vertices[4] = point4;
        PointF point5 = new PointF();
        point5.x = x5 * scale;
        point5.y = y5 * scaleY;
        vertices[5] = point5;
        PointF point6 = new PointF();
        point6.x = x6 * scale;
        point6.y = y6 * scaleY;
        vertices[6] = point6;
        PointF point7 = new PointF();
        point7.x = x7 * scale;
        point7.y = y7 * scaleY;
        vertices[7] = point7;
    }

    @Override
    public PointF[] getPoints() {
        return vertices;
    }

    @Override
    public float getRatio() {
        return height;
    }

    @Override
    public void refresh() {
        // 模式 99：由第一个基准点生成八边形
        if(99==mode)
        {
            // Here offset serves as the octagon's margin, in layout units.
            computeCorners(basePoints[0],scaleX,scaleY,offset);
            return;
        }

        for (int i = 0; i < basePoints.length; i++) {
            PointF points = basePoints[i];
            PointF pointF = new PointF();
            float x = points.x;
            float y = points.y;
            // y is scaled by scaleX as well; setBounds always sets scaleX and scaleY to the same
            // ratio.
            float scale = this.scaleX;
            float offset = this.offset;
            // Each mode shifts corners 0 to 3 by offset, + pushing right or down and - left or up,
            // and the 1.25 factor gives one corner a larger shift on one axis. Only modes 0 to 3
            // set coordinates, and only for indices 0 to 3; any other point keeps the zero
            // coordinates of new PointF().
            if (mode == 0) {
                if (i == 0) {
                    // Mode 0 with scale 100 and offset 8: base point 0 at (0,0) becomes (8,10),
                    // and base point 1 at (1,0) becomes (90,-8).
                    pointF.x = x * scale + offset;
                } else if (i == 1) {
                    pointF.x = (x * scale) - offset * 1.25f;
                } else if (i == 2 || i == 3) {
                    pointF.x = x * scale + offset;
                }
                if (i == 0) {
                    pointF.y = y * scale + 1.25f * offset;
                } else if (i == 1 || i == 2 || i == 3) {
                    pointF.y = y * scale - offset;
                }
            } else if (mode == 1) {
                if (i == 0) {
                    pointF.x = x * scale + 1.25f * offset;
                } else if (i == 1 || i == 2) {
                    pointF.x = x * scale -offset;
                } else if (i == 3) {
                    pointF.x = x * scale - offset;
                }
                if (i == 0 || i == 1 || i == 2) {
                    pointF.y = y * scale + offset;
                } else if (i == 3) {
                    pointF.y = y * scale - offset * 1.25f;
                }
            }

            else if (mode == 2) {
                if (i == 0 || i == 1) {
                    pointF.x = x * scale + offset;
                } else if (i == 2) {
                    pointF.x = x * scale - offset;
                } else if (i == 3) {
                    pointF.x = x * scale - offset;
                }
                if (i == 0 || i == 1) {
                    pointF.y = y * scale + offset;
                } else if (i == 2 ) {
                    pointF.y = y * scale + offset;
                } else if (i == 3) {
                    pointF.y = y * scale - offset;
                }
            } else if (mode == 3) {
                if (i == 0 || i == 1) {
                    pointF.x = x * scale + offset;
                } else if (i == 2) {
                    pointF.x = x * scale - offset;
                } else if (i == 3) {
                    pointF.x = x * scale + offset;
                }
                if (i == 0 || i == 1) {
                    pointF.y = y * scale + offset;
                } else if (i == 2 ) {
                    pointF.y = y * scale - offset;
                } else if (i == 3) {
                    pointF.y = y * scale - offset;
                }
            }
            vertices[i] = pointF;

        }
    }



    @Override
    public float getPadding() {
        return width;
    }

    @Override
    public void setBounds(float x0, float y0, float px, float py, float ratio) {
        // Only the ratio is used; x0, y0, px and py are ignored, and the points stay as they were
        // until refresh or setOffset runs.
        this.scaleX = ratio;
        this.scaleY = ratio;
    }

    public void setOffset(float offset) {
        this.offset = offset;
        refresh();
    }
}
