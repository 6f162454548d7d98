/*
 * Single-method listener; onRefresh takes no arguments and returns nothing.
 */
package com.ralsato.material.utils

interface RefreshListener {
    fun onRefresh()
}
