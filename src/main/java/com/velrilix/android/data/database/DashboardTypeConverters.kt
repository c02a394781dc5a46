/*
 * Serialises a whole dashboard, its session preferences and its upcoming session to JSON text
 * columns and back through one Gson instance.
 */
package com.velrilix.android.data.database

import androidx.room.TypeConverter
import com.google.gson.GsonBuilder
import com.velrilix.android.data.cloud.offsetDateTimeTypeAdapter
import com.velrilix.android.data.database.entity.DashboardEntity
import com.velrilix.android.data.database.entity.DashboardEntity.SessionPreferences
import com.velrilix.android.data.database.entity.DashboardEntity.UpcomingSession
import java.time.OffsetDateTime

class DashboardTypeConverters {
    /**
     * Keeps the Kotlin field names, so this JSON is not in the snake_case form used by the other
     * converters; OffsetDateTime fields use the dedicated adapter.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(OffsetDateTime::class.java, offsetDateTimeTypeAdapter())
        .create()

    @TypeConverter
    fun stringFromDashboard(dashboard: DashboardEntity) = gson.toJson(dashboard)

    /**
     * Keys must match the camelCase names written by stringFromDashboard.
     */
    @TypeConverter
    fun dashboardFromString(value: String?): DashboardEntity =
        gson.fromJson(value, DashboardEntity::class.java)

    @TypeConverter
    fun stringFromDashboardSessionPreferences(sessionPreferences: SessionPreferences?) = gson.toJson(sessionPreferences)

    @TypeConverter
    fun dashboardSessionPreferencesFromString(value: String?): SessionPreferences? =
        gson.fromJson(value, SessionPreferences::class.java)

    /**
     * A null session is written as the text null, which the reader below turns back into null;
     * that reader takes a non-null String, so the column is expected to hold text.
     */
    @TypeConverter
    fun stringFromDashboardUpcomingSessionNull(upcomingSession: UpcomingSession?): String = gson.toJson(upcomingSession)

    @TypeConverter
    fun dashboardUpcomingSessionNullFromString(value: String): UpcomingSession? =
        gson.fromJson(value, UpcomingSession::class.java)
}
