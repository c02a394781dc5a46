/*
 * Describes the call attached to a conversation: whether it is in progress, the strings in onCall,
 * and details of each participant. Every field in both classes has a default, so Kotlin generates
 * a no-argument constructor that Firebase's database mapper can use, and IgnoreExtraProperties
 * lets stored records carry fields these classes lack.
 */
package com.velrilix.android.data.model

import com.google.firebase.database.IgnoreExtraProperties
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@IgnoreExtraProperties
data class ConversationCall(
    @field:SerializedName("conversationId") val conversationId: String = "",
    @field:SerializedName("inProgress") var inProgress: Boolean = false,
    @field:SerializedName("onCall") var onCall: List<String> = emptyList(),
    @field:SerializedName("userInfoList") val userInfoList: List<ConversationCallUserInfo> = emptyList()
) : Serializable, FirebaseRealtimeDatabaseObject {
    /**
     * Both lists go in as they are, leaving their conversion to the database client.
     */
    override fun toMap(): Map<String, Any?> {
        return mapOf(
            "conversationId" to conversationId,
            "inProgress" to inProgress,
            "onCall" to onCall,
            "userInfoList" to userInfoList
        )
    }

    @IgnoreExtraProperties
    data class ConversationCallUserInfo(
        @field:SerializedName("id") val id: String = "",
        @field:SerializedName("name") val name: String = "",
        @field:SerializedName("pictureUrl") val pictureUrl: String = "",
        @field:SerializedName("role") val role: String = User.Role.Student.name,
    ) : Serializable, FirebaseRealtimeDatabaseObject {
        override fun toMap(): Map<String, Any?> {
            return mapOf(
                "id" to id,
                "name" to name,
                "pictureUrl" to pictureUrl,
                "role" to role
            )
        }
    }
}
