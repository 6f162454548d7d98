/*
 * Exposes a RecycledViewPool that the implementer supplies when asked.
 */
package com.ralsato.album.adapter.classification.listener

import com.ralsato.album.adapter.classification.RecycledViewPool

interface OnRecycledViewPoolOwner {
    fun getRecycledViewPool(): RecycledViewPool
}
