/*
 * Carries one like (like = true) or dislike (false) aimed at the profile of toUserId.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LikeDislikeDiscoveryProfileRequest(
    @SerializedName("id") var id: String, @SerializedName("toUserId") var toUserId: String, @SerializedName(
        "like"
    ) var like: Boolean
) : Serializable
