package com.ralsato.common_ui.erase

/**
 * desc 抹除效果的item，第一个选项，无效果
 */
internal class NoEffectItem : EraseEffectItem
