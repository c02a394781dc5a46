/*
 * Builds the feedback screen shown after a video session call ends: a navigation route whose path
 * carries a session id, plus the Compose content that renders that screen. Content collects the
 * view model's UI state and draws one row of radio options per questionnaire question, a free-text
 * field and, once both users have loaded, the other user's box with Done and Contact support
 * buttons. Each user action is passed to the view model as indices or values, and the screen keeps
 * no state of its own beyond scroll positions. The id placed into the path by route(sessionId) is
 * read back by getSessionId under the same argument name.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncallended

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.toSimpleUser
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.velrilix.android.signin.ui.theme.SecondaryButton
import com.velrilix.android.signin.ui.widgets.BackButtonHandledBasedOnOverlayVisibility
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.videosession.videosessioncallended.widgets.UserBoxWithMessageAndReportOption

/**
 * Singleton route bound to VideoSessionCallEndedViewModel, so navigation code gets the path, the
 * view model factory and the content from one place.
 */
object VideoSessionCallEndedRoute : NavRoute<VideoSessionCallEndedViewModel> {
    /**
     * Path template with a placeholder; ARG_SESSION_ID is a compile-time constant, so declaring it
     * further down does not leave it uninitialized when this property is built.
     */
    override val route: NavigationRoute = NavigationRoute("videoSessionCallEndedRoute/{$ARG_SESSION_ID}")

    /**
     * Fills the placeholder to make a concrete destination, for example route("abc123") gives
     * "videoSessionCallEndedRoute/abc123".
     */
    fun route(sessionId: String): NavigationRoute =
        NavigationRoute(route.name.replace("{$ARG_SESSION_ID}", sessionId))

    const val SESSION_ENDED_KEY = "sessionEndedFeedBackGiven"

    private const val ARG_SESSION_ID = "sessionId"

    /**
     * Precondition: the screen was opened through a path that carried the id; if the argument is
     * absent, the non-null assertion throws a NullPointerException.
     */
    fun getSessionId(savedStateHandle: SavedStateHandle): String = savedStateHandle[ARG_SESSION_ID]!!

