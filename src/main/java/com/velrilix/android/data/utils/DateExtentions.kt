/*
 * Extension functions that format Date and OffsetDateTime values into display strings with fixed
 * patterns in the given locale. They also parse the serialized pattern back into a Date. Each call
 * builds its own formatter, so no formatter instance is shared between threads.
 */
package com.velrilix.android.data.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.toUiFormat(locale: Locale): String {
  val formatter = SimpleDateFormat("MMM dd", locale)
  return formatter.format(this)
}

/**
 * Dates are compared as formatted day strings in the default time zone, so any time on the same
 * calendar day matches: a message from 23:59 the day before gives "Yesterday".
 */
fun Date.dateFormatterForGroupingMessage(locale: Locale): String {
  val formatter = SimpleDateFormat("dd MMMM yyyy", locale)
  val formattedDate = formatter.format(this)
  val currentDate = formatter.format(Date())

  val calendar = Calendar.getInstance()
  // Calendar rolls over month and year, so on 1 March this yields the last day of February.
  calendar.add(Calendar.DATE, -1)
  val yesterdayDate = formatter.format(calendar.time)

  return when (formattedDate) {
    currentDate -> "Today"
    yesterdayDate -> "Yesterday"
    else -> formattedDate
  }
}
/**
 * Same day matching as the grouping label, but a message from today shows only its time, such as
 * "09:05 PM".
 */
fun Date.dateFormatterForMessageList(locale: Locale): String {
  val formatter = SimpleDateFormat("dd MMMM yyyy", locale)
  val formattedDate = formatter.format(this)
  val currentDate = formatter.format(Date())

  val calendar = Calendar.getInstance()
  calendar.add(Calendar.DATE, -1)
  val yesterdayDate = formatter.format(calendar.time)

  return when (formattedDate) {
    currentDate -> toUiFormat12HourClockOnlyTime(locale)
    yesterdayDate -> "Yesterday"
    else -> formattedDate
  }
}

fun Date.toUiFormatWithTime(locale: Locale): String {
  val formatter = SimpleDateFormat("MMM dd, hh:mm a", locale)
  return formatter.format(this)
}

fun Date.toSerializedFormat(locale: Locale): String {
  // Uses 24-hour HH, unlike the hh with AM/PM used by the UI patterns, and must stay identical to
  // the pattern in toDate.
  val formatter = SimpleDateFormat("MMM dd, yyyy HH:mm:ss", locale)
  return formatter.format(this)
}

/**
 * Formats in the value's own offset; it is not converted to the device time zone.
 */
fun OffsetDateTime.toUiFormat(locale: Locale): String {
  val formatter = DateTimeFormatter.ofPattern("MMM dd, yyyy HH:mm:ss", locale)
  return formatter.format(this)
}

fun OffsetDateTime.toUiFormatWithDateMonthAndYear(locale: Locale): String {
  val formatter = DateTimeFormatter.ofPattern("dd MMMM yyyy", locale)
  return formatter.format(this)
}

fun OffsetDateTime.toUiFormatWithJustMonth(locale: Locale): String {
  val formatter = DateTimeFormatter.ofPattern("MMMM", locale)
  return formatter.format(this)
}

fun OffsetDateTime.toUiFormatWithJustMonthAndDate(locale: Locale): String {
  val formatter = DateTimeFormatter.ofPattern("MMM dd", locale)
  return formatter.format(this)
}

fun Date.toUiFormat12HourClockOnlyTime(locale: Locale): String {
  val formatter = SimpleDateFormat("hh:mm a", locale)
  return formatter.format(this)
}

fun OffsetDateTime.toUiFormatWithTime(locale: Locale): String {
  val formatter = DateTimeFormatter.ofPattern("MMM dd, hh:mm a", locale)
  return formatter.format(this)
}

/**
 * Reads back a date written by [toSerializedFormat]; null when the string does not match.
 */
fun String.toDate(locale: Locale): Date? {
  val formatter = SimpleDateFormat("MMM dd, yyyy HH:mm:ss", locale)
  // SimpleDateFormat.parse reads from the start of the string, so trailing text after a valid date
  // is ignored rather than failing.
  return try {
    formatter.parse(this)
  } catch (e: ParseException) {
    null
  }
}
