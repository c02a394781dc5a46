/*
 * Builds a design-time preview of AddOrEditClassTopicScreen from fixed sample data: a plain
 * Modifier, an empty teacher, a class with no students, topics, requests or billing dates, the
 * string "Edit", a null argument and a callback that ignores its four arguments.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addtopic.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User

object AddOrEditClassTopicScreenPreview {

    @Composable
    fun Preview() {
        // Arguments are positional, so they must follow the screen function's parameter order, and
        // a new parameter without a default there stops this call from compiling.
        AddOrEditClassTopicScreen(
            Modifier,
            User.Teacher.empty(),
            User.UserClass(
                id = "1",
                name = "name",
                description = "description",
                price = 10,
                freeSessions = 100,
                pictureUrl = "pictureUrl",
                grade = Grade.Eighth,
                teacher = SimpleUser(
                    id = "1",
                    name = "name",
                    pictureUrl = "pictureUrl",
                    publicId = "publicId"
                ),
                students = emptyList(),
                topics = emptyList(),
                studentRequests = emptyList(),
                requestedStudents = emptyList(),
                archivedTopics = emptyList(),
                nextBillingDate = null,
                requestDate = null
            ),
            "Edit",
            null,
            { _, _, _, _ -> }
        )
    }
}
