package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Describes a school edit: its id, name, location and the student and teacher lists, with each
 * property serialized by Gson under the same key.
 */
data class EditSchoolRequest(
    @SerializedName("schoolId") var schoolId: String,
    @SerializedName("name") var name: String,
    @SerializedName("location") var location: LocationRequest,
    @SerializedName("students") var students: List<SimpleUserRequest>,
    @SerializedName("teachers") var teachers: List<SimpleUserRequest>,
) : Serializable
