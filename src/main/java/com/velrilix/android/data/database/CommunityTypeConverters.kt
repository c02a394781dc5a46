/*
 * Turns community media, admin-post lists and discussion-message lists into JSON text columns and
 * back with one Gson instance, so writing and reading share field naming and date handling. Each
 * list reader maps a null column or the text null to an empty list, while the single-media reader
 * returns null for both.
 */
package com.velrilix.android.data.database

import androidx.room.TypeConverter
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.velrilix.android.data.cloud.offsetDateTimeTypeAdapter
import com.velrilix.android.data.database.entity.CommunityEntity
import com.velrilix.android.data.database.entity.DiscussionMessageEntity
import java.time.OffsetDateTime

class CommunityTypeConverters {
    /**
     * Keys are snake_case forms of the Kotlin property names, and OffsetDateTime goes through the
     * shared adapter. Changing either makes JSON already stored read back differently. Pretty
     * printing only adds whitespace.
     */
    private val gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .setPrettyPrinting()
        .registerTypeAdapter(OffsetDateTime::class.java, offsetDateTimeTypeAdapter())
        .create()

    @TypeConverter
    fun stringFromCommunityMedias(media: List<CommunityEntity.Media>?) = gson.toJson(media)

    @TypeConverter
    fun communityMediasFromString(value: String?): List<CommunityEntity.Media> =
        gson.fromJson(value, Array<CommunityEntity.Media>::class.java)?.toList().orEmpty()

    @TypeConverter
    fun stringFromCommunityMedia(media: CommunityEntity.Media?) = gson.toJson(media)

    @TypeConverter
    fun communityMediaFromString(value: String?): CommunityEntity.Media? =
        gson.fromJson(value, CommunityEntity.Media::class.java)

    @TypeConverter
    fun stringFromCommunityAdminPosts(communityEntities: List<CommunityEntity>) =
        gson.toJson(communityEntities)

    @TypeConverter
    fun communityAdminPostsFromString(value: String?): List<CommunityEntity> =
        gson.fromJson(value, Array<CommunityEntity>::class.java)?.toList().orEmpty()

    @TypeConverter
    fun stringFromCommunitySkillTasks(communityEntities: List<DiscussionMessageEntity>) =
        gson.toJson(communityEntities)

    @TypeConverter
    fun communitySkillTasksFromString(value: String?): List<DiscussionMessageEntity> =
        gson.fromJson(value, Array<DiscussionMessageEntity>::class.java)?.toList().orEmpty()
}
