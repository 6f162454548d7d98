package com.ralsato.collage.utils;

/**
 * Both methods have empty bodies, so every message passed in is discarded.
 */
public class PuzzleLogger {
    private static String PUZZLE_TAG = "puzzle";

    public static void log(String message) {
    }

    public static void logWithTag(String tag, String message) {
    }
}
