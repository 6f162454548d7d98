/*
 * Gets collage layouts for a given piece count from CollageLayouts.getLayouts, passing 0 for
 * standard layouts and 1 for irregular ones. Each call returns a new ArrayList filled by addAll,
 * so callers can change the returned list. The private constructor prevents instances.
 */
package com.ralsato.collage.utils;

import layout.CollageLayouts;

import com.ralsato.collage.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayouts {
    private static final String TAG = "PuzzleUtils";

    private PuzzleLayouts() {

    }


    public static List<PuzzleLayout> getStandardLayouts(int count) {
        List<PuzzleLayout> list = new ArrayList<PuzzleLayout>();
        list.addAll(CollageLayouts.getLayouts(count, 0));
        return list;
    }


    public static List<PuzzleLayout> getIrregularLayouts(int count) {
        List<PuzzleLayout> list = new ArrayList<PuzzleLayout>();
        list.addAll(CollageLayouts.getLayouts(count, 1));
        return list;
    }

}
