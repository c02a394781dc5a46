/*
 * Converts the dashboard payload into the app's Dashboard model by handing work downward. The
 * outer wrapper passes the call to DashboardData, which builds the Dashboard. Each nested part
 * converts itself through its own toAppModel. Optional parts that are missing end up null in the
 * model instead of failing the conversion.
 */
package com.velrilix.android.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.Dashboard
import java.time.OffsetDateTime

data class DashboardResponse(val dashboardData: DashboardData) :
    CloudResponse<Dashboard>() {
    override fun toAppModel(): Dashboard {
        return dashboardData.toAppModel()
    }

    data class DashboardData(
        val userId: String,
        val upcomingSession: UpcomingSession?,
        val totalEarnings: String?,
        val school: SchoolResponse?,
        val sessionPreferences: SessionPreferences?
    ) :
        CloudResponse<Dashboard>() {
        /**
         * The upcoming session, school and preferences may be absent, and safe calls pass null
         * through for them. userId and totalEarnings are copied as they are.
         */
        override fun toAppModel(): Dashboard {
            return Dashboard(
                userId,
                upcomingSession?.toAppModel(),
                totalEarnings,
                school?.toAppModel(),
                sessionPreferences?.toAppModel()
            )
        }

        /**
         * When Gson reads JSON into this class, it fills id from a field named id, _id or
         * sessionId.
         */
        data class UpcomingSession(
            @SerializedName(value = "id", alternate = ["_id", "sessionId"]) val id: String,
            val sessionTimestamp: OffsetDateTime,
            val teacher: SimpleUserResponse,
            val students: List<SimpleUserResponse>
        ) : CloudResponse<Dashboard.UpcomingSession>() {
            override fun toAppModel(): Dashboard.UpcomingSession {
                // Students are passed before the teacher, the reverse of this class's field order.
                // Each student is converted in list order.
                return Dashboard.UpcomingSession(id, sessionTimestamp, students.map { it.toAppModel() }, teacher.toAppModel())
            }
        }

        data class SessionPreferences(
            val price: String,
            val preferredDays: List<String>,
            val preferredTimes: List<String>
        ) :
            CloudResponse<Dashboard.SessionPreferences>() {
            override fun toAppModel(): Dashboard.SessionPreferences {
                return Dashboard.SessionPreferences(price, preferredDays, preferredTimes)
            }
        }
    }
}
