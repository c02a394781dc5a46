/*
 * Holds one conversation's call state and message list for Gson and Java serialization; toMap
 * flattens it for the Realtime Database by calling each child's own toMap.
 */
package com.velrilix.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Conversation(
    @field:SerializedName("conversationId") val conversationId: String = "",
    @field:SerializedName("conversationCall") var conversationCall: ConversationCall,
    @field:SerializedName("conversationMessages") var conversationMessages: MutableList<ConversationMessage>
): Serializable, FirebaseRealtimeDatabaseObject {
    /**
     * So the call becomes a nested map and the messages a list of maps.
     */
    override fun toMap(): Map<String, Any?> {
        return mapOf(
            "conversationId" to conversationId,
            "conversationCall" to conversationCall.toMap(),
            "conversationMessage" to conversationMessages.map { it.toMap() }
        )
    }
}
