/*
 * Loads the discussion board for one topic and exposes it to the screen as a single UiState flow.
 * The init coroutine resolves the authenticated user, then the class and topic matching the ids
 * from saved state. It then collects the repository's messages, fills in missing thumbnails and
 * publishes them. Three mutable flows (messages, dialog visibility, loading state) are combined
 * into uiStateFlow. The click handlers log analytics, close the add dialog and navigate through
 * the delegated RouteNavigator; they read the lateinit user, userClass and topic, so they must
 * only run after loading has assigned them.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fresh.materiallinkpreview.parsing.IOpenGraphMetaDataProvider
import com.google.gson.Gson
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.TopicRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.velrilix.android.data.utils.getYouTubeId
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages.AddImagesRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpdfs.AddPdfsRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.AddPostRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addquestion.AddQuestionRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.AddSkillTaskRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.SkillTaskType
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addyoutubenote.AddYoutubeNoteRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.MessageDetailsRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Navigation calls such as navigateToRoute come from the injected RouteNavigator through interface
 * delegation.
 */
@HiltViewModel
class TopicDiscussionBoardViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val topicRepository: TopicRepository,
    private val authUseCase: AuthUseCase,
    private val gson: Gson,
    private val openGraphMetaDataProvider: IOpenGraphMetaDataProvider
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Loaded bundles everything the screen needs in one snapshot, so the UI never sees a topic
     * without its user and class.
     */
    sealed class UiState {
        data class Loaded(
            val user: User,
            val topic: User.UserClass.Topic,
            val userClass: User.UserClass,
            val discussionBoardMessages: List<TopicDiscussionBoard.DiscussionBoardMessage>,
            val showAddMessageDialog: Boolean
        ) : UiState()

        data object Loading : UiState()

        data class Error(val throwable: Throwable?) : UiState()
    }

    /**
     * Unlike UiState, LoadingState.Loaded carries no data; the combine block reads the data from
     * the lateinit fields when it builds UiState.Loaded.
     */
    private sealed class LoadingState {
        data object Loaded : LoadingState()

        data object Loading : LoadingState()

        data class Error(val throwable: Throwable?) : LoadingState()
    }

    /**
     * Both ids are read once from the navigation arguments and are used only to pick the class and
     * topic out of the authenticated user.
     */
    private val topicId = TopicDiscussionBoardRoute.getTopicId(savedStateHandle)
    private val classId = TopicDiscussionBoardRoute.getUserClassId(savedStateHandle)
    /**
     * These are assigned in the init coroutine in the order user, userClass, topic; reading one
     * before its assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var user: User
    private lateinit var userClass: User.UserClass
    private lateinit var topic: User.UserClass.Topic

    /**
     * The dialog flag is toggled by onAddMessageClicked and set to false by every add action and
     * by onEmptySectionClicked.
     */
    private val mutableShowAddDialogFlow = MutableStateFlow(false)
    private val mutableMessagesFlow =
        MutableStateFlow<List<TopicDiscussionBoard.DiscussionBoardMessage>>(emptyList())
    private val mutableLoadingStateFlow = MutableStateFlow<LoadingState>(LoadingState.Loading)

    /**
     * combine re-emits whenever any source changes. For example, toggling the dialog yields a new
     * Loaded with the same messages, and a message update while Loading still yields Loading.
     */
    val uiStateFlow = combine(
        mutableMessagesFlow,
        mutableShowAddDialogFlow,
        mutableLoadingStateFlow,
    ) { messages, showDialog, loadingState ->
        when (loadingState) {
            // The lateinit fields can be read here because LoadingState.Loaded is only set after
            // user, userClass and topic have all been assigned.
            LoadingState.Loaded -> UiState.Loaded(
                user,
                topic,
                userClass,
                messages,
                showDialog
            )

            is LoadingState.Error -> UiState.Error(loadingState.throwable)
            LoadingState.Loading -> UiState.Loading
        }
    }

    init {
        mutableLoadingStateFlow.value = LoadingState.Loading

        // The coroutine lives as long as viewModelScope, so each later emission from the
        // repository flow updates the screen until the ViewModel is cleared.
        viewModelScope.launch(CoroutineName("FetchMessages") + dispatchers.default) {
            authUseCase.getAuthenticatedUser()?.let {
                user = it
                // A user without a class matching classId ends in the Error branch with a null
                // throwable.
                user.userClasses.firstOrNull { userCls -> userCls.id == classId }?.let { localUserClass ->
                    userClass = localUserClass
                    userClass.topics.firstOrNull { topicLocal -> topicLocal.id == topicId }
                        ?.let { localTopic ->
                            topic = localTopic
                            // collectLatest restarts the block for each new emission, abandoning
                            // an unfinished batch at its next suspension point.
                            topicRepository.getDiscussionBoardMessages(topic)
                                .flowOn(dispatchers.default).collectLatest { discussionMessages ->
                                    when (discussionMessages) {
                                        is LocalResult.Error -> {
                                            // On a failed fetch the messages flow keeps its
                                            // previous list, but the screen shows only the Error
                                            // state.
                                            AnalyticsUtils.logEvent("topic_discussion_board_fetch_messages_error")
                                            mutableLoadingStateFlow.value =
                                                LoadingState.Error(discussionMessages.throwable)
                                        }

                                        is LocalResult.Success -> {
                                            // Fill in missing thumbnails: YouTube preview or the link's Open Graph image
                                            discussionMessages.data.forEach { message ->
                                                message.url?.let { url ->
                                                    if (message.thumbnailImageUrl == null) {
                                                        // Messages are updated in place, and only when they
                                                        // have a url but no thumbnail. A "YOUTUBE" task
                                                        // becomes img.youtube.com/vi/<id>/hqdefault.jpg,
                                                        // with the id taken from the url by getYouTubeId.
                                                        message.thumbnailImageUrl =
                                                            when (message.skillTaskType) {
                                                                "YOUTUBE" -> "https://img.youtube.com/vi/${
                                                                    url.getYouTubeId()
                                                                }/hqdefault.jpg"

                                                                else -> {
                                                                    // Every other skillTaskType, null included, asks the
                                                                    // Open Graph provider for the page's image; this
                                                                    // runs inside the forEach, so messages are handled
                                                                    // one by one.
                                                                    try {
                                                                        openGraphMetaDataProvider.startFetchingMetadata(
                                                                            URL(url)
                                                                        ).imageUrl
                                                                    } catch (e: Exception) {
                                                                        // URL(url) throws on malformed text and the provider
                                                                        // can fail; either way the thumbnail stays null and
                                                                        // the other messages are still processed.
                                                                        e.printStackTrace()
                                                                        null
                                                                    }
                                                                }
                                                            }
                                                    }
                                                }
                                            }
                                            // The list is published before the state switches to
                                            // Loaded, so the first Loaded emission already carries
                                            // the messages rather than an empty list.
                                            mutableMessagesFlow.value = discussionMessages.data
                                            mutableLoadingStateFlow.value = LoadingState.Loaded
                                        }
                                    }
                                }
                        } ?: run {
                        // A topicId that is not among the class's topics gives an Error with no
                        // throwable.
                        mutableLoadingStateFlow.value = LoadingState.Error(null)
                    }
                } ?: run {
                    // Reached when classId matches none of the user's classes.
                    mutableLoadingStateFlow.value = LoadingState.Error(null)
                }
            } ?: run {
                // Reached when getAuthenticatedUser returns null, so user, userClass and topic
                // stay unassigned.
                mutableLoadingStateFlow.value = LoadingState.Error(null)
            }
        }
    }

    /**
     * The whole message is serialized with gson into the details route rather than passed by id.
     */
    fun onDiscussionBoardMessageClicked(discussionBoardMessage: TopicDiscussionBoard.DiscussionBoardMessage) {
        AnalyticsUtils.logEvent("topic_discussion_board_message_clicked")
        navigateToRoute(
            route = MessageDetailsRoute.route(
                gson = gson,
                message = discussionBoardMessage
            )
        )
    }

    fun onAddYoutubeNotesClicked() {
        AnalyticsUtils.logEvent("topic_discussion_board_add_youtube_notes_clicked")
        // The dialog is closed before navigating, so it is not still open when the user comes back
        // to this screen.
        mutableShowAddDialogFlow.value = false
        navigateToRoute(
            route = AddYoutubeNoteRoute.route(
                gson = gson,
                user = user,
                userClass = userClass,
                topic = topic
            )
        )
    }

    /**
     * Same pattern as the YouTube note action, but the route goes to the PDF screen with the
     * serialized user, class and topic.
     */
    fun onAddPdfNotesClicked() {
        AnalyticsUtils.logEvent("topic_discussion_board_add_pdf_notes_clicked")
        mutableShowAddDialogFlow.value = false
        navigateToRoute(
            route = AddPdfsRoute.route(
                gson = gson,
                user = user,
                userClass = userClass,
                topic = topic
            )
        )
    }

    /**
     * Opens the image upload route with the same serialized user, class and topic.
     */
    fun onAddImagesNotesClicked() {
        AnalyticsUtils.logEvent("topic_discussion_board_add_images_notes_clicked")
        mutableShowAddDialogFlow.value = false
        navigateToRoute(
            route = AddImagesRoute.route(
                gson = gson,
                user = user,
                userClass = userClass,
                topic = topic
            )
        )
    }

    /**
     * Skill task routes take only the class and topic ids plus a type, here MEDIUM for articles,
     * instead of serialized objects.
     */
    fun onAddArticleSkillTaskClicked() {
        AnalyticsUtils.logEvent("topic_discussion_board_add_article_skill_task_clicked")
        mutableShowAddDialogFlow.value = false
        navigateToRoute(
            AddSkillTaskRoute.route(
                userClassId = userClass.id,
                topicId = topic.id,
                skillTaskType = SkillTaskType.MEDIUM
            )
        )
    }

    /**
     * Same route as the article task, differing only in SkillTaskType.YOUTUBE.
     */
    fun addYoutubeSkillTaskClicked() {
        AnalyticsUtils.logEvent("topic_discussion_board_add_youtube_skill_task_clicked")
        mutableShowAddDialogFlow.value = false
        navigateToRoute(
            AddSkillTaskRoute.route(
                userClassId = userClass.id,
                topicId = topic.id,
                skillTaskType = SkillTaskType.YOUTUBE
            )
        )
    }

    /**
     * Passes the full user, class and topic objects through gson, like the note routes.
     */
    fun onAddPostClicked() {
        mutableShowAddDialogFlow.value = false
        navigateToRoute(
            route = AddPostRoute.route(
                gson = gson,
                user = user,
                userClass = userClass,
                topic = topic
            )
        )
    }

    /**
     * Opens the question editor with the same three objects.
     */
    fun onAddQuestionClicked() {
        mutableShowAddDialogFlow.value = false
        navigateToRoute(
            route = AddQuestionRoute.route(
                gson = gson,
                user = user,
                userClass = userClass,
                topic = topic
            )
        )
    }

    /**
     * Each tap flips the flag, so a second tap closes the dialog that the first one opened.
     */
    fun onAddMessageClicked() {
        mutableShowAddDialogFlow.value = !mutableShowAddDialogFlow.value
    }

    /**
     * Tapping outside the dialog only hides it; no navigation happens.
     */
    fun onEmptySectionClicked() {
        mutableShowAddDialogFlow.value = false
    }
}
