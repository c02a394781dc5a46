/*
 * Holds one school discussion board message under Gson serialized names and turns it into the
 * app's SchoolDiscussionBoardMessage through toAppModel, field for field with no conversion.
 */
package com.velrilix.android.data.database.entity

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.SchoolDiscussionBoardMessage
import java.time.OffsetDateTime

/**
 * Each list and its count are separate nullable fields that default to null, and nothing here
 * keeps a count equal to its list's size, so a count can be set while its list is null.
 */
data class SchoolDiscussionBoardMessageEntity(
    @SerializedName("schoolId")
    var schoolId: String,
    @SerializedName("message")
    var message: String,
    @SerializedName("isAnonymous")
    var isAnonymous: Boolean,
    @SerializedName("sender")
    var sender: SchoolDiscussionBoardMessage.Sender?,
    @SerializedName("createdDate")
    var createdDate: OffsetDateTime,
    @SerializedName("modifiedDate")
    val modifiedDate: OffsetDateTime?,

    @SerializedName("likes")
    var likes: List<String>? = null,
    @SerializedName("likesCount")
    var likesCount: Int? = null,

    @SerializedName("dislikes")
    var dislikes: List<String>? = null,
    @SerializedName("dislikesCount")
    var dislikesCount: Int? = null,

    @SerializedName("views")
    var views: List<String>? = null,
    @SerializedName("viewsCount")
    var viewsCount: Int? = null,

    @SerializedName("identifier")
    var identifier: String = ""
) : AppModelEntity<SchoolDiscussionBoardMessage>() {

    /**
     * Null lists and counts pass through unchanged, and sender needs no mapping because both
     * classes use the SchoolDiscussionBoardMessage.Sender type.
     */
    override fun toAppModel(): SchoolDiscussionBoardMessage {
        return SchoolDiscussionBoardMessage(
            schoolId = schoolId,
            message = message,
            isAnonymous = isAnonymous,
            sender = sender,
            createdDate = createdDate,
            modifiedDate = modifiedDate,
            likes = likes,
            likesCount = likesCount,
            dislikes = dislikes,
            dislikesCount = dislikesCount,
            views = views,
            viewsCount = viewsCount,
            identifier = identifier
        )
    }
}
