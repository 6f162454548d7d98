/*
 * Source-retained annotation marking Int result codes, with constants 1001 to 1008 in its
 * companion; being SOURCE-retained, it leaves nothing at runtime.
 */
package app.codes

/**
 * 结果码
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ResultCodes {

    companion object {
        const val RESULT_1001: Int = 1001
        const val RESULT_1004: Int = 1004
        const val RESULT_1005: Int = 1005
        const val RESULT_1006: Int = 1006
        const val RESULT_1007: Int = 1007
        const val RESULT_1008: Int = 1008

        const val RESULT_1002: Int = 1002
        const val RESULT_1003: Int = 1003
    }

}
