/*
 * Drives the screen shown after a video session ends: it loads the signed-in user, the session and
 * the other participant, collects a short feedback questionnaire, and logs the answers to
 * analytics. On creation, the init block marks the session completed, fetches it, picks the other
 * participant by role, loads that profile, and only then publishes a non-loading UiState with a
 * third, role-specific question appended. The screen reads uiStateFlow and calls the handlers, and
 * each handler replaces the whole UiState with an edited copy. onDoneClicked reads the selected
 * options, logs them with the free-text note, and navigates back with a flag saying feedback was
 * given.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncallended

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.cloud.response.RequestVideoSessionResponse
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.UserMessagingRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.repository.VideoSessionRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.profile.ProfileRoute
import com.aldavio.velrilix.ui.routes.profile.ProfileViewModel
import com.aldavio.velrilix.ui.routes.supportchat.SupportChatRoute
import com.aldavio.velrilix.ui.routes.usermessaging.UserMessagingRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Implements RouteNavigator by delegating to the injected instance, so the navigateToRoute and
 * navigateUp calls below forward to it.
 */
@HiltViewModel
class VideoSessionCallEndedViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val gson: Gson,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val userRepository: UserRepository,
    private val videoSessionRepository: VideoSessionRepository,
    private val userMessagingRepository: UserMessagingRepository,
    ) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Single holder of UI state; handlers write a new copy instead of changing nested lists,
     * because the data classes hold read-only lists.
     */
    private val mutableUiStateFlow = MutableStateFlow(UiState())
    /**
     * Read-only view of the state for the screen.
     */
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    /**
     * Read from the navigation arguments in savedStateHandle; used to mark and fetch the session
     * and as the analytics session_id.
     */
    val sessionId = VideoSessionCallEndedRoute.getSessionId(savedStateHandle = savedStateHandle)

    init {
        // Runs on the default dispatcher. Any early return below leaves isLoading true and the
        // questionnaire at its two default questions.
        viewModelScope.launch(CoroutineName("Get Teacher Name") + dispatchers.default) {
            // Without an authenticated user nothing is loaded, and the session is not marked
            // completed.
            val user = authUseCase.getAuthenticatedUser() ?: return@launch

            // The session is marked completed before it is fetched, whether or not the later
            // fetches succeed.
            videoSessionRepository.markSessionAsCompleted(sessionId)

            val result = videoSessionRepository.getVideoSession(sessionId)
            // An Error result is printed and ends loading here.
            if (result is LocalResult.Error) {
                println("Error getting session")
                return@launch
            }

            // Any other non-Success result ends silently. After this check result is smart-cast to
            // Success, which is why the else branch below reads result.data without a cast.
            if (result !is LocalResult.Success) return@launch

            // A teacher talks to the session's first student, anyone else to the teacher
            val otherUserId = when (user.role) {
                is User.Role.Teacher -> (result as LocalResult.Success)
                    .data.videoSession.students
                    .firstOrNull()?.id
                else -> (result.data).videoSession.teacher.id
            } ?: return@launch

            // State is published only on Success; an Error is printed and the screen stays
            // loading.
            val otherUser = userRepository.getUserProfile(otherUserId)
            if (otherUser is LocalResult.Error) {
                println("Error getting other user")
            } else if (otherUser is LocalResult.Success) {
                // Publishes everything in one assignment and appends a third question worded for
                // teachers or for others, so the list grows from two to three; onDoneClicked
                // reports it as question_3_response.
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoading = false,
                    authUser = user,
                    otherUser = (otherUser.data),
                    session = (result as LocalResult.Success).data,
                    callEndedQuestionnaire = mutableUiStateFlow.value.callEndedQuestionnaire.copy(
                        callEndedQuestions = mutableUiStateFlow.value.callEndedQuestionnaire.callEndedQuestions + UiState.CallEndedQuestionnaire.CallEndedQuestion(
                            question = if (user.role is User.Role.Teacher) "How much could you teach in this session?" else "How much did you learn from this session?",
                            options = listOf(
                                UiState.CallEndedQuestionnaire.CallEndedQuestion.CallEndedQuestionOption(
                                    text = "A lot",
                                    isSelected = false,
                                ),
                                UiState.CallEndedQuestionnaire.CallEndedQuestion.CallEndedQuestionOption(
                                    text = "Some",
                                    isSelected = false,
                                ),
                                UiState.CallEndedQuestionnaire.CallEndedQuestion.CallEndedQuestionOption(
                                    text = "Not much",
                                    isSelected = false,
                                ),
                            )
                        )
                    )
                )
            }
        }
    }

    /**
     * Single-choice selection: rebuilds one question's options so only optionIndex is selected.
     * Example: questionIndex 1 with optionIndex 2 marks Not Easy and clears Easy and Okay. A
     * questionIndex outside the list throws; an optionIndex outside the options clears every
     * option of that question.
     */
    fun onQuestionnaireQuestionAnswerSelected(
        questionIndex: Int,
        optionIndex: Int,
    ) {
        // Mutable copies leave the current state object untouched. StateFlow only emits a value
        // that is unequal to the current one, so selecting the option that is already selected
        // emits nothing.
        val newCallEndedQuestionnaireQuestions = mutableUiStateFlow
            .value
            .callEndedQuestionnaire
            .callEndedQuestions
            .toMutableList()

        val newCallEndedQuestionnaireQuestionOptions = newCallEndedQuestionnaireQuestions[questionIndex]
            .options
            .toMutableList()

        newCallEndedQuestionnaireQuestionOptions.forEachIndexed { index, option ->
            newCallEndedQuestionnaireQuestionOptions[index] = option.copy(
                isSelected = index == optionIndex
            )
        }

        // Writes the question back with its rebuilt options. The outer copies below then rebuild
        // the questionnaire and the UiState around it.
        newCallEndedQuestionnaireQuestions[questionIndex] = newCallEndedQuestionnaireQuestions[questionIndex]
            .copy(
                options = newCallEndedQuestionnaireQuestionOptions
            )

        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            callEndedQuestionnaire = mutableUiStateFlow.value.callEndedQuestionnaire.copy(
                callEndedQuestions = newCallEndedQuestionnaireQuestions
            )
        )
    }

    fun onAnythingElseChanged(newAnythingElse: String) {
        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            anythingElse = newAnythingElse
        )
    }

    /**
     * Builds the profile route from the user with gson and opens it as another user's profile.
     */
    fun onUserProfileClicked(user: User) {
        navigateToRoute(
            route = ProfileRoute.route(
                gson = gson,
                user = user,
                profileType = ProfileViewModel.ProfileType.OtherUser,
            ),
        )
    }

    fun onMessageUserClicked(authUser: User, otherUser: User) {
        // Looks up the message board for the two users on the default dispatcher. If the board has
        // no id, nothing happens and no error is shown.
        viewModelScope.launch(CoroutineName("Message User") + dispatchers.default) {
            val userMessageBoard = userMessagingRepository.getUserMessageBoardFromUsers(authUser, otherUser)

            userMessageBoard.id?.let {
                navigateToRoute(route = UserMessagingRoute.route(messagingBoardId = it))
            }
        }
    }

    fun onReportClicked() {
    }

    fun onContactSupportClicked() {
        // The event is logged before navigating.
        AnalyticsUtils.logEvent("video_session_ended_contact_support_clicked")
        navigateToRoute(route = SupportChatRoute.route)
    }

    fun onDoneClicked() {
        // Only logs feedback and navigates back; the session itself was already marked completed
        // in init.
        viewModelScope.launch(CoroutineName("Mark Session As Completed") + dispatchers.default) {
            // getOrNull keeps out-of-range indices from throwing. Before the profile loads there
            // are only two questions, so the third answer is null; an unanswered question also
            // gives null.
            val questionOneAnswer = mutableUiStateFlow
                .value
                .callEndedQuestionnaire
                .callEndedQuestions
                .getOrNull(0)?.options
                ?.firstOrNull { it.isSelected }
                ?.text

            val questionTwoAnswer = mutableUiStateFlow
                .value
                .callEndedQuestionnaire
                .callEndedQuestions
                .getOrNull(1)?.options
                ?.firstOrNull { it.isSelected }
                ?.text

            val questionThreeAnswer = mutableUiStateFlow
                .value
                .callEndedQuestionnaire
                .callEndedQuestions
                .getOrNull(2)?.options
                ?.firstOrNull { it.isSelected }
                ?.text

            // toString turns a null answer into the text "null". The feedback entry holds the
            // whole questionnaire as JSON, including the options that were not selected.
            AnalyticsUtils.logEvent(
                "video_session_call_ended_feedback",
                params = mapOf(
                    "session_id" to sessionId,
                    "feedback" to gson.toJson(mutableUiStateFlow.value.callEndedQuestionnaire),
                    "anything_else" to mutableUiStateFlow.value.anythingElse,
                    "question_1_response" to questionOneAnswer.toString(),
                    "question_2_response" to questionTwoAnswer.toString(),
                    "question_3_response" to questionThreeAnswer.toString(),
                ),
            )
            // Returns to the previous screen and hands it the sessionEndedFeedBackGiven key with
            // the value "true" through the navigator.
            navigateUp(
                savedStateHandleKeyValue = Pair("sessionEndedFeedBackGiven", "true")
            )
        }
    }

    /**
     * The defaults describe the loading screen: no users or session, an empty note, and the two
     * questions shared by every role. init appends the third question.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val authUser: User? = null,
        val otherUser: User? = null,
        val session: RequestVideoSessionResponse? = null,
        val anythingElse: String = "",
        val callEndedQuestionnaire: CallEndedQuestionnaire = CallEndedQuestionnaire(
            callEndedQuestions = listOf(
                CallEndedQuestionnaire.CallEndedQuestion(
                    question = "How was the overall experience?",
                    options = listOf(
                        CallEndedQuestionnaire.CallEndedQuestion.CallEndedQuestionOption(
                            text = "Good",
                            isSelected = false,
                        ),
                        CallEndedQuestionnaire.CallEndedQuestion.CallEndedQuestionOption(
                            text = "Okay",
                            isSelected = false,
                        ),
                        CallEndedQuestionnaire.CallEndedQuestion.CallEndedQuestionOption(
                            text = "Bad",
                            isSelected = false,
                        ),
                    )
                ),
                CallEndedQuestionnaire.CallEndedQuestion(
                    question = "How easy was it to join and use the video call feature in our app?",
                    options = listOf(
                        CallEndedQuestionnaire.CallEndedQuestion.CallEndedQuestionOption(
                            text = "Easy",
                            isSelected = false,
                        ),
                        CallEndedQuestionnaire.CallEndedQuestion.CallEndedQuestionOption(
                            text = "Okay",
                            isSelected = false,
                        ),
                        CallEndedQuestionnaire.CallEndedQuestion.CallEndedQuestionOption(
                            text = "Not Easy",
                            isSelected = false,
                        ),
                    )
                )
            )
        )
    ) {
        // Questions keep their display order, and onQuestionnaireQuestionAnswerSelected and
        // onDoneClicked address them by list index.
        data class CallEndedQuestionnaire(
            val callEndedQuestions: List<CallEndedQuestion>
        ) {
            data class CallEndedQuestion(
                val question: String,
                val options: List<CallEndedQuestionOption>,
            ) {
                /**
                 * isSelected is the only field that changes. After any selection through
                 * onQuestionnaireQuestionAnswerSelected, at most one option per question is true.
                 */
                data class CallEndedQuestionOption(
                    val text: String,
                    val isSelected: Boolean
                )
            }
        }
    }
}
