/*
 * Groups SpecificationsItem entries under a name, appending each added item to items.
 */
package specs

import com.ralsato.newidphoto.bean.SpecificationsItem

class SpecificationsList(val name: String, val items: ArrayList<SpecificationsItem> = ArrayList()) {

    fun addItem(item: SpecificationsItem) {
        items.add(item)
    }
}
