/*
 * Drives a screen that adds a skill task to a topic's discussion board. On creation it loads the
 * signed-in user, the class and topic named by the navigation arguments, and the tutorial count,
 * then publishes the result through one StateFlow. Form handlers keep private copies of title,
 * url, assigned-by and drop-down visibility, and copy each change into the state. onAddClicked
 * builds a SKILLTASK message from those copies and from the class and topic loaded at start, sends
 * it through the repository, and navigates back on success. Back presses close an open drop-down
 * before they leave the screen.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask

import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.DiscussionBoardMessageRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.velrilix.android.data.utils.toLocalSpanStyles
import java.time.OffsetDateTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull

/**
 * Implements RouteNavigator by delegating to the injected navigator, so only navigateUp is
 * overridden here.
 */
class AddSkillTaskViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    val settingsManager: SettingsManager,
    private val authUseCase: AuthUseCase,
    private val discussionBoardRepository: DiscussionBoardMessageRepository
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Immutable snapshot the screen renders; every change goes through copy on the current value,
     * so fields a handler leaves out keep their last value.
     */
    data class UiState(
        val isLoadingClassTopic: Boolean = false,
        val isLoadingAddingSkillTask: Boolean = false,
        val showTutorial: Boolean = false,
        val hasErrorAddingSkillTask: Boolean = false,
        val hasErrorLoadingClassTopic: Boolean = false,
        val user: User? = null,
        val userClassLecture: User.UserClass.Topic? = null,
        val userClass: User.UserClass? = null,
        val showTypeDropDown: Boolean = false,
        val title: String? = null,
        val description: AnnotatedString? = null,
        val url: String? = null,
        val skillTaskType: SkillTaskType,
        val assignedBy: AssignedBy = AssignedBy.SELF,
    )

    /**
     * Private mirror of the drop-down flag; handlers change this first and then copy it into the
     * state, so the two stay equal.
     */
    private var showTypeDropDown: Boolean = false

    private var userClass: User.UserClass? = null
    private var topic: User.UserClass.Topic? = null
    /**
     * Route arguments are read once from the saved state, so they survive process recreation;
     * skillTaskType has no default in UiState and seeds the first state below.
     */
    private var skillTaskType = AddSkillTaskRoute.getSkillTaskType(savedStateHandle)
    private var topicId = AddSkillTaskRoute.getTopicId(savedStateHandle)
    private val userClassId = AddSkillTaskRoute.getUserClassId(savedStateHandle)
    private var title: String? = null
    private var url: String? = null
    private var assignedBy: AssignedBy = AssignedBy.SELF

    /**
     * The mutable flow stays private and is exposed read-only, so only this class can change the
     * state.
     */
    private val mutableUiStateFlow = MutableStateFlow(UiState(skillTaskType = skillTaskType))
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    init {
        viewModelScope.launch(
            context = CoroutineName("getTopicWhenAddingNewSkillTask") + dispatchers.default,
        ) {
            // With no signed-in user, nothing else can load, so the load is flagged as failed at
            // once.
            val user = authUseCase.getAuthenticatedUser()
            if (user == null) {
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoadingClassTopic = false,
                    hasErrorLoadingClassTopic = true,
                )
                return@launch
            }
            // Reads the first emitted tutorial count, using 0 when the flow ends without a value;
            // the tutorial shows while the count is below 10, so a count of 9 shows it and 10
            // hides it.
            val numberOfTimesTutorialShown = runBlocking {
                settingsManager.skillTaskAddingTutorialSeenCountFlow.firstOrNull()
            } ?: 0
            // Finds the class by the route's id; if none matches, the load fails here and the
            // topic lookup never runs.
            user.userClasses.find { it.id == userClassId }?.let {
                userClass = it
            } ?: run {
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoadingClassTopic = false,
                    showTutorial = numberOfTimesTutorialShown < 10,
                    hasErrorLoadingClassTopic = true,
                )
                return@launch
            }
            // The topic must belong to the class found above; if the id is missing from that
            // class, the load is flagged as failed.
            userClass?.topics?.find { it.id == topicId }?.let {
                topic = it
            } ?: run {
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoadingClassTopic = false,
                    hasErrorLoadingClassTopic = true,
                )
                return@launch
            }
            // Only here, with both lookups done, are user and class published and the error flag
            // cleared.
            topic?.let {
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoadingClassTopic = false,
                    showTutorial = numberOfTimesTutorialShown < 10,
                    user = user,
                    hasErrorLoadingClassTopic = false,
                    userClass = userClass,
                )
            }
        }
    }

    /**
     * A back press with the drop-down open only closes it; otherwise the click is logged and
     * navigation is passed to the delegate.
     */
    override fun navigateUp(savedStateHandleKeyValue: Pair<String, String>?) {
        if (showTypeDropDown) {
            showTypeDropDown = false
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                showTypeDropDown = showTypeDropDown,
            )
        } else {
            AnalyticsUtils.logEvent("add_skill_task_back_clicked")
            routeNavigator.navigateUp()
        }
    }

    /**
     * Shown means hidden for the rest of the session; the stored count is raised by one in the
     * background, and the state is cleared at once without waiting for it.
     */
    fun onTutorialShown() {
        AnalyticsUtils.logEvent("add_skill_task_tutorial_shown")
        viewModelScope.launch(
            context = CoroutineName("onTutorialShown") + dispatchers.default,
        ) {
            // Reads the current count again, not the value read in init, so the stored count goes
            // up by one from its latest value.
            val numberOfTimesTutorialShown = runBlocking {
                settingsManager.skillTaskAddingTutorialSeenCountFlow.firstOrNull()
            } ?: 0
            settingsManager.updateYoutubeSkillTaskAddingTutorialSeenCount(
                numberOfTimesTutorialShown + 1,
            )
        }
        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            showTutorial = false,
        )
    }

    /**
     * Each keystroke is logged with its text and kept in the field that onAddClicked reads.
     */
    fun onTitleChanged(title: String) {
        AnalyticsUtils.logEvent(
            "skill_task_title_changed", mapOf("title" to title)
        )
        this.title = title
        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            title = title,
        )
    }

    /**
     * Besides the url, the state gets the type fixed at creation again, so the state keeps the
     * route's type.
     */
    fun onUrlChanged(url: String) {
        AnalyticsUtils.logEvent(
            "skill_task_url_changed", mapOf("url" to url)
        )
        this.url = url
        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            url = url,
            skillTaskType = skillTaskType,
        )
    }

    /**
     * Choosing an option also closes the drop-down, so a single selection finishes the
     * interaction.
     */
    fun onAssignedByChanged(assignedBy: AssignedBy) {
        AnalyticsUtils.logEvent(
            "skill_task_assigned_by_changed", mapOf("assignedBy" to assignedBy.name)
        )
        this.assignedBy = assignedBy
        showTypeDropDown = false
        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            showTypeDropDown = showTypeDropDown,
            assignedBy = assignedBy,
        )
    }

    /**
     * Toggles, so a second click on the box closes an open drop-down.
     */
    fun onSkillTypeBoxClicked() {
        showTypeDropDown = !showTypeDropDown
        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            showTypeDropDown = showTypeDropDown,
        )
    }

    /**
     * A click anywhere on the layout closes the drop-down and leaves every other field as it is.
     */
    fun onLayoutClicked() {
        showTypeDropDown = false
        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            showTypeDropDown = showTypeDropDown,
        )
    }

    /**
     * The description comes in as a parameter and not from state, because its span styles must be
     * copied into the message.
     */
    fun onAddClicked(description: AnnotatedString) {
        AnalyticsUtils.logEvent("add_skill_task_clicked")
        viewModelScope.launch(
            context = CoroutineName("addSkillTask") + dispatchers.default,
        ) {
            // Any earlier error is cleared when a new attempt starts, so an old failure does not
            // stay on screen during a retry.
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                isLoadingAddingSkillTask = true,
                hasErrorAddingSkillTask = false,
            )
            // The user is fetched again at send time instead of reusing the one from init, and
            // sending fails if no one is signed in now.
            val user = authUseCase.getAuthenticatedUser() ?: run {
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoadingAddingSkillTask = false,
                    hasErrorAddingSkillTask = true,
                )
                return@launch
            }
            // Local copies of the mutable fields allow the null checks to smart-cast and keep the
            // values fixed for the rest of this coroutine; both stay null if the init load failed.
            val topic = topic
            val userClass = userClass
            if (topic == null || userClass == null) {
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoadingAddingSkillTask = false,
                    hasErrorAddingSkillTask = true,
                )
                return@launch
            }

            // One timestamp is taken here and used as the message's creation date.
            val offsetDateTime = OffsetDateTime.now()

            // The bare null is the positional modifiedDate, between createdDate and tags, so its
            // place in the list matters.
            val newMessage = TopicDiscussionBoard.DiscussionBoardMessage(
                topicId = topic.id,
                message = description.text,
                url = url,
                type = TopicDiscussionBoard.DiscussionBoardMessage.Type.SKILLTASK,
                senderUserId = user.uid,
                sender = TopicDiscussionBoard.DiscussionBoardMessage.Sender(
                    userId = user.uid,
                    profileType = user.role,
                    name = user.name.orEmpty(),
                    pictureUrl = user.pictureUrl,
                ),
                createdDate = offsetDateTime,
                null,
                tags = topic.tags,
                skillTaskType = skillTaskType.name,
                title = title,
                assignedBy = assignedBy.name,
                classId = userClass.id,
            )
            // Span styles are assigned after construction and converted to the local form, so
            // formatting from the editor is saved with the plain text.
            newMessage.spanStyles = description.spanStyles.toLocalSpanStyles()
            // The repository reports failure as a LocalResult instead of throwing, so both
            // outcomes are handled here.
            when (val result = discussionBoardRepository.addMessageToTopicDiscussionBoard(newMessage)) {
                is LocalResult.Error -> {
                    // A null throwable or message is logged as the text "null", because toString
                    // is called on the nullable result.
                    AnalyticsUtils.logEvent(
                        "add_skill_task_error", mapOf("error" to result.throwable?.message.toString())
                    )
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        isLoadingAddingSkillTask = false,
                        hasErrorAddingSkillTask = true,
                    )
                }
                is LocalResult.Success -> {
                    // On success, the flags are reset before navigateUp so the loading indicator
                    // is cleared when the screen leaves.
                    AnalyticsUtils.logEvent("add_skill_task_success")
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        isLoadingAddingSkillTask = false,
                        hasErrorAddingSkillTask = false,
                    )
                    navigateUp()
                }
            }
        }
    }

    /**
     * Called after the screen shows the error, so the same failure is not shown again on the next
     * state emission.
     */
    fun shownError() {
        AnalyticsUtils.logEvent("add_skill_task_error_shown")
        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            hasErrorAddingSkillTask = false,
        )
    }
}
