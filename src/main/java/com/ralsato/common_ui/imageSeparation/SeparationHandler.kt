/*
 * A separation callback that can also be given the task it observes.
 */
package com.ralsato.common_ui.imageSeparation

interface SeparationHandler : SeparationCallback {
    fun attachTask(task: SeparationTask)
}
