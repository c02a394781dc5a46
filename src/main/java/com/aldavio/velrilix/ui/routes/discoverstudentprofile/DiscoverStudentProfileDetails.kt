package com.aldavio.velrilix.ui.routes.discoverstudentprofile

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppTheme
import com.aldavio.velrilix.ui.routes.profile.widgets.ProfileScreen

/**
 * Wraps ProfileScreen for a profile opened from discovery, filling the whole screen with a Surface
 * background.
 */
@Composable
private fun DiscoverScreen(
    user: User,
    isPrelike: Boolean,
    isEnrolled: Boolean,
    isApproved: Boolean,
    isFreeClass: Boolean,
    onMessageClicked: () -> Unit = {},
    onDecisionMade: (Boolean) -> Unit,
    onClassClicked: (User.UserClass) -> Unit = {},
) {

    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {

        // The profile shown here never belongs to the viewer, so isMyProfile is false, edit is a
        // no-op and the message action is always shown; only the like state comes from the caller.
        ProfileScreen(
            modifier = Modifier,
            user = user,
            isMyProfile = false,
            showLike = isPrelike,
            isApproved = isApproved,
            isEnrolled = isEnrolled,
            showMessage = true,
            isFreeClass = isFreeClass,
            onClassClicked = onClassClicked,
            onEditProfileClicked = {},
            onMessageClicked = onMessageClicked,
            onDecisionMade = onDecisionMade,
        )

    }

}

@Preview
@Composable
private fun DefaultPreview() {

    AppTheme {
        // Message and class clicks fall back to their empty defaults; only onDecisionMade must be
        // supplied.
        DiscoverScreen(
            user = ProfileMockUpData.mockTutorUser,
            isPrelike = false,
            isEnrolled = false,
            isApproved = false,
            isFreeClass = false,
            onDecisionMade = { },
        )
    }

}

/**
 * Renders in landscape with enrolled, approved and free-class all true, covering the opposite flag
 * states from the default preview.
 */
@Preview(
    name = "Landscape Mode",
    device = "spec:orientation=landscape",
)
@Composable
private fun LandscapePreview() {
    AppTheme {
        DiscoverScreen(
            user = ProfileMockUpData.mockTutorUser,
            isPrelike = false,
            isEnrolled = true,
            isApproved = true,
            isFreeClass = true,
            onDecisionMade = { },
        )
    }
}
