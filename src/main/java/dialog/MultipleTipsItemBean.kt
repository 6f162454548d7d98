/*
 * One list item with selected, default and right-side text beans.
 */
package dialog

data class MultipleTipsItemBean(
    var selectTextBean: TextBean? = null,
    var defaultTextBean: TextBean? = null,
    var rightTextBean: TextBean? = null
)
