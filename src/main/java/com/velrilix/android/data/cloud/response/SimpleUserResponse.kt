/*
 * Holds a user JSON object read through the Gson field names below, and converts it into the app's
 * SimpleUser model.
 */
package com.velrilix.android.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.SimpleUser
import java.io.Serializable

/**
 * An Entity class to serialize JSON response to for a User json object
 */
data class SimpleUserResponse(
        @SerializedName("id") val id: String?,
        @SerializedName("_id") val _id: String = "",
        @SerializedName("publicUserId") val publicId: String?,
        @SerializedName("name") val name: String,
        @SerializedName("pictureUrl") val pictureUrl : String? = null,
        @SerializedName("thumbnailPictureUrl") val thumbnailPictureUrl : String? = null,
        @SerializedName("location") val location: LocationResponse? = null
) : CloudResponse<SimpleUser>(), Serializable {
    override fun toAppModel(): SimpleUser {
        // A non-null "id" is used, otherwise "_id". publicId and thumbnailPictureUrl are not
        // passed on, and location stays null when absent.
        return SimpleUser(id ?: _id, name, pictureUrl, location = location?.toAppModel())
    }

}
