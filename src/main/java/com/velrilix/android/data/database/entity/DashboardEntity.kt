/*
 * Stores a user's dashboard in Room, one row per user id, and turns it into the Dashboard model
 * through toAppModel. The nested UpcomingSession and SessionPreferences are nullable fields of
 * that row, and each converts itself, so the outer toAppModel hands off to them and passes null on
 * when either is absent. Session and SessionStudentEntity are separate tables, keyed by session id
 * and by session plus student id, and nothing in this file converts them.
 */
package com.velrilix.android.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.velrilix.android.data.model.Dashboard
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset

@Entity(tableName = "dashboard_entity")
data class DashboardEntity(
    @PrimaryKey val userId: String,
    var totalEarnings: String,
    var upcomingSession: UpcomingSession?,
    var school: User.School?,
    var sessionPreferences: SessionPreferences?
) : AppModelEntity<Dashboard>() {

    /**
     * Dashboard takes upcomingSession before totalEarnings, which is not the order of this
     * constructor, so the two lists must be kept in step by hand when either changes.
     */
    override fun toAppModel(): Dashboard {
        return Dashboard(
            userId,
            upcomingSession?.toAppModel(),
            totalEarnings,
            school,
            sessionPreferences?.toAppModel()
        )
    }

    /**
     * Keeps the session time as a Long of epoch milliseconds and turns it into a date-time only
     * when mapped to the model.
     */
    data class UpcomingSession(
        val sessionId: String,
        val sessionTimeStamp: Long,
        val students: List<SimpleUser>,
        val teacher: SimpleUser
    ) : AppModelEntity<Dashboard.UpcomingSession>() {

        /**
         * The milliseconds become an instant that is always placed at offset UTC, whatever the
         * device's zone, so 3600000 maps to one hour after the epoch at offset Z.
         */
        override fun toAppModel(): Dashboard.UpcomingSession {
            return Dashboard.UpcomingSession(
                sessionId,
                OffsetDateTime.ofInstant(
                    Instant.ofEpochMilli(sessionTimeStamp),
                    ZoneOffset.UTC
                ),
                students,
                teacher
            )
        }
    }

    /**
     * A session of the dashboard's user, with its time in epoch milliseconds like
     * UpcomingSession.
     */
    @Entity(tableName = "dashboard_session_entity")
    data class Session(
        @PrimaryKey val sessionId: String,
        val sessionTimeStamp: Long
    ) {
        /**
         * A student of a session, one row per session and student.
         */
        @Entity(tableName = "dashboard_session_student_entity", primaryKeys = ["sessionId", "id"])
        data class SessionStudentEntity(
            val sessionId: String,
            val id: String,
            val name: String,
            val pictureUrl: String?
        )
    }

    data class SessionPreferences(
        val price: String,
        val preferredDays: List<String>,
        val preferredTimes: List<String>
    ) : AppModelEntity<Dashboard.SessionPreferences>() {

        /**
         * Passes price and both lists on in the same order the model's constructor takes them.
         */
        override fun toAppModel(): Dashboard.SessionPreferences {
            return Dashboard.SessionPreferences(
                price, preferredDays, preferredTimes
            )
        }
    }
}
