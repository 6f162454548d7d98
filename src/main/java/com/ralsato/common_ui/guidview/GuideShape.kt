package com.ralsato.common_ui.guidview

/** The shape of a guide's highlight, under the name some screens use. */
typealias GuideShape = ShapeType
