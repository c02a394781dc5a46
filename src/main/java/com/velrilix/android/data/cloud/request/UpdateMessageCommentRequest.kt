/*
 * Holds a message comment's ids, text and sender details as a Gson-serialized body, where each
 * SerializedName annotation pins the JSON key so renaming a property leaves the wire format
 * unchanged.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is a non-null String, so the caller must supply all nine values when building it.
 */
data class UpdateMessageCommentRequest(
    @SerializedName("id")
    var id:String,

    @SerializedName("senderId")
    var senderId:String,

    @SerializedName("message")
    var message:String,

    @SerializedName("messageId")
    var messageId:String,

    @SerializedName("teacherId")
    var teacherId:String,

    @SerializedName("classId")
    var classId:String,

    @SerializedName("senderName")
    var senderName:String,

    @SerializedName("senderPictureUrl")
    var senderPictureUrl:String,

    @SerializedName("senderRole")
    var senderRole:String): Serializable
