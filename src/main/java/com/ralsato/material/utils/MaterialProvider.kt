/*
 * Maps an untyped material object to its URL and update time, and gives a root URL.
 */
package com.ralsato.material.utils

interface MaterialProvider {
    fun toUrl(bean: Any?): String?
    fun getRootUrl(): String?
    fun getUpdateTime(bean: Any?): Long?
}
