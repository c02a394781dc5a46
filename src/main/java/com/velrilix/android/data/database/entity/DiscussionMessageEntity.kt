/*
 * Holds one discussion-board message both as a Gson-mapped record and as a Room row in
 * discussion_message_entity, and converts it into the app's DiscussionBoardMessage. JSON keys map
 * to fields through @SerializedName. toAppModel rebuilds the app model field by field, parsing the
 * stored type text into its enum.
 */
package com.velrilix.android.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage.Type
import java.time.OffsetDateTime

/**
 * The JSON key createdDate is stored in a column named createdAt, so queries on this table must
 * use createdAt. identifier is the primary key, so each message row is keyed by it.
 */
@Entity(tableName = "discussion_message_entity")
data class DiscussionMessageEntity(
    @SerializedName("topicId") var topicId: String?,
    @SerializedName("message") var message: String,
    @SerializedName("url") var url: String?,
    @SerializedName("type") var type: String,
    @SerializedName("senderUserId") var senderUserId: String,
    @SerializedName("sender") var sender: DiscussionBoardMessage.Sender?,
    @ColumnInfo(name = "createdAt") @SerializedName("createdDate") var createdDate: OffsetDateTime,
    @SerializedName("modifiedDate") val modifiedDate: OffsetDateTime?,
    @SerializedName("skillTaskType") var skillTaskType: String?,
    @SerializedName("title") var title: String? = null,
    @SerializedName("assignedBy") var assignedBy: String? = null,
    @SerializedName("approvedByTeacher") var approvedByTeacher: Boolean = false,
    @SerializedName("classId") var classId: String? = null,
    @SerializedName("tags") var tags: List<String>? = null,
    @SerializedName("skills") var skills: List<String>? = null,
    @SerializedName("likes") var likes: List<String>? = null,
    @SerializedName("likesCount") var likesCount: Int? = null,
    @SerializedName("dislikes") var dislikes: List<String>? = null,
    @SerializedName("dislikesCount") var dislikesCount: Int? = null,
    @SerializedName("views") var views: List<String>? = null,
    @SerializedName("viewsCount") var viewsCount: Int? = null,
    @SerializedName("thumbnailImageUrl") var thumbnailImageUrl: String? = null,
    @PrimaryKey @SerializedName("identifier") var identifier: String = "",
) : AppModelEntity<DiscussionBoardMessage>() {
    // Type.valueOf needs type to be the exact name of a Type constant. Any other text, including
    // one that differs only in case, throws IllegalArgumentException.
    override fun toAppModel(): DiscussionBoardMessage {
        // Arguments up to viewsCount are passed by position and must stay in the constructor's
        // order. identifier and thumbnailImageUrl are passed by name, so their position does not
        // matter.
        return DiscussionBoardMessage(
            topicId,
            message,
            url,
            Type.valueOf(type),
            senderUserId,
            sender,
            createdDate,
            modifiedDate,
            skillTaskType,
            title,
            assignedBy,
            approvedByTeacher,
            classId,
            tags,
            skills,
            likes,
            likesCount,
            dislikes,
            dislikesCount,
            views,
            viewsCount,
            identifier = identifier,
            thumbnailImageUrl = thumbnailImageUrl,
        )
    }
}
