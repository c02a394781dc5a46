/*
 * Maps a time-limit value to its display label: 60, 120 and 240 get fixed strings, and any other
 * value is passed into a formatted string.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import android.content.Context

import com.aldavio.velrilix.R

internal fun Int.toTimeLimitText(current: Context): String {
    return when (this) {
        60 -> {
            current.getString(R.string.addNewQuizGameSelectTimeLimitMinute)
        }

        120 -> {
            current.getString(R.string.addNewQuizGameSelectTimeLimitTwoMinutes)
        }

        240 -> {
            current.getString(R.string.addNewQuizGameSelectTimeLimitFourMinutes)
        }

        else -> {
            // Any other value, such as 90, goes in unchanged as the format argument.
            current.getString(R.string.addNewQuizGameSelectTimeLimitMinutes, this)
        }
    }
}
