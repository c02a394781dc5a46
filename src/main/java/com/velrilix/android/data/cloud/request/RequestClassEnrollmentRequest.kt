/*
 * Body asking to enrol in a class, which it names only by its id under the key classId.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RequestClassEnrollmentRequest(
    @SerializedName("classId")
    var classId: String
):Serializable
