/*
 * Backs a screen showing one school discussion-board message with its comments. It decodes the
 * message from saved state, records a view by the signed-in user, loads comments under the chosen
 * filter, and handles likes, dislikes, new or deleted comments, reports and edits. Five
 * MutableStateFlows are combined into one UiState flow computed on the default dispatcher. The
 * `message` field mirrors mutableMessageFlow and is replaced only by repository results or a
 * back-stack update. The handlers that read `user` rely on the init coroutine or a uiStateFlow
 * collection having set it first.
 */
package com.aldavio.velrilix.ui.routes.school.messagedetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.velrilix.android.data.cloud.request.ReportRequest
import com.velrilix.android.data.model.MessageCommentFilter
import com.velrilix.android.data.model.SchoolDiscussionBoardMessage
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.MessageCommentRepository
import com.velrilix.android.data.repository.ReportRepository
import com.velrilix.android.data.repository.SchoolRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.velrilix.android.data.utils.unFormatUris

import javax.inject.Inject

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Navigation calls such as navigateToRoute in onEditClicked are delegated to routeNavigator.
 */
class SchoolMessageDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val schoolRepository: SchoolRepository,
    private val authUseCase: AuthUseCase,
    private val messageCommentRepository: MessageCommentRepository,
    private val reportRepository: ReportRepository,
    private val gson: Gson
) : ViewModel() , RouteNavigator by routeNavigator {

    /**
     * Reading this before assignment throws; both places that assign it check isInitialized first.
     */
    private lateinit var user: User
    /**
     * Defaults to Likes; loadMessages reads the current value each time it fetches comments.
     */
    private val messageCommentFilter = MutableStateFlow<MessageCommentFilter>(
        MessageCommentFilter.Likes
    )
    /**
     * The latest known message; the like and dislike handlers build their updated copies from this
     * field, not from the flow.
     */
    private var message =
        SchoolMessageDetailsRoute.getMessage(gson, savedStateHandle)

    private val mutableShowAddDialogFlow = MutableStateFlow(false)
    private val mutableMessageFlow = MutableStateFlow(message)
    private val mutableCommentsFlow =
        MutableStateFlow<List<TopicDiscussionBoard.DiscussionBoardMessage.Comment>>(
            emptyList()
        )
    /**
     * Starts as Loaded, so the message renders before comments arrive.
     */
    private val mutableLoadingStateFlow = MutableStateFlow<LoadingState>(LoadingState.Loaded)
    /**
     * Emits a new UiState whenever any of the five flows changes, resolving the user first if
     * needed.
     */
    val uiStateFlow: Flow<UiState> = combine(
        mutableShowAddDialogFlow,
        mutableLoadingStateFlow,
        mutableCommentsFlow,
        mutableMessageFlow,
        messageCommentFilter
    ) { showAddMessageDialog, state, comments, message, filter ->
        if (!this@SchoolMessageDetailsViewModel::user.isInitialized) {
            // With no authenticated user this emission becomes Error(null); the next emission
            // tries to resolve the user again.
            user = authUseCase.getAuthenticatedUser() ?: return@combine UiState.Error(null)
        }
        when (state) {
            is LoadingState.Error -> UiState.Error(state.throwable)
            LoadingState.Loaded -> UiState.Loaded(
                user,
                message,
                showAddMessageDialog,
                filter,
                comments
            )

            LoadingState.Loading -> UiState.Loading
        }
    }.flowOn(dispatchers.default)

    init {
        // Marks the message as viewed, then loads its comments, in that order, on the default
        // dispatcher.
        viewModelScope.launch(CoroutineName("SetDiscussionBoardMessageViewed") + dispatchers.default) {
            if (!this@SchoolMessageDetailsViewModel::user.isInitialized) {
                user = authUseCase.getAuthenticatedUser() ?: return@launch
            }
            // A Set keeps each uid once, so repeat visits don't inflate the count: views [a, b]
            // with user b stays at 2, with user c becomes 3.
            val existingViews = message.views?.toSet() ?: emptyList<String>().toSet()
            val updatedViews = existingViews.plus(user.uid)
            val updatedMessage = message.copy(
                views = updatedViews.toList(),
                viewsCount = updatedViews.size
            )

            // On error the flow keeps its current value and the field is left unchanged.
            val result = schoolRepository.updateSchoolDiscussionBoardMessage(updatedMessage)

            mutableMessageFlow.value = when (result) {
                is LocalResult.Error -> mutableMessageFlow.value
                is LocalResult.Success -> {
                    message = result.data
                    result.data
                }
            }
            // With a null identifier no comments are fetched and the list stays empty.
            message.identifier?.let { loadMessages(it) }
        }
    }

    /**
     * Fetches comments for the filter current at call time; on error the previous list is kept.
     */
    private suspend fun loadMessages(identifier: String) {
        val filter = messageCommentFilter.value
        mutableCommentsFlow.value =
            when (val result = messageCommentRepository.getMessageComments(identifier, filter)) {
                is LocalResult.Error -> mutableCommentsFlow.value
                is LocalResult.Success -> result.data
            }
        mutableLoadingStateFlow.value = LoadingState.Loaded
    }

    /**
     * The filter is set before loading so loadMessages picks up the new value.
     */
    fun onFilterChanged(newFilter: MessageCommentFilter) {
        viewModelScope.launch(CoroutineName("onFilterChanged") + dispatchers.default) {
            messageCommentFilter.value = newFilter
            message.identifier?.let { loadMessages(it) }
        }
    }

    /**
     * Removes any existing like by this user, then toggles the dislike. Example: likes [u],
     * likesCount 3, dislikes [], dislikesCount 0 gives likes [], likesCount 2, dislikes [u],
     * dislikesCount 1. A null count becomes 0 when removing and 1 when adding.
     */
    fun dislikeMessageClicked() {
        viewModelScope.launch(CoroutineName("dislikeMessageClicked") + dispatchers.default) {
            // This local shadows the field; the field changes only on a successful update, through
            // the qualified assignment below.
            var message = message.let {
                if (it.likes?.contains(user.uid) == true) {
                    it.copy(
                        likes = it.likes?.minus(user.uid) ?: emptyList(),
                        likesCount = it.likesCount?.minus(1) ?: 0
                    )
                } else it
            }

            message = message.let {
                if (it.dislikes?.contains(user.uid) == true) {
                    it.copy(
                        dislikes = it.dislikes?.minus(user.uid) ?: emptyList(),
                        dislikesCount = message.dislikesCount?.minus(1) ?: 0
                    )
                } else it.copy(
                    dislikes = it.dislikes?.plus(user.uid) ?: listOf(user.uid),
                    dislikesCount = it.dislikesCount?.plus(1) ?: 1
                )
            }

            // Nothing changes on screen until the repository succeeds; a failure leaves both flow
            // and field as they were.
            val result = schoolRepository.updateSchoolDiscussionBoardMessage(message)

            mutableMessageFlow.value = when (result) {
                is LocalResult.Error -> mutableMessageFlow.value
                is LocalResult.Success -> {
                    this@SchoolMessageDetailsViewModel.message = result.data
                    result.data
                }
            }
        }
    }

    /**
     * Mirror of dislikeMessageClicked: toggles the like and clears any dislike by this user, so a
     * user never ends up with both.
     */
    fun likeMessageClicked() {
        viewModelScope.launch(CoroutineName("likeMessageClicked") + dispatchers.default) {
            var message = message.let {
                if (it.likes?.contains(user.uid) == true) {
                    it.copy(
                        likes = it.likes?.minus(user.uid) ?: emptyList(),
                        likesCount = it.likesCount?.minus(1) ?: 0
                    )
                } else it.copy(
                    likes = it.likes?.plus(user.uid) ?: listOf(user.uid),
                    likesCount = it.likesCount?.plus(1) ?: 1
                )
            }

            message = message.let {
                if (it.dislikes?.contains(user.uid) == true) {
                    it.copy(
                        dislikes = it.dislikes?.minus(user.uid) ?: emptyList(),
                        dislikesCount = message.dislikesCount?.minus(1) ?: 0
                    )
                } else it
            }

            val result = schoolRepository.updateSchoolDiscussionBoardMessage(message)

            mutableMessageFlow.value = when (result) {
                is LocalResult.Error -> mutableMessageFlow.value
                is LocalResult.Success -> {
                    this@SchoolMessageDetailsViewModel.message = result.data
                    result.data
                }
            }
        }
    }

    /**
     * Adds a comment and appends the repository's returned comment to the current list.
     */
    fun addCommentClicked(comment: String) {
        viewModelScope.launch(CoroutineName("addCommentClicked") + dispatchers.default) {
            var messages = mutableCommentsFlow.value
            val identifier = message.identifier
            if (identifier != null) {
                // The user's name, role and picture URL must be non-null here; `!!` throws
                // otherwise.
                val result = messageCommentRepository.addComment(
                    user.uid,
                    comment,
                    message.schoolId,
                    identifier,
                    user.name!!,
                    user.role!!.name,
                    user.pictureUrl!!
                )
                if (result is LocalResult.Success) {
                    // Appended at the end whatever the active filter's order; a later reload
                    // re-sorts.
                    messages = messages + result.data
                }
            }
            // Written back even on failure or null identifier, then unchanged.
            mutableCommentsFlow.value = messages
        }
    }

    /**
     * Removes by id only after the repository confirms the delete.
     */
    fun onCommentDeleted(comment: TopicDiscussionBoard.DiscussionBoardMessage.Comment) {
        viewModelScope.launch(CoroutineName("onCommentDeleted") + dispatchers.default) {
            var messages = mutableCommentsFlow.value
            val result = messageCommentRepository.deleteComment(comment)
            if (result is LocalResult.Success) {
                messages = messages.filter {
                    it.id != comment.id
                }
            }
            mutableCommentsFlow.value = messages
        }
    }

    /**
     * Passes the message, serialized with gson, to the edit/delete route.
     */
    fun onEditClicked(message: SchoolDiscussionBoardMessage) {
        navigateToRoute(
            SchoolMessageEditOrDeleteRoute.route(gson, message)
        )
    }

    /**
     * Logs an analytics event, then files the report; nothing happens if the message has no
     * identifier.
     */
    fun onReportClicked(message: SchoolDiscussionBoardMessage, reason: String) {
        viewModelScope.launch(CoroutineName("onReportClicked") + dispatchers.default) {
            message.identifier?.let {
                AnalyticsUtils.logEvent(
                    "school_message_reported", mapOf(
                        "reason" to reason,
                        "message_id" to it,
                        "sender_id" to message.sender?.userId.toString(),
                        "message" to message.message
                    )
                )
                reportRepository.report(
                    it,
                    ReportRequest.ReportType.SCHOOL_MESSAGE,
                    reason
                )
            }
        }
    }

    /**
     * Same flow as onReportClicked but for a comment, which always has an id.
     */
    fun onCommentReported(comment: TopicDiscussionBoard.DiscussionBoardMessage.Comment, reason: String) {
        viewModelScope.launch(CoroutineName("onCommentReported") + dispatchers.default) {
            AnalyticsUtils.logEvent("comment_reported", mapOf(
                "reason" to reason,
                "comment_id" to comment.id,
                "sender_id" to comment.sender.userId
            ))
            reportRepository.report(
                comment.id,
                ReportRequest.ReportType.COMMENT,
                reason
            )
        }
    }

    /**
     * Replaces the comment whose id matches the repository's returned copy; on failure or no match
     * the list is unchanged.
     */
    fun onCommentLiked(comment: TopicDiscussionBoard.DiscussionBoardMessage.Comment) {
        viewModelScope.launch(CoroutineName("onCommentLiked") + dispatchers.default) {
            var messages = mutableCommentsFlow.value
            val result = messageCommentRepository.likeComment(comment)
            if (result is LocalResult.Success) {
                messages = messages.map {
                    if (it.id == result.data.id) {
                        result.data
                    } else {
                        it
                    }
                }
            }
            mutableCommentsFlow.value = messages
        }
    }

    /**
     * Takes the message JSON returned from the back stack, reverses the URI formatting, and parses
     * it; both field and flow are replaced so later likes build on the edited message.
     */
    fun onMessageUpdated(latestBackStackMessageState: String) {
        message = gson.fromJson(
            latestBackStackMessageState.unFormatUris(),
            SchoolDiscussionBoardMessage::class.java
        )
        mutableMessageFlow.value = message
    }

    /**
     * Internal progress of comment loading, mapped one-to-one onto UiState in the combine.
     */
    private sealed class LoadingState {
        object Loading : LoadingState()

        object Loaded : LoadingState()

        data class Error(val throwable: Throwable?) : LoadingState()
    }

    /**
     * The single state the screen renders; Loaded carries everything it needs at once.
     */
    sealed class UiState {
        object Loading : UiState()

        data class Loaded(
            val user: User,
            val message: SchoolDiscussionBoardMessage,
            val showAddMessageDialog: Boolean,
            val messageCommentFilter: MessageCommentFilter,
            val comments: List<TopicDiscussionBoard.DiscussionBoardMessage.Comment>
        ) : UiState()

        data class Error(val throwable: Throwable?) : UiState()
    }
}
