/*
 * Carries one comment on a message as read from JSON, with each field bound to its wire name by
 * Gson annotations. It implements Serializable so whole instances can be written with Java
 * serialization, and likedByUser defaults to false when an instance is built in Kotlin without
 * that argument.
 */
package com.velrilix.android.data.cloud.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class MessageCommentResponse(
    @SerializedName("_id")
    var id: String,

    @SerializedName("message")
    var message: String,

    @SerializedName("messageId")
    var messageId: String,

    @SerializedName("teacherId")
    var teacherId: String,

    @SerializedName("classId")
    var classId: String,

    @SerializedName("senderName")
    var senderName: String,

    @SerializedName("senderPictureUrl")
    var senderPictureUrl: String,

    @SerializedName("senderId")
    var senderId: String,

    @SerializedName("senderRole")
    var senderRole: String,

    @SerializedName("likesCount")
    var likesCount: Int,

    @SerializedName("dateAdded")
    var dateAdded: Date,

    @SerializedName("likedByUser")
    var likedByUser: Boolean = false

) : Serializable
