/*
 * Registers a recent-search suggestions provider whose authority is its own fully qualified class
 * name and whose mode saves queries. The companion getters let callers build a matching
 * SearchRecentSuggestions.
 */
package com.ralsato.knockout.pager.template.utils

import android.content.SearchRecentSuggestionsProvider

// 搜索最近访问供应者
class SimpleSearchSuggestionsProvider : SearchRecentSuggestionsProvider() {

    companion object {
        private val authority =
            SimpleSearchSuggestionsProvider::class.java.name
        private val mode = DATABASE_MODE_QUERIES

        fun getAuthority(): String {
            return authority
        }

        fun getMode(): Int {
            return mode
        }
    }

    init {
        // setupSuggestions must run during construction, before the provider serves any query.
        setupSuggestions(authority, mode)
    }

    override fun onCreate(): Boolean {
        return super.onCreate()
    }
}
