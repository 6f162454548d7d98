/*
 * Each function forwards its arguments unchanged to the FilterDatabase member of the same name and
 * returns that member's result.
 */
package com.ralsato.material.utils

import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.material.bean.filter.FiltersBean

/** The saved-filter operations of FilterDatabase as top-level functions. */
fun containsFilter(filters: FiltersBean?, filter: FilterBean?): Boolean = FilterDatabase.containsFilter(filters, filter)

fun deleteFilter(filter: FilterBean) = FilterDatabase.deleteFilter(filter)

fun saveFilter(filter: FilterBean) = FilterDatabase.saveFilter(filter)
