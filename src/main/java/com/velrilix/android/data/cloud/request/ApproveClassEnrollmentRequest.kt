/*
 * Pairs a class id with the id of the student whose enrollment in that class is approved.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ApproveClassEnrollmentRequest(
    @SerializedName("classId")
    var classId: String,

    @SerializedName("studentId")
    var studentId: String
) : Serializable
