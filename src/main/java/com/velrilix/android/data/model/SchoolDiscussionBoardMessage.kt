package com.velrilix.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.time.OffsetDateTime

/**
 * A message on a school's discussion board. An anonymous message carries no sender. The
 * identifier is the message's key on the board and stays null until the message is stored.
 */
data class SchoolDiscussionBoardMessage(
    @SerializedName("schoolId") val schoolId: String,
    @SerializedName("message") val message: String,
    @SerializedName("isAnonymous") val isAnonymous: Boolean,
    @SerializedName("sender") val sender: Sender?,
    @SerializedName("createdDate") val createdDate: OffsetDateTime,
    @SerializedName("modifiedDate") val modifiedDate: OffsetDateTime? = null,
    @SerializedName("likes") val likes: List<String>? = null,
    @SerializedName("likesCount") val likesCount: Int? = null,
    @SerializedName("dislikes") val dislikes: List<String>? = null,
    @SerializedName("dislikesCount") val dislikesCount: Int? = null,
    @SerializedName("views") val views: List<String>? = null,
    @SerializedName("viewsCount") val viewsCount: Int? = null,
    @SerializedName("identifier") var identifier: String? = null
) : Serializable {

    /**
     * The JSON names come from SerializedName, so renaming a property leaves the format unchanged.
     * role and pictureUrl may be absent and come through as null.
     */
    data class Sender(
        @SerializedName("userId") val userId: String,
        @SerializedName("role") val role: User.Role?,
        @SerializedName("name") val name: String,
        @SerializedName("pictureUrl") val pictureUrl: String?
    ) : Serializable
}
