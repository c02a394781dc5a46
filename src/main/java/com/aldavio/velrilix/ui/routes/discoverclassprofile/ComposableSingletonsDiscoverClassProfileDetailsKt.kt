package com.aldavio.velrilix.ui.routes.discoverclassprofile

import androidx.compose.runtime.Composable
import com.velrilix.android.data.model.DiscoverClass

internal object ComposableSingletonsDiscoverClassProfileDetailsKt {
    /**
     * Empty composables, stored once in this object and shared wherever a no-op composable lambda
     * is needed.
     */
    val lambda_1: @Composable () -> Unit = @Composable { }

    val lambda_2: @Composable () -> Unit = @Composable { }

    val lambda_3: @Composable () -> Unit = @Composable { }

    /**
     * Renders the screen for a user not yet enrolled, with zero enrollments and zero weeks left,
     * so the empty-count and not-joined layout can be checked.
     */
    val lambda_4 = @Composable {
        DiscoverScreen(
            Class = DiscoverClass(
                createdBy = DiscoverClass.Teacher("User Name", "", ""),
                description = "",
                name = "Class Name",
                grade = "Sixth",
                enrollments = 0,
                weeksLeft = 0,
                canJoin = true,
                resources = emptyList(),
                tags = emptyList()
            ),
            enrolled = false,
            onLogin = { },
            onNavigate = { _, _ -> }
        )
    }

    /**
     * Same class but enrolled, with 100 enrollments and 2 weeks left; only these three values
     * differ from lambda_4, so any visual difference comes from enrollment state and counts.
     */
    val lambda_5 = @Composable {
        DiscoverScreen(
            Class = DiscoverClass(
                createdBy = DiscoverClass.Teacher("User Name", "", ""),
                description = "",
                name = "Class Name",
                grade = "Sixth",
                enrollments = 100,
                weeksLeft = 2,
                canJoin = true,
                resources = emptyList(),
                tags = emptyList()
            ),
            enrolled = true,
            onLogin = { },
            onNavigate = { _, _ -> }
        )
    }
}
