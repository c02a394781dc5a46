/*
 * Shows another user's profile in discover mode by wrapping ProfileScreen in a full-size Surface
 * and forwarding the caller's status flags and callbacks unchanged. Two previews render it with an
 * empty teacher, first with every flag false and then with every flag true in landscape.
 */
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
 * The is-prefixed flags map onto ProfileScreen's approved, enrolled and freeClass parameters.
 * onDecisionMade is the only callback without a no-op default, so every caller must supply it.
 */
@Composable
internal fun DiscoverScreen(
    user: User,
    isPrelike: Boolean,
    isEnrolled: Boolean,
    isApproved: Boolean,
    isFreeClass: Boolean,
    onMessageClicked: () -> Unit = {},
    onDecisionMade: (Boolean) -> Unit,
    onClassClicked: (User.UserClass) -> Unit = {},
) {

    // fillMaxSize lets the Surface take all the space its parent allows, and the profile is drawn
    // on the theme's surface colour.
    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {

        // The profile shown here never belongs to the viewer, so isAuthUserProfile is false and the
        // verification status is a no-op; it is shown as a discovered profile with the enroll box.
        ProfileScreen(
            modifier = Modifier,
            user = user,
            isAuthUserProfile = false,
            isPrelike = isPrelike,
            approved = isApproved,
            enrolled = isEnrolled,
            discoverProfile = true,
            freeClass = isFreeClass,
            onClassClicked = onClassClicked,
            onVerificationStatusClicked = {},
            onMessageClicked = onMessageClicked,
            onDecisionMade = onDecisionMade,
        )

    }

}

@Preview
@Composable
private fun DefaultPreview() {

    AppTheme {
        // Only the required onDecisionMade is passed, so the message and class callbacks fall back
        // to their defaults.
        DiscoverScreen(
            user = User.Teacher.empty(),
            isPrelike = false,
            isEnrolled = false,
            isApproved = false,
            isFreeClass = false,
            onDecisionMade = { },
        )
    }

}

/**
 * Setting all three flags to true shows the enrolled, approved, free-class state in the wide
 * layout.
 */
@Preview(
    name = "Landscape Mode",
    device = "spec:orientation=landscape",
)
@Composable
private fun LandscapePreview() {
    AppTheme {
        DiscoverScreen(
            user = User.Teacher.empty(),
            isPrelike = false,
            isEnrolled = true,
            isApproved = true,
            isFreeClass = true,
            onDecisionMade = { },
        )
    }
}
