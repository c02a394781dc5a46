/*
 * Describes a user as a Gson body: id, publicId and name are required, while the profile fields
 * and the nested location and verification objects may be null.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.User
import java.io.Serializable

/**
 * The property uid is written under the JSON key "id". Verification defaults to null, so callers
 * may leave it out. Gson omits null fields unless it is configured to serialize nulls.
 */
data class UserRequest(
        @SerializedName("id")
        var uid: String,

        @SerializedName("publicId")
        var publicId: String,

        @SerializedName("name")
        var name: String,

        @SerializedName("pictureUrl")
        var pictureUrl: String?,

        @SerializedName("role")
        var role: String?,

        @SerializedName("pushToken")
        var pushToken: String?,

        @SerializedName("grade")
        var grade: String?,

        @SerializedName("bio")
        var bio: String?,

        @SerializedName("location")
        val location: LocationRequest?,

        @SerializedName("verification")
        val verification: User.Verification? = null
) : Serializable
