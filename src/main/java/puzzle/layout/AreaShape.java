package puzzle.layout;

import android.graphics.PointF;

/**
 * Outline of one collage area: corner points placed by setBounds and built by refresh.
 */
public interface AreaShape {
    int getCornerCount();

    PointF[] getPoints();

    float getRatio();

    void refresh();

    float getPadding();

    void setBounds(float x0, float y0, float px, float py, float ratio);
}
