/*
 * Turns a user payload parsed from the server into the app's `User` model. `UserResponse` and each
 * nested response type extend `CloudResponse` and implement `toAppModel`, and each one converts
 * its own children by calling their `toAppModel` in turn. Missing lists usually become empty lists
 * and missing numbers become zero. The top-level conversion also converts the location, picks a
 * role and returns either a `User.Student` or a `User.Teacher`. The classes keep no shared state,
 * so `toAppModel` can be called at any time after parsing.
 */
package com.velrilix.android.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.Location
import com.velrilix.android.data.model.User
import java.time.OffsetDateTime

/**
 * Most fields are nullable because the payload may leave them out; only `id`, `pictureUrl` and
 * `thumbnailPictureUrl` are declared non-null.
 */
data class UserResponse(
    var id: String,
    var grade: String?,
    var name: String?,
    var bio: String?,
    var publicId: String?,
    var school: School?,
    var role: String?,
    var email: String?,
    var pictureUrl: String,
    var thumbnailPictureUrl: String,
    var pushToken: String?,
    var phoneNumber: String?,
    var classes: List<Class>?,
    var requestedPaidClasses: List<Class>?,
    var classRequests: List<Class>?,
    var dislikesGiven: List<String>?,
    var dislikesReceived: List<String>?,
    var matches: List<Match>?,
    val location: LocationResponse?,
    val isBankInfoAvailable: Boolean?,
    val verification: VerificationResponse?
) : CloudResponse<User>() {



    /**
     * Copies the user id and conversation id of one match across unchanged.
     */
    data class Match(
        val userId: String,
        val conversationId: String
    ) : CloudResponse<User.Match>() {
        override fun toAppModel(): User.Match =
            User.Match(
                userId = userId,
                conversationId = conversationId
            )

    }

    data class VerificationResponse(
        val verified: Boolean,
        val verificationFailedReason: String?,
        val verificationPictures: List<String>?
    ) : CloudResponse<User.Verification>() {
        /**
         * A null `verificationPictures` becomes an empty list, while a null
         * `verificationFailedReason` stays null in the app model.
         */
        override fun toAppModel(): User.Verification =
            User.Verification(
                verified = verified,
                verificationFailedReason = verificationFailedReason,
                verificationPictures = verificationPictures.orEmpty()
            )

    }

    data class Class(
        val id: String,
        val name: String,
        val description: String?,
        val price: Int?,
        val freeSessions: Int?,
        val grade: String,
        val nextBillingDate: OffsetDateTime?,
        val teacher: SimpleUserResponse,
        val topics: List<Topic>?,
        val archivedTopics: List<ArchivedTopic>?,
        var studentRequests: List<SimpleUserResponse>?,
        var requestedStudents: List<SimpleUserResponse>?,
        val students: List<SimpleUserResponse>?,
        val requestDate: OffsetDateTime? = null,
        val paymentState: String? = null
    ) : CloudResponse<User.UserClass>() {
        /**
         * If `Grade.from` returns null, the grade falls back to `Grade.Eighth`, and a null price
         * or free-session count becomes 0. `pictureUrl` is always set to "" because this response
         * has no picture field. Each null nested list becomes an empty list after mapping.
         */
        override fun toAppModel(): User.UserClass =
            User.UserClass(
                id = id,
                grade = Grade.from(grade) ?: Grade.Eighth,
                name = name,
                description = description,
                price = price ?: 0,
                freeSessions = freeSessions ?: 0,
                paymentState = paymentState,
                pictureUrl = "",
                teacher = teacher.toAppModel(),
                topics = topics?.map { it.toAppModel() }.orEmpty(),
                archivedTopics = archivedTopics?.map { it.toAppModel() }.orEmpty(),
                studentRequests = studentRequests?.map { it.toAppModel() }.orEmpty(),
                requestedStudents = requestedStudents?.map { it.toAppModel() }.orEmpty(),
                students = students?.map { it.toAppModel() }.orEmpty(),
                nextBillingDate = nextBillingDate,
                requestDate = requestDate
            )

        data class Topic(
            val id: String? = "",
            val name: String,
            val description: String,
            val pictureUrl: String?,
            val tags: List<String>,
            val games: List<QuizGameResponse>?
        ) : CloudResponse<User.UserClass.Topic>() {
            // A null `id` becomes "", so the app-model topic always has a string id. The tags and
            // description are passed through as they are.
            override fun toAppModel(): User.UserClass.Topic =
                User.UserClass.Topic(
                    id = id.orEmpty(),
                    name = name,
                    description = description,
                    tags = tags,
                    pictureUrl = pictureUrl,
                    games = games?.map { it.toAppModel() }.orEmpty()
                )
            // Unlike most lists in this file, `questionAndAnswers` is non-null, so it is mapped
            // directly with no empty-list fallback.
            data class Game(
                val questionAndAnswers: List<QuestionAndAnswer>
            ) : CloudResponse<User.UserClass.Topic.Game>() {
                override fun toAppModel(): User.UserClass.Topic.Game =
                    User.UserClass.Topic.Game(
                        questionAndAnswers = questionAndAnswers.map { it.toAppModel() }
                    )

                data class QuestionAndAnswer(
                    val question: String,
                    val answers: List<String>,
                    val correctAnswerIndex: Int
                ) : CloudResponse<User.UserClass.Topic.Game.QuestionAndAnswer>() {
                    // `correctAnswerIndex` is copied as is and is meant to index into `answers`;
                    // nothing here checks that it falls inside that list.
                    override fun toAppModel(): User.UserClass.Topic.Game.QuestionAndAnswer =
                        User.UserClass.Topic.Game.QuestionAndAnswer(
                            question = question,
                            answers = answers,
                            correctAnswerIndex = correctAnswerIndex
                        )

                }
            }

            data class Media(
                val type: String,
                val body: String,
                val url: String
            ) : CloudResponse<User.UserClass.Topic.Media>() {
                /**
                 * All three fields are copied without any conversion.
                 */
                override fun toAppModel(): User.UserClass.Topic.Media =
                    User.UserClass.Topic.Media(
                        type = type,
                        body = body,
                        url = url
                    )
            }
        }

        data class ArchivedTopic(
            val id: String?,
            val name: String,
            val description: String,
            val isHidden: Boolean,
            val pictureUrl: String?,
            val tags: List<String>
        ) : CloudResponse<User.UserClass.ArchivedTopic>() {
            /**
             * Unlike `Topic`, a null `id` stays null here. `isHidden` is carried over as is.
             */
            override fun toAppModel(): User.UserClass.ArchivedTopic =
                User.UserClass.ArchivedTopic(
                    id = id,
                    name = name,
                    description = description,
                    tags = tags,
                    isHidden = isHidden,
                    pictureUrl = pictureUrl
                )
        }
    }

    data class School(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("location") val location: LocationResponse?,
        @SerializedName("students") val students: List<SimpleUserResponse>,
        @SerializedName("teachers") val teachers: List<SimpleUserResponse>
    ) : CloudResponse<User.School>() {
        /**
         * The students and teachers are mapped one by one with no null fallback, and a missing
         * location stays null.
         */
        override fun toAppModel(): User.School =
            User.School(
                id = id,
                name = name,
                location = location?.toAppModel(),
                students = students.map { it.toAppModel() },
                teachers = teachers.map { it.toAppModel() }
            )
    }

    override fun toAppModel(): User {
        // Convert any locations provided by the server
        val locationModel = location?.let {
            // The type is compared in lowercase, so "Point" and "POINT" both match. Any other
            // type, or a null type, gives no location.
            when (it.type?.lowercase()) {
                "point" -> {
                    if (it.coordinates.size == 2) {
                        Location(
                            latitude = it.coordinates[1].toDouble().toString(),
                            longitude = it.coordinates[0].toDouble().toString(),
                            city = it.city,
                            name = it.name,
                            address = it.address
                        )
                    } else {
                        // Any other coordinate count, whether 0, 1 or 3, gives no location at all
                        // rather than a partial one.
                        null
                    }
                }
                else -> null
            }
        }
        // Only "student", in any case, selects `Student`. Every other value, including a null
        // role, makes the user a `Teacher`.
        val userRole = when(role?.lowercase()) {
            "student" -> User.Role.Student
            else -> User.Role.Teacher
        }
        // Both branches fill the same shared fields from the same sources. Only the teacher gets
        // `isBankInfoAvailable`, and the two list the class fields in a different order with the
        // same meaning.
        return when (userRole) {
            // The grade is matched against the enum constant names exactly and with case, unlike
            // `Class`, which uses `Grade.from` with a fallback. An unmatched or null grade leaves
            // the user's grade null.
            User.Role.Student -> User.Student(
                uid = id,
                name = name,
                bio = bio,
                publicId = publicId,
                school = school?.toAppModel(),
                grade = Grade.values().firstOrNull { it.name == grade },
                pictureUrl = pictureUrl,
                thumbnailPictureUrl = thumbnailPictureUrl,
                email = email,
                phoneNumber = phoneNumber,
                pushToken = pushToken,
                location = locationModel,
                requestedPaidClasses = requestedPaidClasses?.map { it.toAppModel() } ?: listOf(),
                userClasses = classes?.map { it.toAppModel() } ?: listOf(),
                classRequests = classRequests?.map { it.toAppModel() } ?: listOf(),
                matches = matches?.map { it.toAppModel() }.orEmpty(),
                verification = verification?.toAppModel()
            )
            else -> User.Teacher(
                uid = id,
                name = name,
                bio = bio,
                publicId = publicId,
                school = school?.toAppModel(),
                grade = Grade.values().firstOrNull { it.name == grade },
                pictureUrl = pictureUrl,
                thumbnailPictureUrl = thumbnailPictureUrl,
                email = email,
                phoneNumber = phoneNumber,
                pushToken = pushToken,
                location = locationModel,
                requestedPaidClasses = requestedPaidClasses?.map { it.toAppModel() } ?: listOf(),
                isBankInfoAvailable = isBankInfoAvailable,
                classRequests = classRequests?.map { it.toAppModel() } ?: listOf(),
                userClasses = classes?.map { it.toAppModel() } ?: listOf(),
                matches = matches?.map { it.toAppModel() }.orEmpty(),
                verification = verification?.toAppModel()
            )
        }
    }
}
