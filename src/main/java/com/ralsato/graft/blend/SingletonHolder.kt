/*
 * Declares a singleton object that has no members or state.
 */
package com.ralsato.graft.blend

object SingletonHolder