    /**
     * hiltViewModel() scopes the view model to the current ViewModelStoreOwner, whose
     * SavedStateHandle is what getSessionId reads from.
     */
    @Composable
    override fun viewModel(): VideoSessionCallEndedViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: VideoSessionCallEndedViewModel) {
        // collectAsState makes every new emission recompose this content, so all reads of
        // uiStateFlow.value below see the latest state.
        val uiStateFlow =
            viewModel.uiStateFlow.collectAsState()

        // Back press is consumed without any action while Done is offered; until then, as when
        // loading failed, back leaves the screen
        BackButtonHandledBasedOnOverlayVisibility(uiStateFlow.value.otherUser != null) { }

        // Scaffold insets are applied before verticalScroll, so the whole column scrolls as one
        // and the content stays inside the safe area.
        Scaffold { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues = paddingValues)
                    .verticalScroll(rememberScrollState()),
            ) {
                // Title sits three large margins below the top to give it room above the
                // questionnaire.
                Text(
                    text = stringResource(R.string.videoSessionCallEndedTitle),
                    modifier = Modifier.padding(start = AppDimensions.screenMarginSide, top = AppDimensions.marginLarge * 3, end = AppDimensions.screenMarginSide),
                    style = MaterialTheme.typography.titleLarge,
                )

                Text(
                    text = stringResource(R.string.videoSessionCallEndedHelpUsImproveLabel),
                    modifier = Modifier.padding(start = AppDimensions.screenMarginSide, top = AppDimensions.marginMedium, end = AppDimensions.screenMarginSide),
                    style = MaterialTheme.typography.bodyLarge,
                )

                // index is the question's position and is sent back with the option's position;
                // tapping the second option of the first question calls
                // onQuestionnaireQuestionAnswerSelected(0, 1).
                uiStateFlow.value.callEndedQuestionnaire.callEndedQuestions.forEachIndexed { index, callEndedQuestion ->
                    Text(
                        modifier = Modifier.padding(
                            start = AppDimensions.screenMarginSide,
                            top = AppDimensions.marginMedium,
                            end = AppDimensions.screenMarginSide,
                        ),
                        text = callEndedQuestion.question,
                        style = MaterialTheme.typography.titleMedium,
                    )

                    // Options sit in one horizontally scrolling row, so long option lists scroll
                    // sideways.
                    Row(modifier = Modifier
                        .padding(top = AppDimensions.marginMedium)
                        .horizontalScroll(rememberScrollState())
                    ) {
                        // Each radio's checked state comes only from answer.isSelected in the
                        // state, so a tap shows up only after the view model emits the updated
                        // questionnaire.
                        callEndedQuestion.options.forEachIndexed { optionIndex, answer ->
                            Row(modifier = Modifier.padding(start = AppDimensions.marginLarge), verticalAlignment = Alignment.CenterVertically) {
                                RadioButton(
                                    selected = answer.isSelected,
                                    onClick = {
                                        viewModel.onQuestionnaireQuestionAnswerSelected(index, optionIndex)
                                    },
                                )
                                Text(
                                    text = answer.text,
                                    modifier = Modifier.padding(start = AppDimensions.marginMedium),
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                            }
                        }

                        // Trailing spacer leaves room after the last option so it is not flush
                        // with the screen edge when scrolled fully.
                        Spacer(modifier = Modifier.padding(AppDimensions.screenMarginSide))
                    }
                    // A divider closes each question block, including the last one before the
                    // free-text label.
                    HorizontalDivider(
                        modifier = Modifier.padding(
                            start = AppDimensions.screenMarginSide,
                            top = AppDimensions.marginMedium,
                            end = AppDimensions.screenMarginSide,
                        ),
                    )
                }

                Text(
                    modifier = Modifier.padding(
                        top = AppDimensions.marginLarge,
                        start = AppDimensions.screenMarginSide,
                        end = AppDimensions.screenMarginSide,
                    ),
                    text = stringResource(R.string.videoSessionCallEndedAnythingElseLabel),
                    style = MaterialTheme.typography.titleMedium,
                )

                // Controlled field: it always shows the state's anythingElse, and each edit goes
                // to onAnythingElseChanged, so typed text appears only once the view model puts it
                // back into the state.
                RoundCornerTextField(
                    modifier = Modifier.padding(
                        start = AppDimensions.screenMarginSide,
                        top = AppDimensions.marginMedium,
                        end = AppDimensions.screenMarginSide,
                    ),
                    text = uiStateFlow.value.anythingElse,
                    onTextChange = { updatedAnythingElse ->
                        viewModel.onAnythingElseChanged(updatedAnythingElse)
                    },
                )

                // Everything from the interlocutor box down, including Done and Contact support,
                // renders only once both authUser and otherUser are non-null; until both load, back
                // is the way to leave the screen.
                uiStateFlow.value.authUser?.let { authUser ->
                    uiStateFlow.value.otherUser?.let { otherUser ->
                        UserBoxWithMessageAndReportOption(
                            onUserClicked = { viewModel.onUserProfileClicked(otherUser) },
                            user = otherUser.toSimpleUser(),
                            authUserId = uiStateFlow.value.authUser?.uid,
                            onMessageUserClicked = { viewModel.onMessageUserClicked(authUser = authUser, otherUser = otherUser) },
                            onReportUserClicked = { viewModel.onReportClicked() },
                        )

                        // Done hands control to onDoneClicked; while this button is on screen,
                        // back presses are consumed, so the buttons here are how the screen
                        // responds to the user.
                        PrimaryButton(
                            text = stringResource(R.string.videoSessionCallEndedDoneButtonLabel),
                            onClick = {
                                viewModel.onDoneClicked()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = AppDimensions.screenMarginSide,
                                    top = AppDimensions.marginLarge,
                                    end = AppDimensions.screenMarginSide,
                                ),
                        )

                        // The extra bottom margin of three large margins keeps the last button
                        // clear of the screen's bottom edge when the column is scrolled to its
                        // end.
                        SecondaryButton(
                            text = stringResource(R.string.videoSessionCallEndedContactSupportButtonLabel),
                            onClick = {
                                viewModel.onContactSupportClicked()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = AppDimensions.screenMarginSide,
                                    top = AppDimensions.marginLarge,
                                    end = AppDimensions.screenMarginSide,
                                    bottom = AppDimensions.marginLarge * 3,
                                ),
                        )
                    }
                }
            }
        }
    }
}
