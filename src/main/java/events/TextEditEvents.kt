@file:JvmName("TextEditEvents")

package events

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/** The text editor closed its input. */
val textEditFinishEvent: Observable<Boolean> = LiveEventBus.get("text_edit_finish", Boolean::class.java)

/** The text editor moves on from typing to styling. */
val gotoEditSecondStepEvent: Observable<Boolean> = LiveEventBus.get("text_edit_second_step", Boolean::class.java)
