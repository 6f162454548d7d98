/*
 * Turns device orientation readings into a camera rotation in degrees while the LiveData has
 * observers. The sensor listener runs only between onActive and onInactive. It buckets the raw
 * angle into quarter turns and combines that with the sensor orientation and lens facing of
 * cameraCharacteristics; nothing is posted while that property is null.
 */
package com.ralsato.common_ui.camera.utils

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import android.view.OrientationEventListener
import androidx.lifecycle.LiveData

/**
 * 监听设备方向，输出相机相对设备的旋转角度
 */
class OrientationLiveData(
    context: Context,
    var cameraCharacteristics: CameraCharacteristics?
) : LiveData<Int>() {

    constructor(
        context: Context
    ) : this(context, null)

    /**
     * 设备屏幕方向监听
     */
    private val orientationListener: OrientationEventListener =
        object : OrientationEventListener(context.applicationContext) {

            override fun onOrientationChanged(orientation: Int) {
                // Read into a local because the property is a public var; the local lets the null
                // check smart-cast.
                val characteristics = cameraCharacteristics
                if (characteristics != null) {
                    val newOrientation = getCorrectedOrientation(
                        characteristics,
                        when (orientation) {
                            in 46..135 -> {
                                1
                            }
                            in 136..225 -> {
                                2
                            }
                            in 226..315 -> {
                                3
                            }
                            else -> {
                                // Angles 316..359 and 0..45, and the listener's unknown value -1
                                // (device lying flat), all count as upright; for example, 100 maps
                                // to 1.
                                0
                            }
                        }
                    )
                    // Posts only when the result changes; postValue delivers later on the main
                    // thread, so value can still hold the previous result here.
                    if (value == null || newOrientation != value) {
                        postValue(newOrientation)
                    }
                }
            }
        }

    public override fun onActive() {
        super.onActive()
        orientationListener.enable()
        Log.i("test_", "------>" + Thread.currentThread().name)
    }

    public override fun onInactive() {
        super.onInactive()
        orientationListener.disable()
    }

    /**
     * 角度换算：0 -> 90，90 -> 0，180 -> 270，270 -> 180，其他返回 0
     *
     * @param rotationId 旋转角度
     */
    fun rotationForDegrees(rotationId: Int): Int {
        return when (rotationId) {
            0 -> 90
            90 -> 0
            180 -> 270
            270 -> 180
            else -> 0
        }
    }

    companion object {

        /**
         * 根据设备屏幕方向计算相机的旋转角度
         *
         * @param cameraCharacteristics 设备相机相关的在每个相机设备上都是静态的属性
         * @param rotationId            设备屏幕旋转角度
         */
        @JvmStatic
        private fun getCorrectedOrientation(
            cameraCharacteristics: CameraCharacteristics,
            rotationId: Int
        ): Int {
            // 获取设备自然方向（手机一般为竖屏，计算机屏幕一般为横屏）的捕获图像旋转时的距离（以度为单位）
            val sensorOrientation: Int =
                cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!

            // Degrees are converted to be in increments of 90 degrees
            // 将度数转换为 90 度的增量
            val rotationDegrees: Int = when (rotationId) {
                // Example: sensor orientation 90 with a back camera (sign -1) and rotationId 1
                // gives (90 + 90 + 360) % 360 = 180. A front camera with sensor 270 and the same
                // rotation gives (270 - 90 + 360) % 360 = 180. Adding 360 keeps the sum positive
                // before the modulo.
                1 -> 90
                2 -> 180
                3 -> 270
                else -> 0
            }

            //  Reverse device orientation for front-facing cameras
            //  对准备使用的前置相机颠倒设备方向
            val sign: Int = if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                == CameraCharacteristics.LENS_FACING_FRONT
            ) 1 else -1

            // Calculate desired JPEG orientation 计算所需的 JPEG 方向，并保证角度在 360 内
            return (sensorOrientation - rotationDegrees * sign + 360) % 360
        }
    }
}
