/*
 * Represents edits to a mutable list of ImageParcelable as objects. Each subclass stores its
 * arguments and replays the edit on whatever list is passed to apply. The list is changed only
 * when apply is called.
 */
package ops

import com.ralsato.common_utils.source.ImageParcelable

sealed class ListOperation {
    abstract fun apply(list: MutableList<ImageParcelable>)

    class DeletedOperate(val position: Int) : ListOperation() {
        override fun apply(list: MutableList<ImageParcelable>) {
            list.removeAt(position)
        }

        // A position of -1 is the marker for an unset deletion.
        val isUnset: Boolean
            get() = position == -1

        override fun toString(): String {
            return "DeletedOperate(position=$position)"
        }
    }


    class AddOperate constructor(val elements: Collection<ImageParcelable>) : ListOperation() {
        override fun apply(list: MutableList<ImageParcelable>) {
            list.addAll(elements)
        }

        override fun toString(): String {
            return "AddOperate(elements=$elements)"
        }
    }

    class MovedOperate constructor(val fromPosition: Int, val toPosition: Int) : ListOperation() {
        override fun apply(list: MutableList<ImageParcelable>) {
            val old = list.removeAt(fromPosition)
            // After the removal the list is one shorter, so a toPosition equal to the new size
            // appends. For example, moving index 0 to 2 in [a,b,c] gives [b,c] and then [b,c,a].
            if (toPosition == list.size){
                list.add(old)
            }else{
                list.add(toPosition, old)
            }
        }

        /**
         * When the source and target positions match, apply leaves the order unchanged.
         */
        val isMoved: Boolean
            get() = fromPosition != toPosition

        override fun toString(): String {
            return "MovedOperate(fromPosition=$fromPosition, toPosition=$toPosition)"
        }

    }

    class ChangeOperate constructor(val position: Int, val element: ImageParcelable) :
        ListOperation() {
        override fun apply(list: MutableList<ImageParcelable>) {
            list[position] = element
        }

        override fun toString(): String {
            return "ChangeOperate(position=$position, element=$element)"
        }

    }


}
