package com.ralbenex.design.cup.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The cup screens' disk cache: one file a value, "key.index" in the cache directory.
 */
public class DiskLruCache {

    private final File directory;
    private final int valueCount;

    private DiskLruCache(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }

    public static DiskLruCache open(File directory, int valueCount) throws IOException {
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskLruCache(directory, valueCount);
    }

    public File getDirectory() {
        return directory;
    }

    /** The file that holds value index of key. */
    public File getFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    public Editor edit(String key) {
        return new Editor(key);
    }

    /** Writes the values of one entry; abort deletes what was written. */
    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            if (index < 0 || index >= valueCount) {
                throw new IllegalArgumentException("index " + index + " of " + valueCount);
            }
            return new FileOutputStream(getFile(key, index));
        }

        public void commit() {
        }

        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                getFile(key, i).delete();
            }
        }
    }
}
