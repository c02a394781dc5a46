/*
 * Bundles admin posts and discussion messages, and converts both lists together into a database
 * entity or a cloud response.
 */
package com.velrilix.android.data.model

import com.velrilix.android.data.cloud.response.CommunityResponse
import com.velrilix.android.data.database.entity.CommunityDataEntity

data class CommunityData(
    val adminPosts: List<CommunityPost>,
    val messages: List<TopicDiscussionBoard.DiscussionBoardMessage>
) : AppModel<CommunityDataEntity, CommunityResponse>() {
    /**
     * Each element converts itself, so list order and size are kept; empty lists stay empty.
     */
    override fun toEntity(): CommunityDataEntity {
        return CommunityDataEntity(
            adminPosts = adminPosts.map { it.toEntity() },
            messages = messages.map { it.toEntity() }
        )
    }

    override fun toCloudModel(): CommunityResponse {
        return CommunityResponse(
            adminPosts = adminPosts.map { it.toCloudModel() },
            messages = messages.map { it.toCloudModel() }
        )
    }
}
