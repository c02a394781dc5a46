/*
 * Body for leaving a class, with the class id and a free-text reason, both required.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UnEnrollFromClassRequest(
    @SerializedName("classId")
    var classId: String,
    @SerializedName("reason")
    var reason: String
):Serializable
