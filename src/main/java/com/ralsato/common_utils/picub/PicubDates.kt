package com.ralsato.common_utils.picub

import java.util.Calendar
import java.util.Date

/** The monthly periods of the cloud-matting quota: a period ends at the start of a month. */
object PicubDates {
    /** The first moment of the month after [date]'s. */
    @JvmStatic
    fun nextDate(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.add(Calendar.MONTH, 1)
        return calendar.time
    }

    /** Moves [date] itself on to the start of the month after it. */
    @JvmStatic
    fun advance(date: Date) {
        date.time = nextDate(date).time
    }

    /** The same moment one month after [date]: when a term that starts at [date] ends. */
    @JvmStatic
    fun nextExpireDate(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.MONTH, 1)
        return calendar.time
    }
}
