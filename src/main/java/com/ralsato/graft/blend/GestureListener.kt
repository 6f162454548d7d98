package com.ralsato.graft.blend

import android.view.MotionEvent

/**
 * 手势监听器接口，用于处理各种手势事件
 */
interface GestureListener {
    /**
     * 手指按下时触发
     * @param graftSurface 渲染内容对象
     * @param ev 触摸事件
     */
    fun onTouchStart(graftSurface: RenderContent?, ev: MotionEvent)

    /**
     * 手指抬起时触发
     * @param graftSurface 渲染内容对象
     * @param ev 触摸事件
     */
    fun onTouchEnd(graftSurface: RenderContent?, ev: MotionEvent)

    /**
     * 手指移动时触发
     * @param graftSurface 渲染内容对象
     * @param activeDown 手指处于按下状态的触摸事件
     * @param event 当前触摸事件
     * @param distanceX 在x轴上的滚动距离
     * @param distanceY 在y轴上的滚动距离
     */
    fun onTouchMove(
        graftSurface: RenderContent?,
        activeDown: MotionEvent,
        event: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    )

    /**
     * 单击时触发
     * @param graftSurface 渲染内容对象
     * @param ev 触摸事件
     */
    fun onSingleTap(graftSurface: RenderContent?, ev: MotionEvent)

    /**
     * 双击时触发
     * @param graftSurface 渲染内容对象
     * @param ev 触摸事件
     */
    fun onDoubleTap(graftSurface: RenderContent?, ev: MotionEvent)

    /**
     * 长按时触发
     * @param graftSurface 渲染内容对象
     * @param ev 触摸事件
     */
    fun onLongPress(graftSurface: RenderContent?, ev: MotionEvent)

    /**
     * 取消
     * @param graftSurface 渲染内容对象
     * @param ev 触摸事件
     */
    fun onTouchCancel(graftSurface: RenderContent?, ev: MotionEvent)
}
