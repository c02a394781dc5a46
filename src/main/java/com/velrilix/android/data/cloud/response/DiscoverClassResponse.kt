/*
 * Converts a JSON class listing into the app's DiscoverClass model. Gson fills this class and its
 * nested Teacher, Student, Topic and ArchivedTopic types using the SerializedName keys. The outer
 * toAppModel then calls toAppModel on each nested object to build the matching DiscoverClass
 * types. No state is shared, so the only required order is to deserialize first and convert
 * second.
 */
package com.velrilix.android.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.DiscoverClass

/**
 * The prelike flag is read from either the "preLike" or the "prelike" JSON key. Price and
 * freeSessions stay nullable through conversion, so a missing value reaches DiscoverClass as null
 * rather than zero.
 */
data class DiscoverClassResponse(
    @SerializedName("teacher")
    var teacher: Teacher,
    @SerializedName("id")
    var id: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("price")
    var price: Int?,
    @SerializedName("freeSessions")
    var freeSessions: Int?,
    @SerializedName(value = "preLike", alternate = ["prelike"])
    var prelike: Boolean,
    @SerializedName("grade")
    var grade: String,
    @SerializedName("students")
    var students: List<Student> = arrayListOf(),
    @SerializedName("topics")
    var topics: List<Topic>? = arrayListOf(),
    @SerializedName("archivedTopics")
    var archivedTopics: List<ArchivedTopic>? = arrayListOf()
) : CloudResponse<DiscoverClass>() {
    /**
     * Copies the fields across one by one. A null topics or archivedTopics list becomes an empty
     * list, while students is mapped without a null check.
     */
    override fun toAppModel(): DiscoverClass {
        return DiscoverClass(
            teacher = teacher.toAppModel(),
            id = id,
            name = name,
            price = price,
            freeSessions = freeSessions,
            grade = grade,
            students = students.map { it.toAppModel() },
            topics = topics?.map { it.toAppModel() } ?: emptyList()
            ,
            archivedTopics = archivedTopics?.map { it.toAppModel() } ?: emptyList(),
            prelike = prelike
        )
    }

    data class Teacher(
        @SerializedName("name")
        var name: String,
        @SerializedName("pictureUrl")
        var pictureUrl: String,
        @SerializedName("id")
        var id: String
    ) : CloudResponse<DiscoverClass.Teacher>() {
        /**
         * Arguments are passed by position, so name, pictureUrl and id must stay in the same order
         * as the DiscoverClass.Teacher constructor.
         */
        override fun toAppModel(): DiscoverClass.Teacher {
            return DiscoverClass.Teacher(name, pictureUrl, id)
        }
    }

    data class Student(
        @SerializedName("name")
        var name: String,
        @SerializedName("pictureUrl")
        var pictureUrl: String,
        @SerializedName("id")
        var id: String
    ) : CloudResponse<DiscoverClass.Student>() {
        /**
         * The same positional order applies to DiscoverClass.Student.
         */
        override fun toAppModel(): DiscoverClass.Student {
            return DiscoverClass.Student(name, pictureUrl, id)
        }
    }

    data class Topic(
        @SerializedName("name")
        var name: String,
        @SerializedName("description")
        var description: String,
        @SerializedName("pictureUrl")
        var pictureUrl: String?,
        @SerializedName("tags")
        var tags: List<String>,
        @SerializedName("id")
        var id: String
    ) : CloudResponse<DiscoverClass.Topic>() {
        /**
         * The pictureUrl passes through as possibly null, while id is non-null here, unlike in
         * ArchivedTopic.
         */
        override fun toAppModel(): DiscoverClass.Topic {
            return DiscoverClass.Topic(
                name = name,
                description = description,
                id = id,
                tags = tags,
                pictureUrl = pictureUrl
            )
        }
    }

    data class ArchivedTopic(
        @SerializedName("name")
        var name: String,
        @SerializedName("description")
        var description: String,
        @SerializedName("pictureUrl")
        var pictureUrl: String?,
        @SerializedName("isHidden")
        var isHidden: Boolean,
        @SerializedName("tags")
        var tags: List<String>,
        @SerializedName("id")
        var id: String?
    ) : CloudResponse<DiscoverClass.ArchivedTopic>() {
        /**
         * Carries over isHidden and a nullable id, so code that uses archived topics must handle
         * one without an id.
         */
        override fun toAppModel(): DiscoverClass.ArchivedTopic {
            return DiscoverClass.ArchivedTopic(
                name = name,
                description = description,
                tags = tags,
                pictureUrl = pictureUrl,
                id = id,
                isHidden = isHidden
            )
        }
    }
}
