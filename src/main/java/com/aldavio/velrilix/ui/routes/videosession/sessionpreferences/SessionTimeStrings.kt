/*
 * Two extension functions turn an hour of the day (0–23) into a 12-hour label and a day number
 * (1–7, Monday first) into a short day name. Any value out of range gives an empty string.
 */
package com.aldavio.velrilix.ui.routes.videosession.sessionpreferences

internal fun Int.toTimeString(): String {

    return when(this) {
        // Midnight and noon are special cases because the 12-hour clock has no zero.
        0 -> "12 AM"

        in 1..11 -> "$this AM"

        12 -> "12 PM"

        in 13..23 -> "${this.minus(12)} PM"

        else -> ""
    }
}

/**
 * The numbering starts at 1 for Monday, so 0 and 8 both fall to the empty-string branch.
 */
internal fun Int.toDayString(): String {

    return when(this) {
        1 -> "Mon"
        2 -> "Tue"
        3 -> "Wed"
        4 -> "Thu"
        5 -> "Fri"
        6 -> "Sat"
        7 -> "Sun"

        else -> ""
    }
}
