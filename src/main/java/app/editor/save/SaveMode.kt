/*
 * Marks parameters, classes or functions whose int save mode is one of 0 none, 1 local or 2 cloud;
 * SOURCE retention makes it unavailable at runtime.
 */
package app.editor.save

@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class SaveMode {

    companion object {
        const val MODE_NONE = 0

        const val MODE_LOCAL = 1

        const val MODE_CLOUD = 2
    }
}
