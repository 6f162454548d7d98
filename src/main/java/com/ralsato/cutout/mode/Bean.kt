/*
 * Pairs a mask bitmap with the Transition that goes with it.
 */
package com.ralsato.cutout.mode

import android.graphics.Bitmap

import com.ralsato.cutout.transitions.Transition

data class Bean(val mask: Bitmap, val transition: Transition)
