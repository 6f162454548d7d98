/*
 * Counts the steps that can be undone and redone, moving one count between them on each undo or
 * redo call, and flags whether the last call moved anything.
 */
package com.ralsato.common_utils.transitions

data class TransitionInfo(
    var undoNum:Int = 0,
    var redoNum:Int = 0,
    var isAlreadyProcessed: Boolean = false,
    ) {

    val hasRedo: Boolean
        get() = redoNum > 0


    val hasUndo: Boolean
        get() = undoNum > 0

    /**
     * Overwrites all three fields at once; omitted arguments reset them to zero and false.
     */
    fun set(undoNum:Int = 0,redoNum:Int = 0, alreadyProcessed:Boolean = false)
    {
        this.undoNum = undoNum
        this.redoNum = redoNum
        this.isAlreadyProcessed = alreadyProcessed
    }

    /**
     * Example: undoNum 2 and redoNum 0 become 1 and 1 with the flag true; with undoNum 0 the
     * counts stay as they are and the flag becomes false.
     */
    fun undo() =
        run {
            //有可撤销的步骤时把一步移到redo，并记录是否处理了
            if (this.undoNum > 0) {
                this.undoNum--
                this.redoNum++
                this.isAlreadyProcessed = true
            } else {
                this.isAlreadyProcessed = false
            }
        }

    fun redo() =
        run {
            //有可重做的步骤时把一步移回undo，并记录是否处理了
            if (this.redoNum > 0) {
                this.undoNum++
                this.redoNum--
                this.isAlreadyProcessed = true
            } else {
                this.isAlreadyProcessed = false
            }
        }


    val isEmpty: Boolean
        get() = !this.hasUndo && !this.hasRedo
    fun reset(){
        this.undoNum = 0
        this.redoNum = 0
        this.isAlreadyProcessed = false
    }

}
