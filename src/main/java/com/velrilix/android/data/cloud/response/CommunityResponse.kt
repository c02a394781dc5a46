/*
 * Turns the community payload of admin posts and board messages into CommunityData, tolerating
 * absent lists and null entries.
 */
package com.velrilix.android.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.CommunityData
import com.velrilix.android.data.model.TopicDiscussionBoard

data class CommunityResponse(
    @SerializedName("adminPosts")
    var adminPosts: List<CommunityAdminPostResponse?>?,
    @SerializedName("messages")
    var messages: List<TopicDiscussionBoard.DiscussionBoardMessage?>?
) : CloudResponse<CommunityData>() {
    override fun toAppModel(): CommunityData {
        // A null list becomes empty and null items are dropped, so [null, post] yields a single
        // converted post.
        return CommunityData(adminPosts = adminPosts?.mapNotNull { it?.toAppModel() } ?: listOf(),
            messages = messages?.mapNotNull { it } ?: listOf())
    }
}
