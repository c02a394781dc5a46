/*
 * Lists the class ids for one enrollment request, which Gson serializes as classIds.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EnrollIntoClassRequest(
    @SerializedName("classIds")
    var classIds: List<String>
) : Serializable
