/*
 * Shows the detail page for a discoverable class by converting the DiscoverClass into the
 * user-class shape and drawing it with the shared UserClassScreen, with an EnrollRequestBox as its
 * header. Taps on enroll pass back the DiscoverClass itself. Topic taps are sent back together
 * with the converted class. The caller owns the request loading flag, and this code only passes it
 * through.
 */
package com.aldavio.velrilix.ui.routes.discoverclassprofile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.velrilix.android.data.model.DiscoverClass
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.aldavio.velrilix.ui.routes.userclass.UserClassViewModel
import com.aldavio.velrilix.ui.routes.userclass.widgets.UserClassScreen
import com.aldavio.velrilix.ui.routes.discoverclassprofile.widgets.EnrollRequestBox
import com.aldavio.velrilix.util.toUserClass

/**
 * Keeps no remembered state, so each recomposition works out the converted class and the free
 * flags again from discoverClass. The onStudentClicked callback is wired to the screen's teacher
 * tap, not to a student list.
 */
@Composable
fun DiscoverScreen(
    discoverClass: DiscoverClass,
    sendRequestIsLoading: Boolean = false,
    onEnrollClicked: (DiscoverClass) -> Unit,
    onStudentClicked: (SimpleUser) -> Unit = {},
    onTopicClicked: (User.UserClass, User.UserClass.Topic) -> Unit = {_, _ ->},
) {

    // The same converted instance is both displayed and passed back through onTopicClicked, so the
    // caller gets the class that the tapped topic belongs to.
    val uc = discoverClass.toUserClass()

    Surface(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the header box uses this full-width, side-padded modifier, while
            // UserClassScreen gets its own centering modifier.
            val modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimensions.screenMarginSide)

            // A class without a price counts as free
            val freeClass = discoverClass.price == null || discoverClass.price == 0
            // A missing count is treated as zero, so null becomes 0 and the header box always gets
            // a number.
            val freeSessions = discoverClass.freeSessions ?: 0

            // Forced into the public view state with editing off and the student and add actions
            // as no-ops, so no owner controls act from this screen.
            UserClassScreen(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                header = {
                    EnrollRequestBox(
                        modifier,
                        discoverClass.prelike,
                        freeClass,
                        discoverClass,
                        freeSessions,
                        sendRequestIsLoading,
                        onEnrollClicked
                    )
                },
                userClass = uc,
                showPaymentSuccess = false,
                classState = UserClassViewModel.UiState.Loaded.ClassUiState.Public,
                canAddOrEdit = false,
                onTeacherClicked = onStudentClicked,
                onViewStudentsClicked = {},
                onAddStudentClicked = {},
                onAddTopicClicked = {},
                onTopicClicked = { updatedTopic ->
                    onTopicClicked(uc, updatedTopic)

                }
            )

        }

    }

}


@Composable
@Preview(showBackground = true, name = "default")
private fun DefaultPreview() {
    AppTheme {
    }
}



/**
 * The device spec renders at 700dp by 360dp in landscape, to check the layout on a wide, short
 * screen.
 */
@Composable
@Preview(showBackground = true, name = "landscape", device = "spec:width=700dp,height=360dp,dpi=480,isRound=false,orientation=landscape,chinSize=0dp,navigation=gesture")
private fun LandscapePreview() {
    AppTheme {
    }
}
