package com.velrilix.android.data.model

import com.velrilix.android.data.cloud.response.CommunityResponse
import com.velrilix.android.data.database.entity.CommunityDataEntity

data class CommunityData(
    val adminPosts: List<CommunityPost>,
    val messages: List<TopicDiscussionBoard.DiscussionBoardMessage>
) : AppModel<CommunityDataEntity, CommunityResponse>() {
    /**
     * Converts each element with its own toEntity, so the list order and length carry over
     * unchanged.
     */
    override fun toEntity(): CommunityDataEntity {
        return CommunityDataEntity(
            adminPosts = adminPosts.map { it.toEntity() },
            messages = messages.map { it.toEntity() }
        )
    }

    /**
     * The cloud field is named adminPost (singular), unlike the adminPosts property, so the names
     * do not line up one to one.
     */
    override fun toCloudModel(): CommunityResponse {
        return CommunityResponse(
            adminPost = adminPosts.map { it.toCloudModel() },
            messages = messages.map { it.toCloudModel() }
        )
    }
}
