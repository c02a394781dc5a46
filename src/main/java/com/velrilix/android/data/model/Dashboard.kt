/*
 * Converts the dashboard domain model and its nested session and preference models into database
 * entities and cloud response objects. Each class implements AppModel's two conversions. The
 * parent delegates to each nested model's own toEntity or toCloudModel and skips that call when
 * the nested value is null.
 */
package com.velrilix.android.data.model

import com.velrilix.android.data.cloud.response.DashboardResponse
import com.velrilix.android.data.database.entity.DashboardEntity
import java.time.OffsetDateTime

data class Dashboard(
    val userId: String,
    val upcomingSession: UpcomingSession?,
    val totalEarnings: String?,
    val school: User.School?,
    val sessionPreferences: SessionPreferences?
) : AppModel<DashboardEntity, DashboardResponse.DashboardData>() {

    override fun toEntity(): DashboardEntity {
        // A null totalEarnings is stored as an empty string, so the entity never holds null there,
        // while toCloudModel keeps the null; school is passed over unconverted.
        return DashboardEntity(
            userId = userId,
            upcomingSession = upcomingSession?.toEntity(),
            totalEarnings = totalEarnings ?: "",
            school = school,
            sessionPreferences = sessionPreferences?.toEntity()
        )
    }

    override fun toCloudModel(): DashboardResponse.DashboardData {
        // Unlike toEntity, school goes through its own toCloudModel here, and totalEarnings stays
        // nullable.
        return DashboardResponse.DashboardData(
            userId = userId,
            totalEarnings = totalEarnings,
            upcomingSession = upcomingSession?.toCloudModel(),
            school = school?.toCloudModel(),
            sessionPreferences = sessionPreferences?.toCloudModel()
        )
    }

    data class UpcomingSession(
        val sessionId: String,
        val sessionTimeStamp: OffsetDateTime,
        val students: List<SimpleUser>,
        val teacher: SimpleUser
    ) : AppModel<DashboardEntity.UpcomingSession, DashboardResponse.DashboardData.UpcomingSession>() {
        override fun toEntity(): DashboardEntity.UpcomingSession {
            // The timestamp is reduced to epoch milliseconds through its instant, so the offset is
            // dropped: 1970-01-01T01:00+01:00 becomes 0.
            return DashboardEntity.UpcomingSession(
                sessionId = sessionId,
                sessionTimeStamp = sessionTimeStamp.toInstant().toEpochMilli(),
                teacher = teacher.toEntity(),
                students = students.map { it.toEntity() }
            )
        }

        override fun toCloudModel(): DashboardResponse.DashboardData.UpcomingSession {
            // sessionId maps to the cloud field id, and the OffsetDateTime passes through with its
            // offset intact.
            return DashboardResponse.DashboardData.UpcomingSession(
                id = sessionId,
                sessionTimestamp = sessionTimeStamp,
                teacher = teacher.toCloudModel(),
                students = students.map { it.toCloudModel() }
            )
        }
    }

    /**
     * Preferences carry the same three fields into both targets without any conversion.
     */
    data class SessionPreferences(
        val price: String,
        val preferredDays: List<String>,
        val preferredTimes: List<String>
    ) : AppModel<DashboardEntity.SessionPreferences, DashboardResponse.DashboardData.SessionPreferences>() {
        override fun toEntity(): DashboardEntity.SessionPreferences {
            return DashboardEntity.SessionPreferences(
                price = price,
                preferredDays = preferredDays,
                preferredTimes = preferredTimes
            )
        }

        override fun toCloudModel(): DashboardResponse.DashboardData.SessionPreferences {
            return DashboardResponse.DashboardData.SessionPreferences(
                price = price,
                preferredDays = preferredDays,
                preferredTimes = preferredTimes
            )
        }
    }
}
