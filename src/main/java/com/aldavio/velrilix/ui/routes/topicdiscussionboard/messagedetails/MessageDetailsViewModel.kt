/*
 * Shows one discussion board message with its comments by keeping the message, the comment list,
 * the comment filter, an add-comment dialog flag and a loading state in separate state flows,
 * which uiStateFlow merges into one UiState. On creation it marks the message viewed and then
 * loads comments for the current filter. Most user actions launch a coroutine on the default
 * dispatcher, call a repository, and on success write the returned value into the matching flow,
 * leaving it unchanged on error. The message is held both in the message property and in
 * mutableMessageFlow: approve and onMessageUpdated write both, while view, like and dislike write
 * only the flow.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fresh.materiallinkpreview.parsing.IOpenGraphMetaDataProvider
import com.google.gson.Gson
import com.velrilix.android.data.cloud.request.ReportRequest
import com.velrilix.android.data.model.MessageCommentFilter
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.DiscussionBoardMessageRepository
import com.velrilix.android.data.repository.MessageCommentRepository
import com.velrilix.android.data.repository.ReportRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.velrilix.android.data.utils.getYouTubeId
import com.velrilix.android.data.utils.unFormatUris
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.editpost.EditPostRoute
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Implements RouteNavigator by forwarding every call to the injected routeNavigator, so the
 * navigateToRoute call in onEditClicked goes through that instance.
 */
class MessageDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val discussionBoardMessageRepository: DiscussionBoardMessageRepository,
    private val messageCommentRepository: MessageCommentRepository,
    private val reportRepository: ReportRepository,
    private val openGraphMetaDataProvider: IOpenGraphMetaDataProvider,
    private val gson: Gson
) : ViewModel(), RouteNavigator by routeNavigator {
    /**
     * Internal progress state that the combine block maps one-to-one onto UiState.
     */
    private sealed class LoadingState {
        object Loading : LoadingState() {
            override fun toString(): String {
                return "Loading"
            }
        }

        object Loaded : LoadingState() {
            override fun toString(): String {
                return "Loaded"
            }
        }

        data class Error(val throwable: Throwable?) : LoadingState()
    }

    /**
     * What the screen renders; Loaded is a full snapshot built fresh on each emission of the
     * combined flows.
     */
    sealed class UiState {
        object Loading : UiState() {
            override fun toString(): String {
                return "Loading"
            }
        }

        data class Loaded(
            val user: User,
            val message: TopicDiscussionBoard.DiscussionBoardMessage,
            val showAddMessageDialog: Boolean,
            val messageCommentFilter: MessageCommentFilter,
            val comments: List<TopicDiscussionBoard.DiscussionBoardMessage.Comment>
        ) : UiState()

        /**
         * A null throwable is what the combine block emits when no user is signed in.
         */
        data class Error(val throwable: Throwable?) : UiState()
    }

    /**
     * Defaults to Likes; loadMessages reads its current value at call time, so it must be set
     * before loading.
     */
    private val messageCommentFilter = MutableStateFlow<MessageCommentFilter>(MessageCommentFilter.Likes)
    /**
     * Read from the route arguments in saved state. It is a var because approve and
     * onMessageUpdated replace it, and it is the source of identifier, classId and type for loads,
     * comments and edits.
     */
    private var message = MessageDetailsRoute.getMessage(gson = gson, savedStateHandle = savedStateHandle)
    private val mutableShowAddDialogFlow = MutableStateFlow(false)
    private val mutableMessageFlow = MutableStateFlow(message)
    private val mutableCommentsFlow = MutableStateFlow<List<TopicDiscussionBoard.DiscussionBoardMessage.Comment>>(emptyList())
    /**
     * Starts as Loaded, so the first UiState shows the route message with an empty comment list
     * until comments arrive.
     */
    private val mutableLoadingStateFlow = MutableStateFlow<LoadingState>(LoadingState.Loaded)


    /**
     * combine emits whenever any of the five flows changes, and each one always holds a value, so
     * a first state appears at once. flowOn moves the whole block, including the metadata fetch
     * below, onto the default dispatcher.
     */
    val uiStateFlow: Flow<UiState> = combine(
        mutableShowAddDialogFlow,
        mutableLoadingStateFlow,
        mutableCommentsFlow,
        mutableMessageFlow,
        messageCommentFilter
    ) { showAddMessageDialog, state, comments, msg, filter ->
        when (state) {
            is LoadingState.Error -> UiState.Error(state.throwable)
            LoadingState.Loaded -> {
                // Without a signed-in user the screen gets Error(null) rather than a Loaded state.
                val user = authUseCase.getAuthenticatedUser() ?: return@combine UiState.Error(null)

                msg.url?.let {
                    msg.thumbnailImageUrl = if (msg.skillTaskType == "YOUTUBE") {
                        "https://img.youtube.com/vi/${it.getYouTubeId()}/hqdefault.jpg"
                    } else {
                        try {
                            // java.net.URL throws MalformedURLException for a bad string; that and
                            // any fetch failure are caught, leaving the thumbnail null.
                            openGraphMetaDataProvider.startFetchingMetadata(java.net.URL(it)).imageUrl
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                }

                UiState.Loaded(
                    user = user,
                    message = msg,
                    showAddMessageDialog = showAddMessageDialog,
                    messageCommentFilter = filter,
                    comments = comments
                )
            }
            LoadingState.Loading -> UiState.Loading
        }
    }.flowOn(dispatchers.default)

    /**
     * Marks the message viewed first, then loads comments, in one coroutine so the two steps run
     * in that order.
     */
    init {
        viewModelScope.launch(CoroutineName("SetDiscussionBoardMessageViewed") + dispatchers.default) {
            // With no signed-in user neither step runs and the comment list stays empty.
            val user = authUseCase.getAuthenticatedUser() ?: return@launch
            mutableMessageFlow.value =
                when (val result =
                    discussionBoardMessageRepository.setDiscussionBoardMessageViewed(mutableMessageFlow.value, user)) {
                    is LocalResult.Error -> mutableMessageFlow.value
                    is LocalResult.Success -> result.data
                }

            // The identifier comes from the message property, not the flow; a null identifier
            // skips loading.
            loadMessages(message.identifier ?: return@launch)
        }
    }

    /**
     * Fetches comments for the current filter, keeps the previous list on error, and in both cases
     * sets the loading state to Loaded.
     */
    private suspend fun loadMessages(identifier: String) {
        val filter = messageCommentFilter.value
        mutableCommentsFlow.value = when (val result = messageCommentRepository.getMessageComments(identifier, filter)) {
            is LocalResult.Error -> mutableCommentsFlow.value
            is LocalResult.Success -> result.data
        }
        mutableLoadingStateFlow.value = LoadingState.Loaded
    }

    /**
     * Returns before touching the filter when no user is signed in. Otherwise the filter is set
     * before loadMessages so the query uses the new value, and the message is marked viewed again.
     */
    fun onFilterChanged(newFilter: MessageCommentFilter) {
        viewModelScope.launch(CoroutineName("onFilterChanged") + dispatchers.default) {
            val user = authUseCase.getAuthenticatedUser() ?: return@launch
            messageCommentFilter.value = newFilter
            mutableMessageFlow.value =
                when (val result =
                    discussionBoardMessageRepository.setDiscussionBoardMessageViewed(mutableMessageFlow.value, user)) {
                    is LocalResult.Error -> mutableMessageFlow.value
                    is LocalResult.Success -> result.data
                }
            loadMessages(message.identifier ?: return@launch)
        }
    }

    /**
     * Logs an analytics event with the id, reason and report type name, then sends the report; the
     * report's result is not used.
     */
    fun onReportClicked(messageIdentifier: String, reason: String, reportType: ReportRequest.ReportType) {
        viewModelScope.launch(CoroutineName("onReportClicked") + dispatchers.default) {
            AnalyticsUtils.logEvent(
                "report_message", mapOf(
                    "message_id" to messageIdentifier, "reason" to reason, "report_type" to reportType.name
                )
            )

            reportRepository.report(messageIdentifier, reportType, reason)
        }
    }

    /**
     * Only POST and QUESTION messages open the edit route; other types do nothing. It passes the
     * message property, which reflects approve and onMessageUpdated but not the results of view,
     * like or dislike.
     */
    fun onEditClicked() {
        viewModelScope.launch(CoroutineName("onEditClicked") + dispatchers.default) {
            val user = authUseCase.getAuthenticatedUser() ?: return@launch
            when (message.type) {
                TopicDiscussionBoard.DiscussionBoardMessage.Type.POST,
                TopicDiscussionBoard.DiscussionBoardMessage.Type.QUESTION -> {
                    navigateToRoute(
                        EditPostRoute.route(gson, user, message)
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * Sends the negation of the current flag, so false becomes a request for true and the reverse.
     * On success both the property and the flow take the returned message.
     */
    fun onApproveClicked() {
        viewModelScope.launch(CoroutineName("approveSkillTaskMessage") + dispatchers.default) {
            when (val result =
                discussionBoardMessageRepository.approveSkillTaskMessage(message, !message.approvedByTeacher)) {
                is LocalResult.Error -> {
                }
                is LocalResult.Success -> {
                    message = result.data
                    mutableMessageFlow.value = message
                }
            }
        }
    }

    /**
     * Toggles the user's dislike: if dislikes is null or lacks the user's uid, a dislike is added,
     * otherwise it is removed. The != true check makes a null list count as not disliked.
     */
    fun dislikeMessageClicked() {
        viewModelScope.launch(CoroutineName("dislikeMessageClicked") + dispatchers.default) {
            val user = authUseCase.getAuthenticatedUser() ?: return@launch
            mutableMessageFlow.value =
                when (val result =
                    if (mutableMessageFlow.value.dislikes?.contains(user.uid) != true) {
                        discussionBoardMessageRepository.likeDislikeDiscussionBoardMessage(
                            false,
                            mutableMessageFlow.value,
                            user
                        )
                    } else {
                        discussionBoardMessageRepository.removeLikeDislikeDiscussionBoardMessage(
                            false,
                            mutableMessageFlow.value,
                            user
                        )
                    }) {
                    is LocalResult.Error -> mutableMessageFlow.value
                    is LocalResult.Success -> result.data
                }
        }
    }

    /**
     * Same toggle for likes: adds a like when likes is null or lacks the uid, removes it when the
     * uid is present.
     */
    fun likeMessageClicked() {
        viewModelScope.launch(CoroutineName("likeMessageClicked") + dispatchers.default) {
            val user = authUseCase.getAuthenticatedUser() ?: return@launch
            mutableMessageFlow.value =
                when (val result =
                    if (mutableMessageFlow.value.likes?.contains(user.uid) != true) {
                        discussionBoardMessageRepository.likeDislikeDiscussionBoardMessage(
                            true,
                            mutableMessageFlow.value,
                            user
                        )
                    } else {
                        discussionBoardMessageRepository.removeLikeDislikeDiscussionBoardMessage(
                            true,
                            mutableMessageFlow.value,
                            user
                        )
                    }) {
                    is LocalResult.Error -> mutableMessageFlow.value
                    is LocalResult.Success -> result.data
                }
        }
    }


    /**
     * Requires a signed-in user and a non-null message identifier; classId, name, role and
     * pictureUrl are force-unwrapped, so a null in any of them throws inside the coroutine.
     */
    fun addCommentClicked(comment: String) {
        viewModelScope.launch(CoroutineName("addCommentClicked") + dispatchers.default) {
            val user = authUseCase.getAuthenticatedUser() ?: return@launch
            // Snapshot taken before the call; on error it is written back unchanged.
            var list = mutableCommentsFlow.value
            val identifier = message.identifier ?: return@launch
            when (val result =
                messageCommentRepository.addComment(
                    user.uid,
                    comment,
                    message.classId!!,
                    identifier,
                    user.name!!,
                    user.role!!.name,
                    user.pictureUrl!!
                )) {
                is LocalResult.Error -> {
                }
                is LocalResult.Success -> {
                    // += on the read-only list builds a new list with the comment at the end,
                    // regardless of the active filter.
                    list += result.data
                }
            }
            mutableCommentsFlow.value = list
        }
    }

    /**
     * On successful deletion removes every comment whose id matches; on error the list is written
     * back unchanged.
     */
    fun onCommentDeleted(comment: TopicDiscussionBoard.DiscussionBoardMessage.Comment) {
        viewModelScope.launch(CoroutineName("onCommentDeleted") + dispatchers.default) {
            var list = mutableCommentsFlow.value
            when (messageCommentRepository.deleteComment(comment)) {
                is LocalResult.Error -> {
                }
                is LocalResult.Success -> {
                    list = list.filter { it.id != comment.id }
                }
            }
            mutableCommentsFlow.value = list
        }
    }

    /**
     * On success replaces the comment with the same id by the returned one, keeping its position;
     * on error the list stays as it was.
     */
    fun onCommentLiked(comment: TopicDiscussionBoard.DiscussionBoardMessage.Comment) {
        viewModelScope.launch(CoroutineName("onCommentLiked") + dispatchers.default) {
            var list = mutableCommentsFlow.value
            when (val result = messageCommentRepository.likeComment(comment)) {
                is LocalResult.Error -> {
                }
                is LocalResult.Success -> {
                    list = list.map {
                        if (it.id == result.data.id) result.data else it
                    }
                }
            }
            mutableCommentsFlow.value = list
        }
    }

    /**
     * Takes the message JSON passed back through the back stack, reverses the URI formatting with
     * unFormatUris, parses it, and replaces both the property and the flow so later edits and
     * loads use it.
     */
    fun onMessageUpdated(latestBackStackMessageState: String) {
        message = gson.fromJson(
            latestBackStackMessageState.unFormatUris(),
            TopicDiscussionBoard.DiscussionBoardMessage::class.java
        )

        mutableMessageFlow.value = message
    }

}
