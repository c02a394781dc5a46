/*
 * Holds the admin posts and discussion messages as one Room row. It builds the app's CommunityData
 * by mapping each list element through its own toAppModel.
 */
package com.velrilix.android.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.velrilix.android.data.model.CommunityData

@Entity(tableName = "community_data_entity")
data class CommunityDataEntity(
    @PrimaryKey var id: Int = 0,
    var adminPosts: List<CommunityEntity>,
    var messages: List<DiscussionMessageEntity>
) : AppModelEntity<CommunityData>() {

    // Convert CommunityDataEntity to CommunityData
    override fun toAppModel(): CommunityData {
        // Without an explicit id, every row defaults to key 0, so two such saves target the same
        // key.
        return CommunityData(
            adminPosts = adminPosts.map { it.toAppModel() },
            messages = messages.map { it.toAppModel() }
        )
    }
}
