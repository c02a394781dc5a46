/*
 * Holds a user's id, name and optional picture URLs, public id and location under matching Gson
 * keys, and maps itself to SimpleUserResponse for the cloud layer while acting as its own entity.
 */
package com.velrilix.android.data.model

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.cloud.response.SimpleUserResponse
import java.io.Serializable

data class SimpleUser(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("pictureUrl") val pictureUrl: String? = null,
    @SerializedName("thumbnailPictureUrl") val thumbnailPictureUrl: String? = null,
    @SerializedName("publicId") val publicId: String? = null,
    @SerializedName("location") val location: Location? = null
): AppModel<SimpleUser, SimpleUserResponse>(), Serializable {
    /**
     * Fills both _id and id from id; a null location stays null.
     */
    override fun toCloudModel() = SimpleUserResponse(
        _id = id,
        id = id,
        name = name,
        publicId = publicId,
        pictureUrl = pictureUrl,
        thumbnailPictureUrl = thumbnailPictureUrl,
        location = location?.toCloudModel()
    )

    override fun toEntity() = this
}
