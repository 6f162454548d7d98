package com.ralsato.material.utils;

/** The ImageSource values under the name the collage screen uses. */
public final class StorageType {
    public static final ImageSource SD = ImageSource.SD;
    public static final ImageSource NET = ImageSource.NET;
    public static final ImageSource RES = ImageSource.RES;

    private StorageType() {
    }
}
