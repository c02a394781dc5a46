/*
 * Holds a user id together with a conversation id, both plain strings.
 */
package com.velrilix.android.data.database.entity

data class UserEntityMatch(
    val userId:String,
    val conversationId:String
)
