/*
 * Source-retained annotation marking Int status codes; its companion holds CODE_100 and the
 * consecutive run 1005 to 1024. Values 1005 to 1008 equal those in ResultCodes, so a bare Int
 * cannot show which set it came from.
 */
package app.codes

/**
 * 状态码
 */
@Retention(AnnotationRetention.SOURCE)
annotation class StatusCodes {

    companion object {
        const val CODE_100: Int = 100
        const val CODE_1005: Int = 1005
        const val CODE_1006: Int = 1006
        const val CODE_1007: Int = 1007
        const val CODE_1008: Int = 1008
        const val CODE_1009: Int = 1009
        const val CODE_1010: Int = 1010
        const val CODE_1011: Int = 1011
        const val CODE_1012: Int = 1012
        const val CODE_1013: Int = 1013
        const val CODE_1014: Int = 1014
        const val CODE_1015: Int = 1015
        const val CODE_1016: Int = 1016
        const val CODE_1017: Int = 1017
        const val CODE_1018: Int = 1018
        const val CODE_1019: Int = 1019
        const val CODE_1020: Int = 1020
        const val CODE_1021: Int = 1021
        const val CODE_1022: Int = 1022
        const val CODE_1023: Int = 1023
        const val CODE_1024: Int = 1024
    }

}
