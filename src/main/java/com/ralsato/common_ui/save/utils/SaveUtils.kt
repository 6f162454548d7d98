package com.ralsato.common_ui.save.utils

/**
 * The save screen's task types under the name the editors' saver interfaces use.
 */
object SaveUtils {
    /** A task that produces the bitmap to save, reporting progress; see [ImageSaver.ProgressTask]. */
    interface ProgressTask<T, E> : ImageSaver.ProgressTask<T, E>
}
