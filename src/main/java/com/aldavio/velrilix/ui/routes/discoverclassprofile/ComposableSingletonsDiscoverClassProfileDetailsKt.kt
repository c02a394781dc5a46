package com.aldavio.velrilix.ui.routes.discoverclassprofile

import androidx.compose.runtime.Composable
import com.velrilix.android.data.model.DiscoverClass

internal object ComposableSingletonsDiscoverClassProfileDetailsKt {
    /**
     * Empty composables, stored once in this object and shared wherever a no-op composable lambda
     * is needed.
     */
    val emptyContent: @Composable () -> Unit = @Composable { }

    val blankContent: @Composable () -> Unit = @Composable { }

    val noContent: @Composable () -> Unit = @Composable { }

    /**
     * Renders the screen for a free class the student was not invited to, so the plain enroll box
     * can be checked.
     */
    val uninvitedPreview = @Composable {
        DiscoverScreen(
            discoverClass = DiscoverClass(
                teacher = DiscoverClass.Teacher("User Name", "", ""),
                id = "",
                name = "Class Name",
                grade = "Sixth",
                price = 0,
                freeSessions = 0,
                prelike = false
            ),
            onEnrollClicked = { }
        )
    }

    /**
     * Same class but the student was invited; only prelike differs from uninvitedPreview, so any
     * visual difference comes from the invitation.
     */
    val invitedPreview = @Composable {
        DiscoverScreen(
            discoverClass = DiscoverClass(
                teacher = DiscoverClass.Teacher("User Name", "", ""),
                id = "",
                name = "Class Name",
                grade = "Sixth",
                price = 0,
                freeSessions = 0,
                prelike = true
            ),
            onEnrollClicked = { }
        )
    }
}
