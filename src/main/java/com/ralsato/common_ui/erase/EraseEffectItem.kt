/*
 * Marker type for the items an erase effect panel lists and applies.
 */
package com.ralsato.common_ui.erase

interface EraseEffectItem
