package com.velrilix.android.data.database.entity

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.DiscoverClass

data class DiscoverClassEntity (
    @SerializedName("id") var id: String,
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

    /**
     * Maps the nested teacher, students, topics and archived topics through their own toAppModel,
     * so the whole tree comes back as app models. The JSON key "prelike" becomes isPreLiked.
     */
    override fun toAppModel(): DiscoverClass {
        return DiscoverClass(
            teacher = teacher.toAppModel(),
            id = id,
            name = name,
            grade = grade,
            price = price,
            freeSessions = freeSessions,
            isPreLiked = prelike,
            students = students.map { it.toAppModel() },
            topics = topics.map { it.toAppModel() },
            archivedTopics = archivedTopics.map { it.toAppModel() }
        )
    }

    data class DiscoverClassTeacher(
        @SerializedName("name") var name: String,
        @SerializedName("pictureUrl") var pictureUrl: String,
        @SerializedName("id") var id: String
    ): AppModelEntity<DiscoverClass.Teacher>(){
        override fun toAppModel(): DiscoverClass.Teacher {
            return DiscoverClass.Teacher(name, pictureUrl, id)
        }
    }

    data class DiscoverClassStudentEntity(
        @SerializedName("name") var name: String,
        @SerializedName("pictureUrl") var pictureUrl: String,
        @SerializedName("id") var id: String
    ): AppModelEntity<DiscoverClass.Student>(){
        override fun toAppModel(): DiscoverClass.Student {
            return DiscoverClass.Student(name, pictureUrl, id)
        }
    }

    data class DiscoverClassTopicEntity(
        @SerializedName("id") var id: String,
        @SerializedName("name") var name: String,
        @SerializedName("pictureUrl") var pictureUrl: String?,
        @SerializedName("tags") var tags: List<String>,
        @SerializedName("description") var description: String
    ): AppModelEntity<DiscoverClass.Topic>(){
        override fun toAppModel(): DiscoverClass.Topic {
            // These arguments are positional and follow a different order from the entity's
            // fields, with name first and id last. Reordering either side silently swaps values of
            // the same type.
            return DiscoverClass.Topic(name, description, pictureUrl, tags, id)
        }
    }

    data class DiscoverClassArchivedTopicEntity(
        @SerializedName("id") var id: String ?,
        @SerializedName("name") var name: String,
        @SerializedName("pictureUrl") var pictureUrl: String?,
        @SerializedName("isHidden") var isHidden: Boolean,
        @SerializedName("tags") var tags: List<String>,
        @SerializedName("description") var description: String
    ): AppModelEntity<DiscoverClass.ArchivedTopic>(){
        override fun toAppModel(): DiscoverClass.ArchivedTopic {
            // Positional order is name, description, pictureUrl, isHidden, tags, id, which does
            // not match the declaration order above.
            return DiscoverClass.ArchivedTopic(name, description, pictureUrl, isHidden, tags, id)
        }
    }
}
