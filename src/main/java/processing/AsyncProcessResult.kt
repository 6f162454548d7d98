/*
 * Pairs a Transition with a value of any type T.
 */
package processing

import com.ralsato.cutout.transitions.Transition

data class AsyncProcessResult<T>(val transition: Transition, val obj: T)
