/*
 * Maps a time-limit number to display text taken from string resources.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame

import android.content.Context

import com.aldavio.velrilix.R

/**
 * Values 60, 120 and 240 each get a fixed string; any other value is formatted into a string that
 * contains the number itself.
 */
internal fun Int.toTimeLimitText(
  context: Context,
  useSmallerText: Boolean = false
): String =
  when (this) {
    60 -> context.getString(R.string.addNewQuizGameSelectTimeLimitMinute)
    120 -> context.getString(R.string.addNewQuizGameSelectTimeLimitTwoMinutes)
    240 -> context.getString(R.string.addNewQuizGameSelectTimeLimitFourMinutes)
    else ->
      if (useSmallerText) {
        // useSmallerText only affects this fallback branch; the three fixed values ignore it.
        context.getString(R.string.addNewQuizGameSelectTimeLimitMinutesShort, this)
      } else {
        context.getString(R.string.addNewQuizGameSelectTimeLimitMinutes, this)
      }
  }
