/*
 * Pairs one classId with the studentIds to enroll in it, under matching Gson keys.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EnrollStudentsRequest(
    @SerializedName("classId")
    var classId: String,
    @SerializedName("studentIds")
    var studentIds: List<String>
) : Serializable
