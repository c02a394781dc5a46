/*
 * Embeds discover students, class students, topics, archived topics, teachers and class lists as
 * JSON text columns. The Gson uses default settings, so its keys are the Kotlin property names as
 * written, and renaming a property stops older stored JSON from filling it. Single-object readers
 * skip Gson when the column is null. List readers turn Gson's null result for null input into an
 * empty list.
 */
package com.velrilix.android.data.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.velrilix.android.data.database.entity.DiscoverClassEntity
import com.velrilix.android.data.database.entity.DiscoverClassEntity.DiscoverClassArchivedTopicEntity
import com.velrilix.android.data.database.entity.DiscoverClassEntity.DiscoverClassStudentEntity
import com.velrilix.android.data.database.entity.DiscoverClassEntity.DiscoverClassTeacher
import com.velrilix.android.data.database.entity.DiscoverClassEntity.DiscoverClassTopicEntity
import com.velrilix.android.data.database.entity.DiscoverStudentEntity

class DiscoverTypeConverters {
    /**
     * Has no OffsetDateTime adapter and no snake_case naming, unlike the quiz and community
     * converters, so text written by those is not read the same way here.
     */
    private val gson = Gson()

    @TypeConverter
    fun discoverStudentFromString(value: String?): DiscoverStudentEntity? =
        value?.let { gson.fromJson(it, DiscoverStudentEntity::class.java) }

    /**
     * A null student is written as the text null, which discoverStudentFromString reads back as
     * null because Gson returns null for it.
     */
    @TypeConverter
    fun stringFromDiscoverStudent(discoverStudentEntity: DiscoverStudentEntity?) =
        gson.toJson(discoverStudentEntity)

    @TypeConverter
    fun discoverClassStudentFromString(value: String?): DiscoverClassStudentEntity? =
        value?.let { gson.fromJson(it, DiscoverClassStudentEntity::class.java) }

    @TypeConverter
    fun stringFromDiscoverClassStudent(discoverClassStudentEntity: DiscoverClassStudentEntity?) =
        gson.toJson(discoverClassStudentEntity)

    /**
     * A null column, the text null and [] all give an empty list, so a missing list and an empty
     * one read back the same.
     */
    @TypeConverter
    fun discoverClassStudentsFromString(value: String?): List<DiscoverClassStudentEntity> =
        gson.fromJson(value, Array<DiscoverClassStudentEntity>::class.java)?.toList().orEmpty()

    @TypeConverter
    fun stringFromDiscoverClassStudents(discoverClassStudentEntities: List<DiscoverClassStudentEntity>?) =
        gson.toJson(discoverClassStudentEntities)

    @TypeConverter
    fun discoverClassTopicsFromString(value: String?): List<DiscoverClassTopicEntity> =
        gson.fromJson(value, Array<DiscoverClassTopicEntity>::class.java)?.toList().orEmpty()

    @TypeConverter
    fun stringFromDiscoverClassTopics(discoverClassStudentEntities: List<DiscoverClassTopicEntity>?) =
        gson.toJson(discoverClassStudentEntities)

    @TypeConverter
    fun discoverClassArchivedTopicsFromString(value: String?): List<DiscoverClassArchivedTopicEntity> =
        gson.fromJson(value, Array<DiscoverClassArchivedTopicEntity>::class.java)?.toList().orEmpty()

    @TypeConverter
    fun stringFromDiscoverClassArchivedTopics(discoverClassStudentEntities: List<DiscoverClassArchivedTopicEntity>?) =
        gson.toJson(discoverClassStudentEntities)

    @TypeConverter
    fun discoverClassTeacherFromString(value: String?): DiscoverClassTeacher? =
        value?.let { gson.fromJson(it, DiscoverClassTeacher::class.java) }

    @TypeConverter
    fun stringFromDiscoverClassTeacher(discoverClassTeacher: DiscoverClassTeacher?) =
        gson.toJson(discoverClassTeacher)

    @TypeConverter
    fun discoverStudentsFromString(value: String?): List<DiscoverStudentEntity> =
        gson.fromJson(value, Array<DiscoverStudentEntity>::class.java)?.toList().orEmpty()

    @TypeConverter
    fun stringFromDiscoverStudents(studentEntityList: List<DiscoverStudentEntity>?) =
        gson.toJson(studentEntityList)

    @TypeConverter
    fun discoverClassesFromString(value: String?): List<DiscoverClassEntity> =
        gson.fromJson(value, Array<DiscoverClassEntity>::class.java)?.toList().orEmpty()

    /**
     * Takes a non-null list, so an empty list is written as [] rather than null.
     */
    @TypeConverter
    fun stringFromDiscoverClasses(discoverClassEntityList: List<DiscoverClassEntity>) =
        gson.toJson(discoverClassEntityList)
}
