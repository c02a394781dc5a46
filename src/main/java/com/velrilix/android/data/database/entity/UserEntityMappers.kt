/*
 * Converts users between the stored entity form and the app model, in both directions. Reading
 * picks a Student or Teacher model from the stored role. It turns nulls in several text fields
 * into empty strings and sends nested lists through their own converters. Writing has one version
 * for a plain User and one for each subtype. Kotlin picks an extension function by the static type
 * at the call site, so a value typed as User takes the generic path, and its role field decides
 * the stored role.
 */
package com.velrilix.android.data.database.entity

import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.User

/**
 * The stored role alone decides the model type. A null name, picture URL, phone number or push
 * token becomes an empty string, so writing the model back stores "" where null was. Grade is
 * rebuilt with Grade.from only when it is present.
 */
fun UserEntity.toAppModel() = when (role) {
    // mapNotNull drops null entries from the class and request lists, while matches go through
    // plain map. A student's null bio also becomes an empty string.
    User.Role.Student -> User.Student(
        uid = this.uid,
        name = this.name ?: "",
        bio = this.bio ?: "",
        publicId = this.publicId,
        school = this.school,
        grade = this.grade?.let { Grade.from(it) },
        pictureUrl = this.pictureUrl ?: "",
        thumbnailPictureUrl = this.thumbnailPictureUrl,
        email = this.email,
        phoneNumber = this.phoneNumber ?: "",
        pushToken = this.pushToken ?: "",
        location = this.location?.toAppModel(),
        requestedPaidClasses = this.userEntityPaidClassRequests.mapNotNull { it?.toAppModel() },
        userClasses = this.userEntityClasses.mapNotNull { it?.toAppModel() },
        classRequests = this.userEntityClassesRequest.mapNotNull { it?.toAppModel() },
        matches = this.matches.map { it.toAppModel() },
        verification = this.verification
    )
    // Unlike the student branch, bio passes through with no default, and isBankInfoAvailable is
    // carried over only here.
    User.Role.Teacher -> User.Teacher(
        uid = this.uid,
        name = this.name ?: "",
        bio = this.bio,
        publicId = this.publicId,
        school = this.school,
        grade = this.grade?.let { Grade.from(it) },
        pictureUrl = this.pictureUrl ?: "",
        thumbnailPictureUrl = this.thumbnailPictureUrl,
        email = this.email,
        phoneNumber = this.phoneNumber ?: "",
        pushToken = this.pushToken ?: "",
        location = this.location?.toAppModel(),
        requestedPaidClasses = this.userEntityPaidClassRequests.mapNotNull { it?.toAppModel() },
        isBankInfoAvailable = this.isBankInfoAvailable,
        userClasses = this.userEntityClasses.mapNotNull { it?.toAppModel() },
        classRequests = this.userEntityClassesRequest.mapNotNull { it?.toAppModel() },
        matches = this.matches.map { it.toAppModel() },
        verification = this.verification
    )
}

/**
 * Private, so only the reading path above uses it.
 */
private fun UserEntityMatch.toAppModel() = User.Match(
    userId = this.userId,
    conversationId = this.conversationId
)

fun User.Match.toEntity() = UserEntityMatch(
    userId = this.userId,
    conversationId = this.conversationId
)

/**
 * A null role is stored as Student, so a later read returns a Student model. Grade is stored by
 * its value, the form Grade.from reads back.
 */
fun User.toEntity() = UserEntity(
    uid = uid,
    name = name,
    bio = bio,
    publicId = publicId,
    school = school,
    pictureUrl = pictureUrl,
    thumbnailPictureUrl = thumbnailPictureUrl,
    grade = grade?.value,
    email = email,
    phoneNumber = phoneNumber,
    pushToken = pushToken,
    role = this.role ?: User.Role.Student,
    location = this.location?.toEntity(),
    userEntityPaidClassRequests = this.requestedPaidClasses.map { it.toEntity() },
    userEntityClasses = this.userClasses.map { it.toEntity() },
    userEntityClassesRequest = this.classRequests.map { it.toEntity() },
    matches = this.matches.map { it.toEntity() },
    verification = this.verification,
    isBankInfoAvailable = this.isBankInfoAvailable
)

/**
 * The role is fixed to Student, whatever the model's role field holds.
 */
fun User.Student.toEntity() = UserEntity(
    uid = uid,
    name = name,
    bio = bio,
    publicId = publicId,
    school = school,
    pictureUrl = pictureUrl,
    thumbnailPictureUrl = thumbnailPictureUrl,
    grade = grade?.value,
    email = email,
    phoneNumber = phoneNumber,
    pushToken = pushToken,
    role = User.Role.Student,
    location = this.location?.toEntity(),
    userEntityPaidClassRequests = this.requestedPaidClasses.map { it.toEntity() },
    userEntityClasses = this.userClasses.map { it.toEntity() },
    userEntityClassesRequest = this.classRequests.map { it.toEntity() },
    matches = this.matches.map { it.toEntity() },
    verification = this.verification,
    isBankInfoAvailable = this.isBankInfoAvailable
)

/**
 * The role is fixed to Teacher, and user classes go through userClassesToEntity below rather than
 * through each class's own toEntity.
 */
fun User.Teacher.toEntity() = UserEntity(
    uid = uid,
    name = name,
    bio = bio,
    publicId = publicId,
    school = school,
    pictureUrl = pictureUrl,
    thumbnailPictureUrl = thumbnailPictureUrl,
    grade = grade?.value,
    email = email,
    phoneNumber = phoneNumber,
    pushToken = pushToken,
    role = User.Role.Teacher,
    location = this.location?.toEntity(),
    userEntityPaidClassRequests = this.requestedPaidClasses.map { it.toEntity() },
    userEntityClasses = this.userClasses.userClassesToEntity(),
    userEntityClassesRequest = this.classRequests.map { it.toEntity() },
    matches = this.matches.map { it.toEntity() },
    verification = this.verification,
    isBankInfoAvailable = this.isBankInfoAvailable
)

private fun List<User.UserClass>.userClassesToEntity() = this.map {
    // Topics are built inline by constructor position: id, name, description, picture URL, tags,
    // then games. Reordering Topic's parameters could therefore misassign values of the same type.
    // requestDate is stored as whole epoch seconds, dropping any fraction, and stays null when
    // absent.
    UserEntityClass(
        id = it.id,
        name = it.name,
        description = it.description,
        price = it.price,
        freeSessions = it.freeSessions,
        pictureUrl = it.pictureUrl,
        grade = it.grade.value,
        nextBillingDate = it.nextBillingDate,
        teacher = it.teacher.toEntity(),
        topics = it.topics.map { topic ->
            UserEntityClass.Topic(topic.id, topic.name, topic.description, topic.pictureUrl, topic.tags,
                topic.games.map { game ->
                    game.toEntity()
                }
            )
        },
        archivedTopics = it.archivedTopics.map { topic -> topic.toEntity() },
        studentRequests = it.studentRequests.map { request -> request.toEntity() },
        requestedStudents = it.requestedStudents.map { request -> request.toEntity() },
        students = it.students.map { student -> student.toEntity() },
        paymentState = it.paymentState,
        requestDate = it.requestDate?.toInstant()?.epochSecond,
    )
}
