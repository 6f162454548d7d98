/*
 * Source-only annotation whose companion holds service name constants.
 */
package com.ralsato.common_utils.volcanoEngine

@Retention(AnnotationRetention.SOURCE)
annotation class VolcanoService {
    companion object {
        const val CV = "cv"
        const val NLP_GATEWAY = "nlp_gateway"
    }
}
