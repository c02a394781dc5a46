/*
 * Maps a support chat board record for Firestore through the PropertyName keys, and maps
 * usersTypingList for Gson through SerializedName. The nested user profile and per-user read
 * entries follow the same pattern. Each has a no-argument constructor, so the mapper can build an
 * empty instance and then fill in the properties.
 */
package com.velrilix.android.data.cloud.response

import androidx.annotation.Keep
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime
import java.util.Date

@Keep
data class SupportChatBoard(
    @PropertyName("id")
    var id: String,
    @PropertyName("user")
    var user: UserInformation? = UserInformation(),
    @PropertyName("userId")
    var userId: String = "",
    @PropertyName("readUserIdList")
    var readUserIdList: List<String> = listOf(),
    @PropertyName("deliveredUserIdList")
    var deliveredUserIdList: List<String> = listOf(),
    @PropertyName("lastMessage")
    var lastMessage: String? = null,
    @PropertyName("lastMessageSenderId")
    var lastMessageSenderId: String? = null,
    @PropertyName("lastMessageTime")
    var lastMessageTime: Date? = null,
    @PropertyName("usersTypingList")
    @SerializedName("usersTypingList")
    var usersTypingList: List<UserMessageReadDetail> = listOf()
) {

    /**
     * Firestore's object mapper needs a no-argument constructor. This one starts with empty ids
     * and lists and null last-message fields.
     */
    constructor() : this("", UserInformation(), "", listOf(), listOf(), null, null, null, listOf())

    /**
     * Excluded from Firestore mapping and marked transient, so this value lives only in memory.
     */
    @get:Exclude
    @set:Exclude
    @Transient
    var path: String? = null

    @get:Exclude
    @set:Exclude
    @Transient
    var unreadMessagesCount: Int = 0

    data class UserInformation(
        @PropertyName("id")
        var id: String,
        @PropertyName("publicId")
        var publicId: String,
        @PropertyName("name")
        var name: String,
        @PropertyName("pictureUrl")
        var pictureUrl: String,
        @PropertyName("role")
        var role: String
    ) {
        constructor() : this("", "", "", "", "")
    }

    @Keep
    data class UserMessageReadDetail(
        @PropertyName("userId")
        var userId: String,
        @PropertyName("readTime")
        var readTime: OffsetDateTime,
    ) {
        /**
         * Until the mapper overwrites it, readTime holds the moment the empty instance was built.
         */
        constructor() : this("", OffsetDateTime.now())
    }
}
