/*
 * Holds one discoverable class as read from JSON through Gson's SerializedName keys, and converts
 * it into either a database entity tree or a cloud response tree. DiscoverClass builds each target
 * itself and hands its teacher, students, topics and archived topics to the nested models, each
 * converting itself with its own toEntity or toCloudModel. Values are copied field for field
 * without being changed or checked. No state is shared, and the calls need no order.
 */
package com.velrilix.android.data.model

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.cloud.response.DiscoverClassResponse
import com.velrilix.android.data.database.entity.DiscoverClassEntity
import com.velrilix.android.data.database.entity.DiscoverClassEntity.DiscoverClassArchivedTopicEntity
import com.velrilix.android.data.database.entity.DiscoverClassEntity.DiscoverClassStudentEntity
import com.velrilix.android.data.database.entity.DiscoverClassEntity.DiscoverClassTeacher
import com.velrilix.android.data.database.entity.DiscoverClassEntity.DiscoverClassTopicEntity

/**
 * The top-level id is read from the "_id" key while each nested type reads "id". Price and
 * freeSessions may be null and are copied as null into both targets. The three lists default to
 * empty only when Kotlin code builds the class without them, and each map call below then yields
 * an empty list.
 */
data class DiscoverClass(
    @SerializedName("teacher") var teacher: Teacher,
    @SerializedName("_id") var id: String,
    @SerializedName("name") var name: String,
    @SerializedName("grade") var grade: String,
    @SerializedName("price") var price: Int?,
    @SerializedName("freeSessions") var freeSessions: Int?,
    @SerializedName("prelike") var prelike: Boolean,
    @SerializedName("students") var students: List<Student> = arrayListOf(),
    @SerializedName("topics") var topics: List<Topic> = arrayListOf(),
    @SerializedName("archivedTopics") var archivedTopics: List<ArchivedTopic> = arrayListOf(),
) : AppModel<DiscoverClassEntity, DiscoverClassResponse>() {

    /**
     * Students, topics and archived topics are mapped, one entity per element, in list order.
     */
    override fun toEntity(): DiscoverClassEntity {
        // The teacher is converted through Teacher.toEntity and the scalar fields are copied
        // unchanged, so the entity mirrors this object. For example, a class with 2 students, 0
        // topics and 1 archived topic gives an entity with 2 student entities, an empty topic list
        // and 1 archived topic entity.
        return DiscoverClassEntity(
            id = id,
            teacher = teacher.toEntity(),
            name = name,
            price = price,
            freeSessions = freeSessions,
            prelike = prelike,
            grade = grade,
            students = students.map { it.toEntity() },
            topics = topics.map { it.toEntity() },
            archivedTopics = archivedTopics.map { it.toEntity() }
        )
    }

    /**
     * archivedTopics is not passed, so the response carries only students and topics.
     */
    override fun toCloudModel(): DiscoverClassResponse {
        // Nested conversion is delegated as in toEntity, and the nullable price and freeSessions
        // reach the response unchanged, null included.
        return DiscoverClassResponse(
            teacher = teacher.toCloudModel(),
            id = id,
            name = name,
            grade = grade,
            students = students.map { it.toCloudModel() },
            topics = topics.map { it.toCloudModel() },
            price = price,
            freeSessions = freeSessions,
            prelike = prelike
        )
    }

    /**
     * A student reference whose three fields are all non-null and are copied one to one into both
     * targets.
     */
    data class Student(
        @SerializedName("name") var name: String,
        @SerializedName("pictureUrl") var pictureUrl: String,
        @SerializedName("id") var id: String
    ) : AppModel<DiscoverClassStudentEntity, DiscoverClassResponse.Student>() {

        override fun toEntity(): DiscoverClassStudentEntity {
            return DiscoverClassStudentEntity(
                name = name,
                pictureUrl = pictureUrl,
                id = id
            )
        }

        override fun toCloudModel(): DiscoverClassResponse.Student {
            return DiscoverClassResponse.Student(
                name = name,
                pictureUrl = pictureUrl,
                id = id
            )
        }
    }

    /**
     * Has the same three-field shape as Student but converts into the teacher types, used for the
     * single required teacher of DiscoverClass.
     */
    data class Teacher(
        @SerializedName("name") var name: String,
        @SerializedName("pictureUrl") var pictureUrl: String,
        @SerializedName("id") var id: String
    ) : AppModel<DiscoverClassTeacher, DiscoverClassResponse.Teacher>() {

        override fun toEntity(): DiscoverClassTeacher {
            return DiscoverClassTeacher(
                name = name,
                pictureUrl = pictureUrl,
                id = id
            )
        }

        override fun toCloudModel(): DiscoverClassResponse.Teacher {
            return DiscoverClassResponse.Teacher(
                name = name,
                pictureUrl = pictureUrl,
                id = id
            )
        }
    }

    /**
     * Unlike ArchivedTopic, a topic requires an id but allows a null pictureUrl. Its tags list is
     * passed on as it is, with no filtering here.
     */
    data class Topic(
        @SerializedName("name") var name: String,
        @SerializedName("description") var description: String,
        @SerializedName("pictureUrl") var pictureUrl: String?,
        @SerializedName("tags") var tags: List<String>,
        @SerializedName("id") var id: String
    ) : AppModel<DiscoverClassTopicEntity, DiscoverClassResponse.Topic>() {

        /**
         * Copies all five fields, so a null pictureUrl stays null in the entity.
         */
        override fun toEntity(): DiscoverClassTopicEntity {
            return DiscoverClassTopicEntity(
                name = name,
                description = description,
                tags = tags,
                pictureUrl = pictureUrl,
                id = id
            )
        }

        override fun toCloudModel(): DiscoverClassResponse.Topic {
            return DiscoverClassResponse.Topic(
                name = name,
                description = description,
                tags = tags,
                pictureUrl = pictureUrl,
                id = id
            )
        }
    }

    /**
     * Differs from Topic by the isHidden flag and by an id that may be null. Both conversions keep
     * these two values.
     */
    data class ArchivedTopic(
        @SerializedName("name") var name: String,
        @SerializedName("description") var description: String,
        @SerializedName("pictureUrl") var pictureUrl: String?,
        @SerializedName("isHidden") var isHidden: Boolean,
        @SerializedName("tags") var tags: List<String>,
        @SerializedName("id") var id: String?
    ) : AppModel<DiscoverClassArchivedTopicEntity, DiscoverClassResponse.ArchivedTopic>() {

        override fun toEntity(): DiscoverClassArchivedTopicEntity {
            return DiscoverClassArchivedTopicEntity(
                name = name,
                description = description,
                tags = tags,
                pictureUrl = pictureUrl,
                id = id,
                isHidden = isHidden
            )
        }

        /**
         * Hands isHidden and a possibly null id to the response unchanged, like toEntity does.
         */
        override fun toCloudModel(): DiscoverClassResponse.ArchivedTopic {
            return DiscoverClassResponse.ArchivedTopic(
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
