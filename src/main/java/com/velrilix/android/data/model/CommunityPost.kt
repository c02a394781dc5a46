/*
 * Models a community post with a thumbnail, media items, tags, an optional expiry and a visibility
 * window, with Gson field names fixed by @SerializedName. Both the post and its nested Media
 * convert to a database entity and to a cloud response, and the post delegates the media
 * conversion to Media.
 */
package com.velrilix.android.data.model

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.cloud.response.CommunityAdminPostResponse
import com.velrilix.android.data.database.entity.CommunityEntity

import java.util.Date

data class CommunityPost(
    @SerializedName("thumbnailImage")
    val thumbnailImage: Media,
    @SerializedName("medias")
    var medias: List<Media>,

    @SerializedName("tags")
    var tags: List<String>,
    @SerializedName("expiryDate")
    var expiryDate: Date? = null,
    @SerializedName("title")
    var title: String,
    @SerializedName("visibleForHours")
    var visibleForHours: Int = 0
) : AppModel<CommunityEntity, CommunityAdminPostResponse>() {

    @Transient
    var id: String? = null

    /**
     * A no-argument constructor that gives every field an empty, null or zero value.
     */
    constructor() : this(Media(), mutableListOf(), emptyList(), null, "", 0)


    data class Media(
        @SerializedName("message")
        var message: String? = null,
        @SerializedName("type")
        var type: TrendingPostMediaType? = null,
        @SerializedName("url")
        var url: String? = null
    ) : AppModel<CommunityEntity.Media, CommunityAdminPostResponse.Media>() {

        override fun toEntity(): CommunityEntity.Media {
            return CommunityEntity.Media(
                message = message,
                type = type,
                url = url
            )
        }

        override fun toCloudModel(): CommunityAdminPostResponse.Media {
            return CommunityAdminPostResponse.Media(
                message = message,
                type = type,
                url = url
            )
        }
    }

    /**
     * expiryDate becomes epoch milliseconds through Date.time, so a Date one second after the
     * epoch gives 1000 and null stays null. The tags list is not passed to the entity.
     */
    override fun toEntity(): CommunityEntity {
        return CommunityEntity(
            thumbnailImage = thumbnailImage.toEntity(),
            medias = medias.map { it.toEntity() },
            expiryDateMillis = expiryDate?.time,
            title = title,
            visibleForHours = visibleForHours
        )
    }

    override fun toCloudModel(): CommunityAdminPostResponse {
        return CommunityAdminPostResponse(
            thumbnailImage = thumbnailImage.toCloudModel(),
            medias = medias.map { it.toCloudModel() },
            expiryDateMillis = expiryDate?.time,
            title = title,
            visibleForHours = visibleForHours
        )
    }
}
