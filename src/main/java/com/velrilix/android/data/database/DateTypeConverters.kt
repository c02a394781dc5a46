/*
 * Converts Date and OffsetDateTime values to and from stored text.
 */
package com.velrilix.android.data.database

import androidx.room.TypeConverter
import com.velrilix.android.data.utils.toSerializedFormat
import com.velrilix.android.data.utils.toDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

class DateTypeConverters {

    /**
     * When toDate yields null, the current time is returned, so an unreadable value reads back as
     * now.
     */
    @TypeConverter
    fun dateFromString(value: String): Date = value.toDate(Locale.getDefault()) ?: Date()

    @TypeConverter
    fun stringFromDate(date: Date) = date.toSerializedFormat(Locale.getDefault())

    /**
     * Null is stored as an empty string, which the reader below turns back into null, so null
     * round-trips; other values keep their offset in the ISO format.
     */
    @TypeConverter
    fun stringFromOffsetDateTimeNullable(offsetDateTime: OffsetDateTime?) = offsetDateTime?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)?.toString().orEmpty()

    @TypeConverter
    fun offsetDateTimeFromStringNullable(value: String?) = if (!value.isNullOrEmpty()) OffsetDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME) else null
}
