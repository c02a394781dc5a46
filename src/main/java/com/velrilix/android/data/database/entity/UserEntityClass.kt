/*
 * Holds a stored class record, with its teacher, students, topics and archived topics, and turns
 * it into the app's User.UserClass model. Each level converts itself: the outer toAppModel maps
 * every Topic and ArchivedTopic through their own toAppModel, and each Topic in turn maps its
 * games. Fields kept in a storage-friendly form, the grade as a string and the request date as a
 * Long, are converted only at that step. The entity and its topic types implement Serializable so
 * the record can be serialized together with its nested topics.
 */
package com.velrilix.android.data.database.entity

import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User
import java.io.Serializable
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

data class UserEntityClass(
    val id: String,
    val name: String,
    val description: String?,
    val price: Int,
    val freeSessions: Int,
    val pictureUrl: String,
    val grade: String,
    val nextBillingDate: OffsetDateTime?,
    val teacher: SimpleUser,
    val topics: List<@JvmSuppressWildcards Topic>,
    val archivedTopics: List<@JvmSuppressWildcards ArchivedTopic>,
    val studentRequests: List<SimpleUser>,
    val requestedStudents: List<SimpleUser>,
    val students: List<SimpleUser>,
    val paymentState: String?,
    val requestDate: Long?
) : AppModelEntity<User.UserClass>(), Serializable {
    data class ArchivedTopic(
        val id: String?,
        val name: String,
        val description: String,
        val pictureUrl: String?,
        val tags: List<String>,
        val isHidden: Boolean
    ) : AppModelEntity<User.UserClass.ArchivedTopic>(), Serializable {

        /**
         * The app model takes isHidden before tags, the reverse of this class's field order; the
         * arguments are positional, so match them to that constructor whenever fields change.
         */
        override fun toAppModel(): User.UserClass.ArchivedTopic {
            return User.UserClass.ArchivedTopic(
                id,
                name,
                description,
                pictureUrl,
                isHidden,
                tags
            )
        }
    }

    data class Topic(
        val id: String,
        val name: String,
        val description: String,
        val pictureUrl: String?,
        val tags: List<String>,
        val games: List<QuizGameEntity>
    ): AppModelEntity<User.UserClass.Topic>(), Serializable {
        data class Media(
            val type: String, val body: String, val url: String,
        ) : Serializable

        data class Game(
            val questionAndAnswers: List<QuestionAndAnswer>,
        ) : Serializable {
            data class QuestionAndAnswer(
                val question: String,
                val answers: List<String>,
                val correctAnswerIndex: Int
            )
        }

        /**
         * Arguments are positional in the app model's order; each QuizGameEntity is converted by
         * its own toAppModel, keeping list order, and an empty list stays empty.
         */
        override fun toAppModel(): User.UserClass.Topic {
            return User.UserClass.Topic(
                this.id,
                name,
                description,
                pictureUrl,
                tags,
                games.map { it.toAppModel() })
        }
    }

    /**
     * Grade.from parses the stored grade string; the !! throws a NullPointerException when it
     * yields null, so a record with an unrecognized grade fails the whole conversion. The
     * SimpleUser lists and nextBillingDate are passed through unchanged.
     */
    override fun toAppModel(): User.UserClass {
        return User.UserClass(
            id = this.id,
            name = this.name,
            description = this.description,
            price = this.price,
            freeSessions = this.freeSessions,
            pictureUrl = this.pictureUrl,
            grade = Grade.from(this.grade)!!,
            teacher = this.teacher,
            studentRequests = this.studentRequests,
            requestedStudents = this.requestedStudents,
            archivedTopics = this.archivedTopics.map(ArchivedTopic::toAppModel),
            topics = this.topics.map(Topic::toAppModel),
            students = this.students,
            nextBillingDate = this.nextBillingDate,
            requestDate = this.requestDate?.let {
                // requestDate is stored as epoch seconds and is rebuilt in the device's
                // current zone, so the same stored value can show a different offset on another
                // device; null stays null.
                OffsetDateTime.ofInstant(
                    Instant.ofEpochSecond(
                        it
                    ), ZoneId.systemDefault()
                )
            },
            paymentState = this.paymentState
        )
    }
}
