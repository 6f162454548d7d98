/*
 * Pairs two mutable Int fields, titleRes and imgRes, with data-class equality and copying.
 */
package app.bean

data class BeautifyFunctionBean(var titleRes: Int, var imgRes: Int)
