/*
 * Maps a Gson-parsed admin post, with its thumbnail and media list, into the app's CommunityPost
 * model. The post's toAppModel converts the thumbnail and each nested Media through the Media
 * class's own toAppModel, so the media keep the order they were received in.
 */
package com.velrilix.android.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.CommunityPost
import com.velrilix.android.data.model.TrendingPostMediaType

data class CommunityAdminPostResponse(
    @SerializedName("thumbnailImage")
    val thumbnailImage: Media,
    @SerializedName("medias")
    var medias: List<Media>,
    @SerializedName("tags")
    var tags: List<String> = listOf(),
    @SerializedName("expiryDateMillis")
    var expiryDateMillis: Long? = null,
    @SerializedName("title")
    var title: String,
    @SerializedName("visibleForHours")
    var visibleForHours: Int = 0
) : CloudResponse<CommunityPost>() {
    /**
     * Copies tags, title and visibleForHours as they are; expiryDateMillis is not passed into the
     * CommunityPost.
     */
    override fun toAppModel(): CommunityPost {
        return CommunityPost(
            thumbnailImage = thumbnailImage.toAppModel(),
            medias = medias.map { it.toAppModel() },
            tags = tags,
            title = title,
            visibleForHours = visibleForHours
        )
    }

    /**
     * Every field is nullable, so a media entry missing any key still maps, carrying the nulls
     * into CommunityPost.Media.
     */
    data class Media(
        @SerializedName("message")
        var message: String? = null,
        @SerializedName("type")
        var type: TrendingPostMediaType? = null,
        @SerializedName("url")
        var url: String? = null
    ) : CloudResponse<CommunityPost.Media>() {
        override fun toAppModel(): CommunityPost.Media {
            return CommunityPost.Media(message = message, type = type, url = url)
        }
    }
}
