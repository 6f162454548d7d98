/*
 * Wraps one mutable Int type; TYPE_ONE and TYPE_TWO are the named values for it.
 */
package app.ads

data class InteractionAdsConfig(var type: Int) {
    @Retention(AnnotationRetention.SOURCE)
    annotation class InteractionType {
        companion object {
            const val TYPE_ONE = 1
            const val TYPE_TWO = 2
        }
    }

    override fun toString(): String {
        return "InteractionAdsConfig(type=$type)"
    }
}
