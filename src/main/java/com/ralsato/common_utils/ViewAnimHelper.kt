/*
 * Pairs an animation type string with an optional target view, and declares constant sets for
 * preset animation codes and ObjectAnimator property names. The constructor is private, so
 * instances come only from withType.
 */
package com.ralsato.common_utils

import android.animation.ObjectAnimator
import android.view.View
import androidx.annotation.IntDef
import androidx.annotation.StringDef

class ViewAnimHelper private constructor(private val animType: String) {

    /**
     * The companion is named Builder, so Java calls ViewAnimHelper.Builder.withType(type); type is
     * not checked against any constant set.
     */
    companion object Builder {

        fun withType(type: String): ViewAnimHelper {
            return ViewAnimHelper(type)
        }
    }

    var view: View? = null

    private lateinit var animator: ObjectAnimator

    fun attachView(view: View) {
        this.view = view
    }

    /**
     * 预设动画类型
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(AnimatorCode.TYPE_1, AnimatorCode.TYPE_2, AnimatorCode.TYPE_3, AnimatorCode.TYPE_4)
    annotation class AnimatorCode {

        companion object {
            const val TYPE_1 = 1001
            const val TYPE_2 = 1002
            const val TYPE_3 = 1003
            const val TYPE_4 = 1004
            /**
             * TYPE_5 and TYPE_6 are not listed in the IntDef, so lint rejects them where
             * AnimatorCode is required.
             */
            const val TYPE_5 = 1005
            const val TYPE_6 = 1006
        }
    }

    /**
     * [ObjectAnimator] 预定义属性,用于动画,遵循前缀小写驼峰命名
     */
    @StringDef(
        AnimatorProperty.TRANSLATION_X,
        AnimatorProperty.TRANSLATION_Y,
        AnimatorProperty.SCALE_X,
        AnimatorProperty.SCALE_Y,
        AnimatorProperty.ALPHA,
        AnimatorProperty.ROTATION
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class AnimatorProperty {

        companion object {
            /**
             * Each value names the View property that ObjectAnimator maps to a setter; for
             * example, "translationX" resolves to setTranslationX.
             */
            const val TRANSLATION_X = "translationX"

            const val TRANSLATION_Y = "translationY"

            const val SCALE_X = "scaleX"

            const val SCALE_Y = "scaleY"

            const val ALPHA = "alpha"

            const val ROTATION = "rotation"
        }
    }
}
