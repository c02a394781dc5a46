/*
 * Stores one community post as a Room row and maps it, with its nested media, into the app's
 * CommunityPost. The SerializedName keys let Gson read and write the same objects as JSON. Media
 * is both a nested value and a convertible entity of its own. toAppModel turns the stored
 * millisecond expiry into a Date and converts the thumbnail and each media item through
 * Media.toAppModel.
 */
package com.velrilix.android.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.CommunityPost
import com.velrilix.android.data.model.TrendingPostMediaType
import java.time.Instant
import java.util.Date

/**
 * The SerializedName keys equal the property names, which keeps the JSON keys fixed if a property
 * is renamed. Because id is declared in the body, the data-class equals, hashCode and copy ignore
 * it.
 */
@Entity(tableName = "community_entity")
data class CommunityEntity(
    @SerializedName("thumbnailImage") val thumbnailImage: Media,
    @SerializedName("medias") var medias: List<Media> = mutableListOf(),
    @SerializedName("tags") var tags: List<String> = mutableListOf(),
    @SerializedName("expiryDateMillis") var expiryDateMillis: Long?,
    @SerializedName("title") var title: String,
    @SerializedName("visibleForHours") var visibleForHours: Int = 0
) : AppModelEntity<CommunityPost>() {

    // Row key only; posts are matched by title, which several posts may share.
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    // Convert CommunityEntity to CommunityPost
    override fun toAppModel(): CommunityPost {
        // A null expiry stays null, while 1500 becomes a Date 1.5 seconds after the epoch.
        return CommunityPost(
            thumbnailImage = thumbnailImage.toAppModel(),
            medias = medias.map { it.toAppModel() },
            tags = tags,
            expiryDate = expiryDateMillis?.let { Date.from(Instant.ofEpochMilli(it)) },
            title = title,
            visibleForHours = visibleForHours
        )
    }

    /**
     * Every parameter has a default, so Media can be built with no arguments, and each field
     * copies one-to-one onto CommunityPost.Media.
     */
    data class Media(
        @SerializedName("message") var message: String? = null,
        @SerializedName("type") var type: TrendingPostMediaType? = null,
        @SerializedName("url") var url: String? = null
    ) : AppModelEntity<CommunityPost.Media>() {

        // Convert CommunityEntity.Media to CommunityPost.Media
        override fun toAppModel(): CommunityPost.Media {
            return CommunityPost.Media(
                message = message,
                type = type,
                url = url
            )
        }
    }
}
