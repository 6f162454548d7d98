/*
 * Supplies the text colour palette as opaque ARGB ints built from RGB triples. Some triples appear
 * twice, for example {255, 0x7f, 0x7f}, so an entry is known by its position, not its colour.
 */
package com.ralbenex.design.cup.widgets.share;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class TextColorInfo {
    private static List<Integer> textColors;

    /**
     * Each row is red, green, blue, each in 0..255; a leading + does nothing.
     */
    private static final int[][] colors = {{255, 0x7f, 0x7f}, {255, 0xb2, 0x7f}, {255, 0xe5, 0x7f}, {0xe5, 255, 0x7f},
            {0xb2, +255, 0x7f}, {0x7f, +255, 0x7f}, {0x7f, +255, 0xb2}, {0x7f, +255, 0xe5}, {0x7f, 0xe5, 255},
            {0x7f, +0xb2, 255}, {0x7f, +0x7f, 255}, {0xb2, 0x7f, 255}, {0xe5, 0x7f, 255}, {255, 0x7f, 0xe5},
            {255, 0x7f, 0xb2}, {255, 0x7f, 0x7f}, {255, 0xb2, 0x7f}, {255, 0xe5, 0x7f}, {0xe5, 255, 0x7f},
            {0xb2, +255, 0x7f}, {0x7f, +255, 0x7f}, {0x7f, +255, 0xb2}, {0x7f, +255, 0xe5}, {0x7f, 0xe5, 255},
            {0, +255, 0}, {0x55, +255, 0}, {0xaa, +255, 0}, {+255, +255, 0}, {+0x7f, +255, 0}, {+255, 0, 0},
            {0, +255, 0}, {0, 0, +255}, {0, +255, +255}, {+255, +255, 0}, {+255, 0, +255}, {+255, 0x7f, 0},
            {+0x7f, 0, +0x7f}, {153, 102, 51}};

    /**
     * Each call builds a new list and replaces the static one. For example, {0x7f, 0, 0x7f}
     * becomes 0xFF7F007F.
     */
    public static List<Integer> getTextColors() {
        textColors = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            textColors.add(Color.argb(255, colors[i][0], colors[i][1], colors[i][2]));
        }
        return textColors;
    }
}
