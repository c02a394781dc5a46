/*
 * Serializable request describing a school, with each property pinned to a fixed JSON key through
 * Gson's SerializedName, so renaming a property keeps the wire name.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AddSchoolRequest(
    @SerializedName("name")
    var name: String,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("description")
    var description: String?,

    @SerializedName("location")
    var location: LocationRequest
) : Serializable
