/*
 * Wraps either a TakePicturesController or a TakeVideosController, chosen by cameraType at
 * construction, behind one shared instance handed out by getOrCreate. Construction builds the
 * sub-controller and registers this object as an observer of the owner's lifecycle. On ON_DESTROY
 * it clears the shared instance and releases its sub-controller. The callback setter pushes its
 * value into whichever sub-controller exists, and rootView exposes that sub-controller's root for
 * a host layout.
 */
package com.ralsato.common_ui.camera

import android.content.Context
import android.util.Log
import android.view.View
import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import callback.CameraCallback

class CameraController private constructor(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    val cameraType: Int
) : LifecycleObserver {

    // 拍照控制器
    var takePicturesController: TakePicturesController? = null

    // 录像控制器
    var takeVideosController: TakeVideosController? = null

    // 回调
    var callback: CameraCallback? = null
        set(value) {
            // Forwarding here is what wires callers in, since initController runs while callback
            // is still null.
            field = value
            takeVideosController?.callback = value
            takePicturesController?.callback = value
        }

    /**
     * Runs on every construction, and construction happens only inside getOrCreate.
     */
    init {
        initController()
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun initController() {
        // PHOTO builds a picture controller; every other value, including VIDEO, builds a video
        // controller.
        if (cameraType == CameraType.PHOTO) {
            val takePicturesController = TakePicturesController.getInstance2(context, lifecycleOwner)
            takePicturesController.callback = callback
            this@CameraController.takePicturesController = takePicturesController
        } else {
            val takeVideosController = TakeVideosController.getOrCreate(context, lifecycleOwner)
            takeVideosController.callback = callback
            this@CameraController.takeVideosController = takeVideosController
        }
    }

    val rootView: View
        get() {
            // The picture controller wins when both are set. The exception is reached only if
            // callers set both public controller fields to null.
            takePicturesController?.let {
                Log.e("test", "------------->")
                return it.binding.root
            }
            takeVideosController?.let {
                return it.viewBinding.root
            }
            throw RuntimeException("root view is null")
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Log.e("test_", "---onDestroy")
        // Clearing the shared instance lets the next getOrCreate build a fresh controller.
        instance = null
        release()
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(CameraType.PHOTO, CameraType.VIDEO)
    annotation class CameraType {
        companion object {
            /**
             * 照相
             */
            const val PHOTO = 0

            /**
             * 录视频
             */
            const val VIDEO = 1
        }
    }

    companion object {
        private var instance: CameraController? = null

        fun getOrCreate(
            context: Context, lifecycleOwner: LifecycleOwner, @CameraType cameraType: Int
        ): CameraController {
            // Creation is double-checked. Once the instance is set, the same one is returned
            // whatever context, owner or type is passed, until onDestroy clears it.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = CameraController(context, lifecycleOwner, cameraType)
                    }
                }
            }
            return instance as CameraController
        }

        fun forActivity(
            activity: AppCompatActivity, @CameraType cameraType: Int
        ): CameraController {
            return getOrCreate(activity, activity, cameraType)
        }

        fun forFragment(fragment: Fragment, @CameraType cameraType: Int): CameraController {
            // Needs an attached fragment, because a null context makes !! throw a
            // NullPointerException.
            return getOrCreate(fragment.context!!, fragment, cameraType)
        }
    }

    fun release() {
        // Release failures are printed and swallowed so that teardown carries on.
        try {
            takePicturesController?.release()
            takeVideosController?.releaseInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
