/*
 * Result event that points to the cutout, the mask and the overlay by disk cache name and key,
 * with crop geometry and angle and quality. It can be built empty, built from every field, or
 * built from a CutoutResultInfo. The CutoutResultInfo route fills only the six cache name and key
 * values.
 */
package app.event

import android.graphics.RectF

/**
 * 抠图结果
 */
class CutoutResultEvent(
    var resultCacheDisName: String?, //抠图结果所在的磁盘缓存名
    var resultKey: String?, //抠图结果所在的key

    var maskCacheDisName: String?, //mask数据所在的磁盘缓存名
    var maskKey: String?, //mask数据所在的key

    var overlayDisName: String?, //overlay所在的磁盘缓存名
    var overlayKey: String?, //overlay所在的key

    var cropRectF: RectF?, //crop框的位置和大小(在PictureViewer中坐标系中)
    var overlayRectF: RectF?, //overlay的位置和大小(crop中的坐标系)

    var angle: Int,
    var quality: Int

) : BaseEvent2() {

    /**
     * Neither constructor sets this, so it stays false until a caller assigns it.
     */
    var hasOverlay = false

    /** Size in pixels of the image the cutout was made on. */
    var width = 0
    var height = 0

    /**
     * Every reference starts null and angle and quality start at 0.
     */
    constructor() : this(null, null, null, null, null, null, null, null, 0, 0)

    /**
     * Copies the six cache name and key pairs from the info object. The info object's
     * sourceCacheName, sourceKey and maskSourceKey are dropped, and both rects stay null.
     */
    constructor(event: CutoutResultInfo) : this(
        event.resultCacheDisName,
        event.resultKey,
        event.maskCacheDisName,
        event.maskKey,
        event.overlayDisName,
        event.overlayKey,
        null,
        null,
        0, 0
    )

    /**
     * Leaves out angle, quality, width and height.
     */
    override fun toString(): String {
        return "CutoutResultEvent(resultCacheDisName=$resultCacheDisName, resultKey=$resultKey, maskCacheDisName=$maskCacheDisName, maskKey=$maskKey, overlayDisName=$overlayDisName, overlayKey=$overlayKey, cropRectF=$cropRectF, overlayRectF=$overlayRectF, hasOverlay=$hasOverlay)"
    }

}
