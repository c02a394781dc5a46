/*
 * Describes one cloud session with teacher, students and an optional per-user status map;
 * toAppModel returns the object itself.
 */
package com.velrilix.android.data.cloud.response

import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime

data class SessionsResponse(
    @SerializedName("id", alternate = ["_id"])
    val id: String,
    val title: String,
    val description: String?,
    val sessionTimestamp: OffsetDateTime,
    val teacher: SimpleUserResponse,
    val students: List<SimpleUserResponse>,
    val userStatus: Map<String, String>? = null,
    var status: String,
    val classId: String?,
    val orderId: String?,
    val price: Double?
):CloudResponse<SessionsResponse>(){
    override fun toAppModel(): SessionsResponse {
        return this
    }
}
