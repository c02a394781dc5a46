/*
 * Describes one notification with its kind and optional class, board and topic ids, and flattens
 * it into a database entity. The entity stores the kind as the enum constant's name, such as
 * "ENROLLMENT_REQUEST", not its wire name "enrollmentRequest", because toString on an enum returns
 * the constant name.
 */
package com.velrilix.android.data.model

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.database.entity.NotificationEntity
import java.io.Serializable
import java.util.Date

/**
 * A data class to represent a Notification Item
 */
data class Notification(
    val notificationId: String,
    val title: String,
    val body: String,
    var pictureUrl: String,
    var seen: Boolean,
    val date: Date,
    val type: NotificationDataType
) : AppModel<NotificationEntity, Any>(), Serializable {

    /**
     * These ids live in the class body, so the data class's equals, hashCode, copy and toString
     * ignore them; they are assigned after construction and default to null.
     */
    @SerializedName("classId")
    var classId: String? = null

    @SerializedName("discussionBoardId")
    var discussionBoardId: String? = null

    @SerializedName("topicId")
    var topicId: String? = null

    /**
     * The kinds of notification, serialized by their wire names
     */
    enum class NotificationDataType {
        /**
         * Gson matches incoming strings to these names, so "call" becomes CALL, and writing a
         * value emits the same name.
         */
        @SerializedName("call")
        CALL,

        @SerializedName("enrollmentRequest")
        ENROLLMENT_REQUEST,

        @SerializedName("enrollmentAccepted")
        ENROLLMENT_ACCEPTED,

        @SerializedName("discussionBoardMessage")
        DISCUSSION_BOARD_MESSAGE,

        @SerializedName("silentUserUpdate")
        SILENT_USER_UPDATE,

        @SerializedName("paymentSuccessful")
        PAYMENT_SUCCESSFUL,

        @SerializedName("videoSessionRequest")
        VIDEO_SESSION_REQUEST,

        @SerializedName("videoSessionRequestApproved")
        VIDEO_SESSION_REQUEST_APPROVED,

        @SerializedName("videoSessionBooked")
        VIDEO_SESSION_BOOKED,

        @SerializedName("teacherDeletedProfile")
        TEACHER_DELETED_PROFILE,

        @SerializedName("teacherDeletedClass")
        TEACHER_DELETED_CLASS,

        @SerializedName("general")
        GENERAL
    }

    /**
     * Converts [Notification] to [NotificationEntity]
     *
     * @return  [NotificationEntity]
     */
    override fun toEntity() =
        NotificationEntity(
            notificationId,
            title,
            body,
            type.toString(),
            pictureUrl,
            seen,
            date,
            discussionBoardId,
            classId,
            topicId
        )

    /**
     * Converts [Notification] to Cloud table model
     *
     * @return  any [Any]
     */
    override fun toCloudModel(): Any {
        // Each call builds a fresh Any, so two results are never equal and carry no data.
        return Any()
    }
}
