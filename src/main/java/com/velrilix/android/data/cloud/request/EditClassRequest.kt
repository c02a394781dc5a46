/*
 * Holds a class's new title, description, grade, price and free-session count, keyed by classId,
 * with each Gson key matching its property name.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EditClassRequest(
    @SerializedName("classId")
    var classId: String,
    @SerializedName("title")
    var title: String,
    @SerializedName("description")
    var description: String,
    @SerializedName("grade")
    var grade: String,
    @SerializedName("price")
    var price: Int,
    @SerializedName("freeSessions")
    var freeSessions: Int
) : Serializable
