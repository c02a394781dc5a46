/*
 * Stores a message sender as JSON text with a default Gson; a null sender becomes the text null,
 * and that text or a null column reads back as null.
 */
package com.velrilix.android.data.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.velrilix.android.data.model.TopicDiscussionBoard

class DiscussionMessageTypeConverters {
    private val gson = Gson()

    @TypeConverter
    fun stringFromDiscussionMessageSender(sender: TopicDiscussionBoard.DiscussionBoardMessage.Sender?) =
        gson.toJson(sender)

    @TypeConverter
    fun senderFromString(value: String?): TopicDiscussionBoard.DiscussionBoardMessage.Sender? =
        gson.fromJson(value, TopicDiscussionBoard.DiscussionBoardMessage.Sender::class.java)
}
