/*
 * Request event that names a source image and a mask by cache name and key, always posted with the
 * default code 0.
 */
package app.event

class CutoutRequestEvent : BaseEvent2() {

    var cacheName: String? = null

    var srcKey: String? = null

    var maskKey: String? = null

    /**
     * Both flags start false, so a request that sets neither leaves the mask off and reverse off.
     */
    var useMask = false
    var reverse = false

    /**
     * Leaves out useMask and reverse, so two requests that differ only in these flags print the
     * same text.
     */
    override fun toString(): String {
        return "CutoutRequestEvent(cacheName=$cacheName, srcKey=$srcKey, maskKey=$maskKey)"
    }
}
