/*
 * Models a message board document that maps to and from Firestore. It holds the participants, the
 * read and delivered user lists, the last message and the typing entries. Every constructor
 * parameter has a default, so the class can be built with no arguments. Two extra fields live only
 * in memory.
 */
package com.velrilix.android.data.cloud.response

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime
import java.util.Date

data class UserMessageBoard(
    @PropertyName("id") var id: String? = null,
    @PropertyName("users") var users: List<UserInformation>? = emptyList(),
    @PropertyName("userIds") var userIds: List<String> = emptyList(),
    @PropertyName("readUserIdList") var readUserIdList: List<String> = emptyList(),
    @PropertyName("deliveredUserIdList") var deliveredUserIdList: List<String> = emptyList(),
    @PropertyName("lastMessage") var lastMessage: String? = null,
    @PropertyName("lastMessageSenderId") var lastMessageSenderId: String? = null,
    @PropertyName("lastActivityTime") var lastActivityTime: Date? = null,
    @PropertyName("lastMessageTime") var lastMessageTime: Date? = null,
    @PropertyName("usersTypingList") @SerializedName("usersTypingList") var usersTypingList: List<UserMessageReadDetail> = emptyList(),
) {
    @get:Exclude @set:Exclude @Transient var path: String? = null

    /**
     * Kept out of stored data the same way, starting at 0.
     */
    @get:Exclude @set:Exclude @Transient var unreadMessagesCount: Int = 0

    data class UserInformation(
        @PropertyName("id") var id: String = "",
        @PropertyName("publicId") var publicId: String = "",
        @PropertyName("name") var name: String = "",
        @PropertyName("pictureUrl") var pictureUrl: String = "",
        @PropertyName("role") var role: String = "",
    )

    /**
     * When no readTime is supplied, it defaults to the moment the entry is created.
     */
    data class UserMessageReadDetail(
        @PropertyName("userId") var userId: String = "",
        @PropertyName("readTime") var readTime: OffsetDateTime = OffsetDateTime.now(),
    )
}
