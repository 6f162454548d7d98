// Stand-in for the TouchRetouch erase engine's stroke point (com.sydetro.touchretouch; no served
// package has the engine). action: 0 first point of a stroke, 1 last point, 2 a point between.
package com.sydetro.touchretouch

class StrokePoint(val pointerId: Int, val action: Int, val x: Int, val y: Int)
