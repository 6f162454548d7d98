/*
 * Holds one layer edit as a numeric mode, the index of the target layer and an untyped payload.
 * The index and payload can be replaced after construction, but the mode cannot.
 */
package com.ralsato.graft.controller.layer

class LayerOperation(val mode: Int, var layerIndex: Int, var values: Any) {

    // Allowed values for a LayerOperation's mode
    @Retention(AnnotationRetention.SOURCE)
    annotation class LayerOperationMode {
        companion object {

            const val MODE_1 = 1
            const val MODE_2 = 2
            const val MODE_3 = 3
            const val MODE_4 = 4
            const val MODE_5 = 5
            const val MODE_6 = 6
            const val MODE_7 = 7
            const val MODE_8 = 8
            const val MODE_9 = 9
            const val MODE_10 = 10
            const val MODE_11 = 11
        }
    }


    /**
     * Prints all three fields, and the payload's own toString decides how it appears.
     */
    override fun toString(): String {
        return "LayerOperation(mode=$mode, layerIndex=$layerIndex, values=$values)"
    }

}
