package com.ralbenex.design.layouts;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import com.ralbenex.design.widgets.base.PuzzleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The phone case's puzzle themes cut the case into areas that tile it: each cut takes the area at
 * its position in top-then-left order, so a wrong order or split leaves gaps or the wrong count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStraightLayoutTest {

    private static PuzzleLayout laidOut(int theme) {
        PuzzleLayout layout = new PhoneStraightLayout(theme);
        layout.setOuterBounds(new RectF(0, 0, 300, 600));
        layout.layout();
        return layout;
    }

    private static float coveredArea(PuzzleLayout layout) {
        float sum = 0;
        for (int i = 0; i < layout.getAreaCount(); i++) {
            RectF area = layout.getArea(i);
            sum += area.width() * area.height();
        }
        return sum;
    }

    @Test
    public void themesCutTheCaseIntoTilingAreas() {
        // theme 3: five single cuts after the whole case -> 6 areas; theme 4: a 4 x 2 grid.
        PuzzleLayout three = laidOut(3);
        assertEquals(6, three.getAreaCount());
        assertEquals(300f * 600f, coveredArea(three), 1f);
        PuzzleLayout four = laidOut(4);
        assertEquals(8, four.getAreaCount());
        assertEquals(300f * 600f, coveredArea(four), 1f);
        // The first area is the top-left one.
        assertEquals(new RectF(0, 0, 150, 150), four.getArea(0));
    }

    @Test
    public void themeWithoutCutsKeepsTheWholeCase() {
        PuzzleLayout none = laidOut(0);
        assertEquals(1, none.getAreaCount());
        assertEquals(new RectF(0, 0, 300, 600), none.getArea(0));
    }
}
