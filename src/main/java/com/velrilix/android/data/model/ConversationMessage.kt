/*
 * One chat message with its sender and creation time, annotated for Gson and Java serialization.
 */
package com.velrilix.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.time.OffsetDateTime

data class ConversationMessage(
    @field:SerializedName("conversationId") val conversationId: String,
    @field:SerializedName("message") val message: String,
    @field:SerializedName("senderUserId") val senderUserId: String,
    @field:SerializedName("createdDate") val createdDate: OffsetDateTime
) : Serializable, FirebaseRealtimeDatabaseObject {
    /**
     * The time is stored as whole epoch seconds, so the offset and any fraction of a second are
     * lost.
     */
    override fun toMap(): Map<String, Any?> {
        return mapOf(
            "conversationId" to conversationId,
            "message" to message,
            "senderUserId" to senderUserId,
            "createdDated" to createdDate.toEpochSecond()
        )
    }
}
