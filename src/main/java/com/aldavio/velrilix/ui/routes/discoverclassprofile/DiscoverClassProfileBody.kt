/*
 * Renders the class profile screen's body for one of three states inside a full-size box that is
 * padded by the scaffold and centered. The caller owns both the state and every action: enroll,
 * student and topic clicks are passed on unchanged, and the title is reported back through
 * onTitleSet instead of being drawn here.
 */
package com.aldavio.velrilix.ui.routes.discoverclassprofile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velrilix.android.data.model.DiscoverClass
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User

/**
 * Body of the class profile: the class screen with its enroll box once loaded, reporting the
 * class name as the title; a spinner while loading and the error message on failure.
 */
@Composable
fun DiscoverClassProfileBody(
    paddingValues: PaddingValues,
    uiState: DiscoverClassProfileDetailsViewModel.UiState,
    onTitleSet: (String) -> Unit,
    onEnrollClassClicked: (DiscoverClass) -> Unit,
    onStudentClicked: (SimpleUser) -> Unit,
    onTopicClicked: (User.UserClass, User.UserClass.Topic) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        contentAlignment = Alignment.Center
    ) {
        // The when covers Loaded, Error and Loading. An Error whose throwable or message is null
        // shows an empty text.
        when (uiState) {
            is DiscoverClassProfileDetailsViewModel.UiState.Loaded -> {
                // The effect is keyed on the name, so the title callback runs once for each
                // distinct name rather than on every recomposition; a changed name runs it again.
                LaunchedEffect(uiState.discoverClass.name) { onTitleSet(uiState.discoverClass.name) }
                // The enroll button's loading indicator follows isEnrollmentRequestLoading from
                // the state, so it follows the enrollment request.
                DiscoverScreen(
                    discoverClass = uiState.discoverClass,
                    sendRequestIsLoading = uiState.isEnrollmentRequestLoading,
                    onEnrollClicked = onEnrollClassClicked,
                    onStudentClicked = onStudentClicked,
                    onTopicClicked = onTopicClicked,
                )
            }

            is DiscoverClassProfileDetailsViewModel.UiState.Error -> Text(text = uiState.throwable?.message.orEmpty())

            // Loading is a single object, so it is matched by equality rather than by type.
            DiscoverClassProfileDetailsViewModel.UiState.Loading -> CircularProgressIndicator()
        }
    }
}
