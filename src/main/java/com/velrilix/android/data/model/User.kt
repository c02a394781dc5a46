/*
 * Models an app user as a sealed hierarchy with two concrete kinds, Student and Teacher, each of
 * which hands its own values to the shared base constructor and fixes the role there. Nested types
 * describe a user's classes, their topics and games, schools, verification state and matches, and
 * Gson SerializedName keys map JSON fields onto them. The class-related types convert into
 * database entity types through toEntity and into cloud response types through toCloudModel. Each
 * conversion recurses into nested lists, so converting one UserClass also converts its teacher,
 * topics, archived topics and every student list.
 */
package com.velrilix.android.data.model

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.cloud.response.SchoolResponse
import com.velrilix.android.data.cloud.response.UserResponse
import com.velrilix.android.data.database.entity.UserEntityClass
import java.io.Serializable
import java.time.OffsetDateTime

/**
 * User model to represent a base user of the app.
 */
sealed class User(
    @SerializedName("id") open var uid: String,
    @SerializedName("name") open var name: String?,
    @SerializedName("bio") open var bio: String?,
    @SerializedName("publicId") open var publicId: String?,
    @SerializedName("grade") open var grade: Grade?,
    @SerializedName("school") open var school: School?,
    @SerializedName("role") open var role: Role?,
    @SerializedName("pictureUrl") open var pictureUrl: String?,
    @SerializedName("thumbnailPictureUrl") open var thumbnailPictureUrl: String?,
    @SerializedName("email") open var email: String?,
    @SerializedName("phoneNumber") open var phoneNumber: String?,
    @SerializedName("pushToken") open var pushToken: String?,
    @SerializedName("location") open val location: Location?,
    @SerializedName("userClasses") open var userClasses: List<UserClass>,
    @SerializedName("requestedPaidClasses") open var requestedPaidClasses: List<UserClass>,
    @SerializedName("classRequest") open var classRequests: List<UserClass>,
    @SerializedName("isBankInfoAvailable") open var isBankInfoAvailable: Boolean?,
    @SerializedName("matches") open val matches: List<Match>,
    @SerializedName("verification") open var verification: Verification?
) : Serializable {

    /**
     * Pairs another user's id with the id of the conversation opened for that match; with no
     * SerializedName, Gson reads and writes the JSON keys userId and conversationId.
     */
    data class Match(
        val userId: String,
        val conversationId: String
    ) : Serializable

    /**
     * Each constructor property overrides the base property, so reads and writes go through
     * Student's own fields, and the data-class equals, hashCode and copy cover only these 17
     * parameters. The role is always passed as Role.Student and bank info as null, because Student
     * takes no such parameter. The "Student."-prefixed keys differ from the base class's keys such
     * as "id", which keeps Gson from finding two fields under one JSON name when it reflects over
     * both classes.
     */
    data class Student(
        @SerializedName("Student.uid") override var uid: String,
        @SerializedName("Student.name") override var name: String?,
        @SerializedName("Student.bio") override var bio: String?,
        @SerializedName("Student.publicId") override var publicId: String?,
        @SerializedName("Student.school") override var school: School?,
        @SerializedName("Student.grade") override var grade: Grade?,
        @SerializedName("Student.pictureUrl") override var pictureUrl: String?,
        @SerializedName("Student.thumbnailPictureUrl") override var thumbnailPictureUrl: String?,
        @SerializedName("Student.email") override var email: String?,
        @SerializedName("Student.phoneNumber") override var phoneNumber: String?,
        @SerializedName("Student.pushToken") override var pushToken: String?,
        @SerializedName("Student.location") override val location: Location?,
        @SerializedName("Student.requestedPaidClasses") override var requestedPaidClasses: List<UserClass>,
        @SerializedName("Student.userClasses") override var userClasses: List<UserClass>,
        @SerializedName("Student.userClassesRequest") override var classRequests: List<UserClass>,
        @SerializedName("Student.matches") override val matches: List<Match>,
        @SerializedName("Student.verification") override var verification: Verification?
    ) : User(
        uid = uid,
        name = name,
        bio = bio,
        publicId = publicId,
        grade = grade,
        school = school,
        role = Role.Student,
        pictureUrl = pictureUrl,
        thumbnailPictureUrl = thumbnailPictureUrl,
        email = email,
        phoneNumber = phoneNumber,
        pushToken = pushToken,
        location = location,
        userClasses = userClasses,
        requestedPaidClasses = requestedPaidClasses,
        classRequests = classRequests,
        isBankInfoAvailable = null,
        matches = matches,
        verification = verification
    ) {
        // Companion holding a factory for a filled-in Student that needs no loaded data.
        companion object {
            /**
             * Returns fixed placeholder values: empty lists, no school, no verification, grade
             * Eighth and blank strings for the contact fields, so code can render a Student before
             * real data exists.
             */
            fun empty() = Student(
                uid = "studentID",
                name = "User Name",
                bio = "BIO",
                publicId = "publicId",
                school = null,
                grade = Grade.Eighth,
                pictureUrl = "",
                thumbnailPictureUrl = "",
                email = "",
                phoneNumber = "",
                pushToken = "",
                location = Location("", ""),
                requestedPaidClasses = listOf(),
                userClasses = listOf(),
                classRequests = listOf(),
                matches = listOf(),
                verification = null
            )
        }
    }

    /**
     * Mirrors Student, except that the role passed to the base is always Role.Teacher and
     * isBankInfoAvailable comes from the caller rather than being null. The other constructor
     * properties override the base ones in the same way, and equals and copy cover only these
     * parameters.
     */
    data class Teacher(
        @SerializedName("Teacher.uid") override var uid: String,
        @SerializedName("Teacher.name") override var name: String?,
        @SerializedName("Teacher.bio") override var bio: String?,
        @SerializedName("Teacher.publicId") override var publicId: String?,
        @SerializedName("Teacher.school") override var school: School?,
        @SerializedName("Teacher.grade") override var grade: Grade?,
        @SerializedName("Teacher.pictureUrl") override var pictureUrl: String?,
        @SerializedName("Teacher.thumbnailPictureUrl") override var thumbnailPictureUrl: String?,
        @SerializedName("Teacher.email") override var email: String?,
        @SerializedName("Teacher.phoneNumber") override var phoneNumber: String?,
        @SerializedName("Teacher.pushToken") override var pushToken: String?,
        @SerializedName("Teacher.location") override val location: Location?,
        @SerializedName("Teacher.requestedPaidClasses") override var requestedPaidClasses: List<UserClass>,
        @SerializedName("Teacher.isBankInfoAvailable") override var isBankInfoAvailable: Boolean?,
        @SerializedName("Teacher.userClasses") override var userClasses: List<UserClass>,
        @SerializedName("Student.userClassesRequests") override var classRequests: List<UserClass>,
        @SerializedName("Teacher.matches") override val matches: List<Match>,
        @SerializedName("Teacher.verification") override var verification: Verification?
    ) : User(
        uid = uid,
        name = name,
        bio = bio,
        publicId = publicId,
        grade = grade,
        school = school,
        role = Role.Teacher,
        pictureUrl = pictureUrl,
        thumbnailPictureUrl = thumbnailPictureUrl,
        email = email,
        phoneNumber = phoneNumber,
        pushToken = pushToken,
        location = location,
        userClasses = userClasses,
        requestedPaidClasses = requestedPaidClasses,
        classRequests = classRequests,
        isBankInfoAvailable = isBankInfoAvailable,
        matches = matches,
        verification = verification
    ) {
        // Companion holding a factory for a placeholder Teacher.
        companion object {
            /**
             * Unlike Student.empty, this placeholder reports bank info as available and carries a
             * Verification with verified set to true, no failure reason and no pictures, so code
             * that checks those flags sees a verified teacher.
             */
            fun empty() = Teacher(
                uid = "teacherID",
                name = "Teacher Name",
                bio = "BIO",
                publicId = "publicId",
                school = null,
                grade = Grade.Eighth,
                pictureUrl = "https://cdn.example/images/teacher.jpg",
                thumbnailPictureUrl = "",
                email = "",
                phoneNumber = "+15555550100",
                pushToken = "",
                location = Location("", ""),
                requestedPaidClasses = listOf(),
                isBankInfoAvailable = true,
                userClasses = listOf(),
                classRequests = listOf(),
                matches = listOf(),
                verification = Verification(true, null, listOf())
            )
        }
    }

    /**
     * Closed set of user roles. The name property carries the string form that from() parses.
     */
    sealed class Role(val name: String) : Serializable {
        /**
         * Role used by every Student instance.
         */
        object Student : Role("Student")
        /**
         * Role used by every Teacher instance.
         */
        object Teacher : Role("Teacher")

        /**
         * Lookup helpers for the two roles.
         */
        companion object {
            /**
             * Returns both roles in a fixed order, Student first and then Teacher.
             */
            fun values() = listOf(Student, Teacher)
            /**
             * Case-sensitive match in which only the exact string "Teacher" gives Teacher, so
             * "teacher", "Admin" or "" all map to Student.
             */
            fun from(name: String) = if (name == "Teacher") Teacher else Student
        }
    }

    /**
     * One class as seen from a user, holding its price, free sessions, grade, teacher, topics and
     * three student lists. The last three parameters default to null, so Kotlin callers may leave
     * them out.
     */
    data class UserClass(
        @SerializedName("userClassClassId") val id: String,
        @SerializedName("userClassName") val name: String,
        @SerializedName("userClassDescription") val description: String?,
        @SerializedName("userClassPrice") val price: Int,
        @SerializedName("userClassFreeSessions") val freeSessions: Int,
        @SerializedName("userClassPictureUrl") val pictureUrl: String,
        @SerializedName("grade") val grade: Grade,
        @SerializedName("teacher") val teacher: SimpleUser,
        @SerializedName("studentRequests") var studentRequests: List<SimpleUser>,
        @SerializedName("requestedStudents") var requestedStudents: List<SimpleUser>,
        @SerializedName("userClassArchivedTopics") val archivedTopics: List<ArchivedTopic>,
        @SerializedName("userClassLectures") val topics: List<Topic>,
        @SerializedName("userClassStudents") val students: List<SimpleUser>,
        @SerializedName("nextBillingDate") val nextBillingDate: OffsetDateTime? = null,
        @SerializedName("requestDate") val requestDate: OffsetDateTime? = null,
        @SerializedName("paymentState") val paymentState: String? = null
    ) : AppModel<UserEntityClass, UserResponse.Class>() {
        /**
         * Builds the entity by position, so the argument order must match UserEntityClass. The
         * grade is stored through grade.value, and requestDate becomes epoch seconds: for example,
         * 1970-01-01T00:01:00Z becomes 60, and a null date stays null. Every nested model and list
         * element is converted through its own toEntity.
         */
        override fun toEntity() = UserEntityClass(
            id,
            name,
            description,
            price,
            freeSessions,
            pictureUrl,
            grade.value,
            nextBillingDate,
            teacher.toEntity(),
            topics.map { it.toEntity() },
            archivedTopics.map { it.toEntity() },
            studentRequests.map { it.toEntity() },
            requestedStudents.map { it.toEntity() },
            students.map { it.toEntity() },
            paymentState,
            requestDate?.toEpochSecond()
        )

        /**
         * The cloud model keeps requestDate as an OffsetDateTime and places it before
         * paymentState, while the entity places paymentState first. Because both calls are
         * positional, a reorder in either target type must be matched here.
         */
        override fun toCloudModel() = UserResponse.Class(
            id,
            name,
            description,
            price,
            freeSessions,
            grade.value,
            nextBillingDate,
            teacher.toCloudModel(),
            topics.map { it.toCloudModel() },
            archivedTopics.map { it.toCloudModel() },
            studentRequests.map { it.toCloudModel() },
            requestedStudents.map { it.toCloudModel() },
            students.map { it.toCloudModel() },
            requestDate,
            paymentState
        )

        /**
         * A topic moved out of the active list, with a nullable id and a hidden flag.
         */
        data class ArchivedTopic(
            @SerializedName("userClassArchivedLectureId")val id: String?,
            @SerializedName("userClassArchivedLectureName")val name: String,
            @SerializedName("userClassArchivedLectureDescription") val description: String,
            @SerializedName("userClassArchivedLecturePictureUrl") val pictureUrl: String?,
            @SerializedName("userClassArchivedLectureIsHidden") val isHidden: Boolean,
            @SerializedName("userClassArchivedLectureTag") val tags: List<String>
        ) : AppModel<UserEntityClass.ArchivedTopic, UserResponse.Class.ArchivedTopic>() {
            // The entity takes tags before isHidden.
            override fun toEntity() = UserEntityClass.ArchivedTopic(
                id, name, description, pictureUrl, tags, isHidden
            )

            // The cloud model takes isHidden before pictureUrl and tags, which is a different
            // positional order from the entity.
            override fun toCloudModel() = UserResponse.Class.ArchivedTopic(
                id, name, description, isHidden, pictureUrl, tags
            )
        }

        /**
         * An active topic of a class. Its games are QuizGame values, which are converted through
         * their own toEntity and toCloudModel.
         */
        data class Topic(
            @SerializedName("userClassLectureId") val id: String,
            @SerializedName("userClassLectureName") val name: String,
            @SerializedName("userClassLectureDescription") val description: String,
            @SerializedName("userClassLecturePictureUrl") val pictureUrl: String?,
            @SerializedName("userClassLectureTag") val tags: List<String>,
            @SerializedName("userClassLectureGames") val games: List<QuizGame>
        ) : AppModel<UserEntityClass.Topic, UserResponse.Class.Topic>() {
            /**
             * Passes the fields in declared order and converts each game.
             */
            override fun toEntity() = UserEntityClass.Topic(
                id, name, description, pictureUrl, tags, games.map { it.toEntity() }
            )
            /**
             * Uses the same field order as toEntity, with each game turned into its cloud form.
             */
            override fun toCloudModel() = UserResponse.Class.Topic(
                id, name, description, pictureUrl, tags, games.map { it.toCloudModel() }
            )

            /**
             * A media item of a topic, held as three strings.
             */
            data class Media(
                @SerializedName("userClassLectureMediaType") val type: String,
                @SerializedName("userClassLectureMediaBody") val body: String,
                @SerializedName("userClassLectureMediaUrl") val url: String
            ) : AppModel<UserEntityClass.Topic.Media, UserResponse.Class.Topic.Media>() {
                // Copies the three strings unchanged, in the same order.
                override fun toEntity() = UserEntityClass.Topic.Media(type, body, url)
                // Uses the same order as toEntity.
                override fun toCloudModel() = UserResponse.Class.Topic.Media(type, body, url)
            }

            /**
             * A list of questions, each with its candidate answers and the position of the right
             * one.
             */
            data class Game(
                @SerializedName("userClassLectureQuestionAndAnswers")
                val questionAndAnswers: List<QuestionAndAnswer>
            ) : AppModel<UserEntityClass.Topic.Game, UserResponse.Class.Topic.Game>() {
                /**
                 * The target has its own QuestionAndAnswer type, so each item is rebuilt field by
                 * field rather than passed through.
                 */
                override fun toEntity() = UserEntityClass.Topic.Game(
                    questionAndAnswers.map { UserEntityClass.Topic.Game.QuestionAndAnswer(it.question, it.answers, it.correctAnswerIndex) }
                )

                /**
                 * Rebuilds each item as the cloud QuestionAndAnswer in the same way.
                 */
                override fun toCloudModel() = UserResponse.Class.Topic.Game(
                    questionAndAnswers.map { UserResponse.Class.Topic.Game.QuestionAndAnswer(it.question, it.answers, it.correctAnswerIndex) }
                )

                /**
                 * correctAnswerIndex is a position in answers: with answers ["3","4","5"] and
                 * index 1, the correct answer is "4".
                 */
                data class QuestionAndAnswer(
                    @SerializedName("userClassLectureQuestionAndAnswersQuestion") val question: String,
                    @SerializedName("userClassLectureQuestionAndAnswersAnswers") val answers: List<String>,
                    @SerializedName("userClassLectureQuestionAndAnswersCorrectAnswerIndex") val correctAnswerIndex: Int
                )
            }

        }
    }

    /**
     * A school with an optional location and its student and teacher lists.
     */
    data class School(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("location") val location: Location?,
        @SerializedName("students") val students: List<SimpleUser>,
        @SerializedName("teachers") val teachers: List<SimpleUser>
    ) : AppModel<School, SchoolResponse>() {
        /**
         * The entity form of a school is the School model itself, so it is returned unchanged with
         * no copy.
         */
        override fun toEntity(): School = this
        /**
         * Converts each nested value into its cloud form.
         */
        override fun toCloudModel(): SchoolResponse {
            // A null location stays null through the safe call, and each student and teacher is
            // mapped through SimpleUser.toCloudModel.
            return SchoolResponse(id, name, location?.toCloudModel(), students.map { it.toCloudModel() }, teachers.map { it.toCloudModel() })
        }
    }

    /**
     * Holds a user's verification state: whether they are verified, an optional failure reason and
     * a list of picture strings.
     */
    data class Verification(
        @SerializedName("verified") val verified: Boolean,
        @SerializedName("verificationFailedReason") val verificationFailedReason: String?,
        @SerializedName("verificationPictures") val verificationPictures: List<String>
    ) : Serializable
}
