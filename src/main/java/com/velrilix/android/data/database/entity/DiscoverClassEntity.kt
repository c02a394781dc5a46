/*
 * Room entities for a discover class and its teacher, students, topics and archived topics, with
 * Gson names so the same objects can be filled from JSON and stored in tables. Each type converts
 * itself with toAppModel. The outer class's conversion calls the nested ones, so one call yields
 * the whole app-model tree.
 */
package com.velrilix.android.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.DiscoverClass

/**
 * The teacher and the three lists are fields of this row. The lists default to empty when the
 * constructor is called from Kotlin without them, and they then map to empty lists. A null price
 * or freeSessions passes through unchanged.
 */
@Entity(tableName = "discover_class_entity")
data class DiscoverClassEntity (
    @PrimaryKey @SerializedName("id") var id: String,
    @SerializedName("teacher") var teacher: DiscoverClassEntity.DiscoverClassTeacher,
    @SerializedName("name") var name: String,
    @SerializedName("price") var price: Int?,
    @SerializedName("freeSessions") var freeSessions: Int?,
    @SerializedName("prelike") var prelike: Boolean,
    @SerializedName("grade") var grade: String,
    @SerializedName("students") var students: List<DiscoverClassEntity.DiscoverClassStudentEntity> = arrayListOf(),
    @SerializedName("topics") var topics: List<DiscoverClassEntity.DiscoverClassTopicEntity> = arrayListOf(),
    @SerializedName("archivedTopics") var archivedTopics: List<DiscoverClassEntity.DiscoverClassArchivedTopicEntity> = arrayListOf()
): AppModelEntity<DiscoverClass>(){

    // The class id, the same value as id, under the column the lookup by class reads.
    @ColumnInfo(name = "class_id")
    var classId: String = id

    /**
     * Maps the nested teacher, students, topics and archived topics through their own toAppModel,
     * so the whole tree comes back as app models.
     */
    override fun toAppModel(): DiscoverClass {
        // Named arguments make the order here independent of the DiscoverClass constructor's
        // parameter order.
        return DiscoverClass(
            teacher = teacher.toAppModel(),
            id = id,
            name = name,
            grade = grade,
            price = price,
            freeSessions = freeSessions,
            prelike = prelike,
            students = students.map { it.toAppModel() },
            topics = topics.map { it.toAppModel() },
            archivedTopics = archivedTopics.map { it.toAppModel() }
        )
    }

    /**
     * Keyed by the teacher's own id, so classes that share a teacher id map to one row in this
     * table.
     */
    @Entity(tableName = "discover_class_teacher_entity")
    data class DiscoverClassTeacher(
        @SerializedName("name") var name: String,
        @SerializedName("pictureUrl") var pictureUrl: String,
        @PrimaryKey @SerializedName("id") var id: String
    ): AppModelEntity<DiscoverClass.Teacher>(){
        override fun toAppModel(): DiscoverClass.Teacher {
            // Arguments go by position as name, pictureUrl, id. Both name and pictureUrl are
            // strings, so a swapped order would still compile.
            return DiscoverClass.Teacher(name, pictureUrl, id)
        }
    }

    @Entity(tableName = "discover_class_student_entity")
    data class DiscoverClassStudentEntity(
        @SerializedName("name") var name: String,
        @SerializedName("pictureUrl") var pictureUrl: String,
        @PrimaryKey @SerializedName("id") var id: String
    ): AppModelEntity<DiscoverClass.Student>(){
        override fun toAppModel(): DiscoverClass.Student {
            // Same positional order as the teacher: name, pictureUrl, id.
            return DiscoverClass.Student(name, pictureUrl, id)
        }
    }

    @Entity(tableName = "discover_class_topic_entity")
    data class DiscoverClassTopicEntity(
        @PrimaryKey @SerializedName("id") var id: String,
        @SerializedName("name") var name: String,
        @SerializedName("pictureUrl") var pictureUrl: String?,
        @SerializedName("tags") var tags: List<String>,
        @SerializedName("description") var description: String
    ): AppModelEntity<DiscoverClass.Topic>(){
        /**
         * The id is first in this entity but last in the positional call below.
         */
        override fun toAppModel(): DiscoverClass.Topic {
            // Passes name, description, pictureUrl, tags, id by position. A null pictureUrl passes
            // through as null.
            return DiscoverClass.Topic(name, description, pictureUrl, tags, id)
        }
    }

    // The id may be missing, so the name is the key.
    @Entity(tableName = "discover_class_archived_topic_entity")
    data class DiscoverClassArchivedTopicEntity(
        @SerializedName("id") var id: String ?,
        @PrimaryKey @SerializedName("name") var name: String,
        @SerializedName("pictureUrl") var pictureUrl: String?,
        @SerializedName("isHidden") var isHidden: Boolean,
        @SerializedName("tags") var tags: List<String>,
        @SerializedName("description") var description: String
    ): AppModelEntity<DiscoverClass.ArchivedTopic>(){
        override fun toAppModel(): DiscoverClass.ArchivedTopic {
            // A null id is passed through as is. The order is name, description, pictureUrl,
            // isHidden, tags, id.
            return DiscoverClass.ArchivedTopic(name, description, pictureUrl, isHidden, tags, id)
        }
    }
}
