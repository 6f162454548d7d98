/*
 * Mutable holder for the cache names and keys of the source image, the source mask, the result,
 * the mask and the overlay.
 */
package app.event

/**
 * 当前蒙版信息
 * 包含抠图使用的原图地址和蒙版地址
 */
class CutoutResultInfo : BaseEvent2() {

    /**
     * Not copied by the CutoutResultEvent(CutoutResultInfo) constructor, and neither are sourceKey
     * and maskSourceKey.
     */
    var sourceCacheName: String? = null

    /**
     * 原图地址
     */
    var sourceKey: String? = null

    var resultCacheDisName: String? = null

    /**
     * 原蒙版图图
     */
    var maskSourceKey: String? = null

    /**
     * 抠图后的地址
     */
    var resultKey: String? = null

    /**
     * mask数据所在的磁盘缓存名
     */
    var maskCacheDisName: String? = null

    /**
     * mask数据所在的key
     */
    var maskKey: String? = null

    /**
     * overlay所在的磁盘缓存名
     */
    var overlayDisName: String? = null

    /**
     * overlay所在的key
     */
    var overlayKey: String? = null
}
