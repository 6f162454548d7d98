/*
 * A singleton callback with no arguments that does nothing and returns Unit.
 */
package com.ralsato.graft

object BlendActivityNoopAction : () -> Unit {
    override fun invoke() = Unit
}
