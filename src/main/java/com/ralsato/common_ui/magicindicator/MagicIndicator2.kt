package com.ralsato.common_ui.magicindicator

/**
 * [FragmentContainerHelper] under the name some screens use, with bind for attachMagicIndicator.
 */
class MagicIndicator2 : FragmentContainerHelper() {
    fun bind(indicator: MagicIndicator) = attachMagicIndicator(indicator)
}
