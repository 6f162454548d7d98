/*
 * Tags where an ImageBean's picture comes from; the loaders here use NET and SD.
 */
package com.ralsato.material.utils

enum class ImageSource {
    RES,
    SD,
    NET,
    EMPTY,
    SIZE,
    TEMPLATE,
}
