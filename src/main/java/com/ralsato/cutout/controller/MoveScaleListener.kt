/*
 * A gesture matrix that applies each translation, centred scale and centred rotation to itself and
 * then to the controller's renderContent3, so the two transforms change together. For scaling,
 * only sx is passed on.
 */
package com.ralsato.cutout.controller

import com.ralsato.cutout.utils.ImageMatrix

internal class MoveScaleListener(private val controller: MoveScaleController) : ImageMatrix() {

    override fun scaleAboutCenter(sx: Float, sy: Float) {
        super.scaleAboutCenter(sx, sy)
        controller.renderContent3?.scaleBy(sx)
    }

    override fun translateBy(deltaX: Float, deltaY: Float) {
        super.translateBy(deltaX, deltaY)
        controller.renderContent3?.translateBy(deltaX, deltaY)
    }

    override fun rotateAboutCenter(degrees: Float) {
        super.rotateAboutCenter(degrees)
        controller.renderContent3?.rotateBy(degrees)
    }
}
