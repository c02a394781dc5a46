package com.aldavio.velrilix.util

import com.velrilix.android.data.model.DiscoverClass
import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User

/**
 * Builds a UserClass from a discover listing. A null price or free-session count becomes 0, an
 * unknown grade falls back to Grade.Sixth, and the picture is always empty. Student requests and
 * requested students start empty because the listing carries no requests, and every topic gets an
 * empty game list.
 */
fun DiscoverClass.toUserClass(): User.UserClass {
    return User.UserClass(
        id,
        name,
        null,
        price = price ?: 0,
        freeSessions = freeSessions ?: 0,
        pictureUrl = "",
        teacher = teacher.toUserClassTeacher(),
        grade = Grade.from(grade) ?: Grade.Sixth,
        studentRequests = emptyList(),
        requestedStudents = emptyList(),
        archivedTopics = archivedTopics.map { it.toUserClassArchivedTopic() },
        topics = topics.map { it.toUserClassTopic() },
        students = students.map { it.toUserClassStudent() }
    )
}

/**
 * Students and the teacher both map onto SimpleUser, with pictureUrl carried over.
 */
private fun DiscoverClass.Student.toUserClassStudent(): SimpleUser {
    return SimpleUser(
        id = id,
        name = name,
        pictureUrl = pictureUrl
    )
}

/**
 * Unlike a live topic, an archived topic keeps its isHidden flag.
 */
private fun DiscoverClass.ArchivedTopic.toUserClassArchivedTopic(): User.UserClass.ArchivedTopic {
    return User.UserClass.ArchivedTopic(
        id = id,
        name = name,
        description = description,
        pictureUrl = pictureUrl,
        tags = tags,
        isHidden = isHidden
    )
}

private fun DiscoverClass.Topic.toUserClassTopic(): User.UserClass.Topic {
    return User.UserClass.Topic(
        id = id,
        name = name,
        description = description,
        pictureUrl = pictureUrl,
        tags = tags,
        games = emptyList()
    )
}

private fun DiscoverClass.Teacher.toUserClassTeacher(): SimpleUser {
    return SimpleUser(
        id = id,
        name = name,
        pictureUrl = pictureUrl
    )
}
