/*
 * Maps one message on a user message board for Firestore and Gson, holding its text, media,
 * sender, timestamps, per-user read and delivery times and reactions. Firestore reads fields by
 * PropertyName and Gson by SerializedName, both using the same keys. path and isLoading are
 * excluded from both, so they only carry local state. Each class provides a no-argument
 * constructor so Firestore can build an instance before setting its fields.
 */
package com.velrilix.android.data.cloud.response

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName
import java.util.Date

data class UserMessageBoardMessage(
    @field:PropertyName("boardId")
    @field:SerializedName("boardId")
    var boardId: String,

    @field:PropertyName("message")
    @field:SerializedName("message")
    var message: String = "",

    @field:PropertyName("medias")
    @field:SerializedName("medias")
    var medias: List<UserMessageMedia> = emptyList(),

    @field:PropertyName("senderId")
    @field:SerializedName("senderId")
    var senderId: String = "",

    @field:PropertyName("createdDate")
    @field:SerializedName("createdDate")
    var createdDate: Date,

    @field:PropertyName("modifiedDate")
    @field:SerializedName("modifiedDate")
    var modifiedDate: Date?,

    @field:PropertyName("readUsersList")
    @field:SerializedName("readUsersList")
    var readUsersList: List<UserMessageUserTimeDetail> = emptyList(),

    @field:PropertyName("deliveredUsersList")
    @field:SerializedName("deliveredUsersList")
    var deliveredUsersList: List<UserMessageUserTimeDetail> = emptyList(),

    @field:PropertyName("reactions")
    @field:SerializedName("reactions")
    var reactions: List<UserMessageReactionDetail> = emptyList(),

    @get:Exclude
    @set:Exclude
    @Transient
    var path: String? = null,

    @get:Exclude
    @set:Exclude
    @Transient
    var isLoading: Boolean = false,
)  {

    data class UserMessageUserTimeDetail(
        @field:PropertyName("userId")
        var userId: String,

        @field:PropertyName("time")
        var time: Date
    ) {
        constructor() : this("", Date())
    }

    data class UserMessageMedia(
        @field:PropertyName("url")
        var url: String,

        @field:PropertyName("type")
        var type: String
    ) {
        /**
         * Excluded from Firestore and, being transient, from Gson, so this loading flag never
         * reaches a stored document.
         */
        @get:Exclude
        @set:Exclude
        @Transient
        var isLoading: Boolean = false
        constructor() : this("", "")
    }

    data class UserMessageReactionDetail(
        @field:PropertyName("userId")
        var userId: String,

        @field:PropertyName("reaction")
        var reaction: MessageReaction
    ) {
        /**
         * Firestore stores enums by constant name, so renaming a MessageReaction constant would
         * stop older stored reactions from mapping.
         */
        constructor() : this("", MessageReaction.LIKE)
    }

    enum class MessageReaction() {
        LIKE, DISLIKE, LOVE, ANGRY, SAD, HAPPY, WOW
    }

    /**
     * Firestore creates the object through this constructor and then sets the fields. Because
     * createdDate starts as the current time, a document without that field reads back with the
     * time it was loaded.
     */
    constructor() : this("", "", emptyList(), "", Date(), null, emptyList(), emptyList())
}
