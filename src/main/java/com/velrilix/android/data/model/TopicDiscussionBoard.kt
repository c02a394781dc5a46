/*
 * Models a topic's discussion board and its messages in three forms: Gson JSON through the
 * SerializedName keys, Firebase Realtime Database writes through toMap, and local database rows
 * through toEntity. The alternate keys and enum values let older key names and mixed-case values
 * still deserialize. A board's toMap nests each message's toMap, which in turn nests its sender's.
 * Comments and span styles live on a message as mutable body fields marked @Exclude that toMap
 * never writes. A Comment turns its text into an underlined, tagged AnnotatedString once its
 * parsedLinks map has been filled.
 */
package com.velrilix.android.data.model

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import com.fresh.materiallinkpreview.models.OpenGraphMetaData
import com.google.firebase.database.Exclude
import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.database.entity.DiscussionMessageEntity
import java.io.Serializable
import java.time.OffsetDateTime
import java.util.Date

data class TopicDiscussionBoard(
    @SerializedName("topicId") val topicId: String,
    @SerializedName("messages") var messages: List<DiscussionBoardMessage>,
) : Serializable, FirebaseRealtimeDatabaseObject {
    /**
     * Each message is turned into its own map, so the stored value is a list of plain maps rather
     * than objects.
     */
    override fun toMap(): Map<String, Any?> {
        return mapOf(
            "topicId" to topicId,
            "messages" to messages.map { it.toMap() },
        )
    }

    /**
     * Only constructor parameters take part in equals, hashCode, copy and toString, so the
     * comments and spanStyles fields declared in the body are ignored by all four.
     */
    data class DiscussionBoardMessage(
        @SerializedName("topicId") val topicId: String?,
        @SerializedName("message") val message: String,
        @SerializedName("url") val url: String?,
        @SerializedName("type") val type: Type,
        @SerializedName(
            "senderUserId",
            alternate = ["senderId"]
        ) val senderUserId: String,
        @SerializedName("sender") val sender: Sender?,
        @SerializedName("createdDate") val createdDate: OffsetDateTime,
        @SerializedName("modifiedDate") val modifiedDate: OffsetDateTime?,
        @SerializedName("skillTaskType") val skillTaskType: String?,
        @SerializedName("title") val title: String? = null,
        @SerializedName("assignedBy") val assignedBy: String? = null,
        @SerializedName("approvedByTeacher") val approvedByTeacher: Boolean = false,
        @SerializedName("classId") val classId: String? = null,
        @SerializedName("tags") val tags: List<String>? = null,
        @SerializedName("skills") val skills: List<String>? = null,
        @SerializedName("likes") val likes: List<String>? = null,
        @SerializedName("likesCount") val likesCount: Int? = null,
        @SerializedName("dislikes") val dislikes: List<String>? = null,
        @SerializedName("dislikesCount") val dislikesCount: Int? = null,
        @SerializedName("views") val views: List<String>? = null,
        @SerializedName("viewsCount") val viewsCount: Int? = null,
        @SerializedName("images") val images: List<String>? = null,
        @SerializedName("pdfs") val pdfs: List<String>? = null,
        @SerializedName("viewStatus") val viewStatus: ViewStatus = ViewStatus.CLASS,
        @SerializedName(
            "id",
            alternate = ["identifier"]
        ) var identifier: String? = "",
        var thumbnailImageUrl: String? = null,
    ) : AppModel<DiscussionMessageEntity, DiscussionBoardMessage>(),
        Serializable,
        FirebaseRealtimeDatabaseObject {
        // Writes only a subset of the fields. Title, classId, tags, skills, images, pdfs,
        // viewStatus, modifiedDate and identifier are not included. createdDate becomes whole
        // epoch seconds, so an instant 90 seconds after the epoch is stored as 90. type is put in
        // as the enum value itself, while the sender's profileType is written as its name.
        override fun toMap(): Map<String, Any?> {
            return mapOf(
                "topicId" to topicId,
                "message" to message,
                "type" to type,
                "url" to url,
                "senderUserId" to senderUserId,
                "createdDate" to createdDate.toEpochSecond(),
                "sender" to sender?.toMap(),
                "likes" to likes,
                "likesCount" to likesCount,
                "dislikes" to dislikes,
                "dislikesCount" to dislikesCount,
                "views" to views,
                "viewsCount" to viewsCount
            )
        }

        // Declared outside the constructor, so toCloudModel and copy do not carry these comments
        // over to the new instance.
        @Exclude
        @SerializedName("comments")
        var comments: List<Comment> = listOf()

        // Like comments, these ranges are left out of toMap, toEntity, toCloudModel and equality.
        @Exclude
        @SerializedName("spanStyles")
        var spanStyles: List<AnnotatedString.Range<CustomAnnotatedString.SpanStyleItem>> =
            arrayListOf()

        // type is stored by its enum name, and a null identifier becomes an empty string. images,
        // pdfs and viewStatus are not passed to the entity. The catch only prints the stack trace
        // and rethrows, so callers still receive the original exception.
        override fun toEntity(): DiscussionMessageEntity {
            return try {
                DiscussionMessageEntity(
                    topicId = topicId,
                    message = message,
                    url = url,
                    type = type.name,
                    senderUserId = senderUserId,
                    sender = sender,
                    createdDate = createdDate,
                    modifiedDate = modifiedDate,
                    skillTaskType = skillTaskType,
                    title = title,
                    assignedBy = assignedBy,
                    approvedByTeacher = approvedByTeacher,
                    classId = classId,
                    tags = tags,
                    skills = skills,
                    likes = likes,
                    likesCount = likesCount,
                    dislikes = dislikes,
                    dislikesCount = dislikesCount,
                    views = views,
                    viewsCount = viewsCount,
                    thumbnailImageUrl = thumbnailImageUrl,
                    identifier = identifier ?: ""
                )
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }

        // Builds a fresh instance from the same values. images, pdfs and viewStatus are not
        // passed, so they fall back to null, null and CLASS. comments and spanStyles start empty
        // again.
        override fun toCloudModel(): DiscussionBoardMessage {
            return DiscussionBoardMessage(
                topicId = topicId,
                message = message,
                url = url,
                type = type,
                senderUserId = senderUserId,
                sender = sender,
                createdDate = createdDate,
                modifiedDate = modifiedDate,
                skillTaskType = skillTaskType,
                title = title,
                assignedBy = assignedBy,
                approvedByTeacher = approvedByTeacher,
                classId = classId,
                tags = tags,
                skills = skills,
                likes = likes,
                likesCount = likesCount,
                dislikes = dislikes,
                dislikesCount = dislikesCount,
                views = views,
                viewsCount = viewsCount
            ).apply {
                // The label is needed because, inside apply, an unqualified identifier would refer
                // to the new instance's own property and assign it to itself.
                identifier = this@DiscussionBoardMessage.identifier
                thumbnailImageUrl = this@DiscussionBoardMessage.thumbnailImageUrl
            }
        }

        // Each constant accepts either the upper-case value or the capitalised alternate when
        // read, for example "Post" or "POST" both give POST. Gson writes only the first form.
        enum class Type {
            @SerializedName(value = "POST", alternate = ["Post"]) POST,
            @SerializedName(value = "QUESTION", alternate = ["Question"]) QUESTION,
            @SerializedName(value = "SKILLTASK", alternate = ["SkillTask"]) SKILLTASK,
            @SerializedName(value = "NOTE", alternate = ["Note"]) NOTE
        }

        // Messages built without a viewStatus argument get CLASS.
        enum class ViewStatus {
            @SerializedName(
                value = "PUBLIC",
                alternate = ["Public"]
            ) PUBLIC,

            @SerializedName(value = "CLASS", alternate = ["Class"]) CLASS
        }

        data class Comment(
            @SerializedName("id") val id: String,
            val sender: Sender,
            val message: String,
            val likes: Int,
            val likedByUser: Boolean,
            val dateAdded: Date?,
        ) {
            /**
             * Keys must be the URL text exactly as it appears in message, because
             * getAnnotatedMessage searches for them with indexOf.
             */
            @Exclude
            @JvmField
            var parsedLinks: Map<String, OpenGraphMetaData> =
                mapOf()  // Map: Original Url Key to Link Preview value

            /**
             * The full message is appended first, and styles are then laid over character ranges.
             * Only the first occurrence of each key is marked, and keys not found in the text are
             * skipped. For example, with message "see a.io now" and key "a.io", indexOf gives 4
             * and the length is 4, so range 4 to 8 is underlined and tagged.
             */
            fun getAnnotatedMessage(textStyle: TextStyle): AnnotatedString {
                return buildAnnotatedString {
                    append(message)
                    parsedLinks.keys.forEach {// Add Parsed Links Preview
                        val indexOfUrl = this@Comment.message.indexOf(it)
                        if (indexOfUrl != -1) {
                            val linkUrl = it
                            val length = linkUrl.length
                            addStyle(
                                textStyle.toSpanStyle().copy(textDecoration = TextDecoration.Underline),
                                indexOfUrl,
                                indexOfUrl + length,
                            )
                            // The "URL" tag lets a click handler fetch the link with
                            // getStringAnnotations("URL", offset, offset) at the tapped character.
                            addStringAnnotation(
                                tag = "URL",
                                annotation = linkUrl,
                                start = indexOfUrl,
                                end = indexOfUrl + length,
                            )
                        }
                    }

                }
            }
        }

        // Identifies who posted a message. The same type is handed unchanged to the database
        // entity.
        data class Sender(
            @SerializedName("userId") val userId: String,
            @SerializedName("profileType") val profileType: User.Role?,
            @SerializedName("name") val name: String,
            @SerializedName("pictureUrl") val pictureUrl: String?,
        ) : Serializable, FirebaseRealtimeDatabaseObject {
            /**
             * profileType is stored as its enum name, or null when no role is set.
             */
            override fun toMap(): Map<String, Any?> {
                return mapOf(
                    "userId" to userId,
                    "profileType" to profileType?.name,
                    "name" to name,
                    "pictureUrl" to pictureUrl
                )
            }
        }
    }
}
