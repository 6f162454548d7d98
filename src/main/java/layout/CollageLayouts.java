package layout;

import com.ralsato.collage.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage layouts for a number of images: family 0 the standard grids, 1 those followed by the
 * irregular ones (rows and columns of unequal size), so an index names the same layout in both.
 */
public final class CollageLayouts {
    private CollageLayouts() {
    }

    public static List<PuzzleLayout> getLayouts(int count, int family) {
        List<PuzzleLayout> list = new ArrayList<>();
        if (count < 1) {
            return list;
        }
        int rows = (int) Math.ceil(Math.sqrt(count));
        int[] grid = split(count, rows);
        if (family == 0) {
            list.add(new PuzzleLayout(ones(grid.length), grid, false));
            list.add(new PuzzleLayout(ones(grid.length), grid, true));
            if (count > 1) {
                list.add(new PuzzleLayout(ones(count), split(count, count), false));
                list.add(new PuzzleLayout(ones(count), split(count, count), true));
            }
        } else {
            list.addAll(getLayouts(count, 0));
            if (count > 1) {
                int[] oneAndRest = {1, count - 1};
                list.add(new PuzzleLayout(new float[]{2f, 1f}, oneAndRest, false));
                list.add(new PuzzleLayout(new float[]{2f, 1f}, oneAndRest, true));
                int[] restAndOne = {count - 1, 1};
                list.add(new PuzzleLayout(new float[]{1f, 2f}, restAndOne, false));
                list.add(new PuzzleLayout(new float[]{1f, 2f}, restAndOne, true));
            }
        }
        return list;
    }

    /**
     * count cells in the given number of rows, the later rows taking one more when they don't
     * divide evenly.
     */
    static int[] split(int count, int rows) {
        int[] result = new int[rows];
        for (int i = 0; i < rows; i++) {
            result[i] = count / rows + (i >= rows - count % rows ? 1 : 0);
        }
        return result;
    }

    private static float[] ones(int n) {
        float[] result = new float[n];
        java.util.Arrays.fill(result, 1f);
        return result;
    }
}
