/*
 * Holds the state of a screen where a user drafts a note for a topic's discussion board, with a
 * title, a description and attached pdfs, and then posts it. The user, topic and class are read
 * once from the saved navigation arguments, and every UiState the view model emits copies them.
 * onUploadPdf shows each pdf as loading while the repository uploads it, then swaps in the remote
 * url or drops the entry on failure. onAddMessageClicked checks the draft, posts the message with
 * the pdf urls, clears the draft and navigates up. Check and request failures go to the separate
 * addMediaState flow.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpdfs

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage.Sender
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage.Type
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage.ViewStatus
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.DiscussionBoardMessageRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import java.time.OffsetDateTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Navigation calls made on this view model are delegated to the injected routeNavigator, which is
 * the same object used for navigateUp after a post.
 */
class AddPdfsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val discussionBoardMessageRepository: DiscussionBoardMessageRepository,
    gson: Gson
) : ViewModel(),
    RouteNavigator by routeNavigator {

    /**
     * These three values are decoded with gson from savedStateHandle at construction, so the route
     * must have stored them before this view model is created.
     */
    private val user: User = AddPdfsRoute.getUser(gson, savedStateHandle)
    private var topic: User.UserClass.Topic = AddPdfsRoute.getLecture(gson, savedStateHandle)
    private val userClass: User.UserClass = AddPdfsRoute.getUserClass(gson, savedStateHandle)

    /**
     * The first state holds an empty draft rather than null. The draft becomes null only after a
     * successful post.
     */
    private val mutableUiStateFlow = MutableStateFlow(
        UiState(
            user = user,
            userClassLecture = topic,
            userClass = userClass,
            draftModel = UiState.DraftModel(
                title = "",
                description = "",
                pdfs = emptyList()
            )
        )
    )
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    /**
     * Stays null until the first failed check, failed upload or posting attempt.
     */
    private val mutableAddMediaState = MutableStateFlow<AddMediaState?>(null)
    val addMediaState: StateFlow<AddMediaState?> = mutableAddMediaState

    /**
     * The first update is built from the draftModel argument, not from the current flow value, so
     * that argument should be the draft the screen currently shows.
     */
    fun onUploadPdf(draftModel: UiState.DraftModel, pdf: UiState.DraftModel.Pdf) {
        mutableUiStateFlow.value = UiState(
            user = user,
            userClassLecture = topic,
            userClass = userClass,
            draftModel = draftModel.copy(
                pdfs = draftModel.pdfs.toMutableList().apply {
                    // indexOf compares both url and isLoading. For example, a new Pdf(url, false)
                    // that is not yet in the list is appended as loading, while an equal entry
                    // already in the list is marked loading where it stands.
                    val index = indexOf(pdf)
                    if (index == -1) {
                        add(pdf.copy(isLoading = true))
                    } else {
                        set(index, pdf.copy(isLoading = true))
                    }
                }
            )
        )

        // Both result branches read mutableUiStateFlow.value when the upload finishes, so draft
        // edits made while it runs are kept.
        viewModelScope.launch(CoroutineName("onImageUploaded") + dispatchers.default) {
            when (
                val result = discussionBoardMessageRepository.uploadMessageFile(
                    userId = user.uid,
                    classId = userClass.id,
                    topicId = topic.id,
                    uri = Uri.parse(pdf.url)
                )
            ) {
                is LocalResult.Error -> {
                    // The error carries the draft as it was passed in, which is before the loading
                    // entry was added.
                    mutableAddMediaState.value = AddMediaState.Error(
                        draftModel = draftModel,
                        throwable = (result as? LocalResult.Error)?.throwable
                    )
                    // If the draft has already been cleared by a successful post, let yields null
                    // and the state keeps no draft.
                    mutableUiStateFlow.value = UiState(
                        user = user,
                        userClassLecture = topic,
                        userClass = userClass,
                        draftModel = mutableUiStateFlow.value.draftModel?.let { draftModel ->
                            draftModel.copy(
                                pdfs = draftModel.pdfs.toMutableList().apply {
                                    // Matches on url rather than equality, because by now the
                                    // entry holds isLoading = true and would no longer equal pdf.
                                    // On failure the entry is removed from the list, and a pdf
                                    // removed meanwhile is not put back.
                                    val index = indexOfFirst { it.url == pdf.url }
                                    if (index != -1) {
                                        removeAt(index)
                                    }
                                }
                            )
                        }
                    )
                }

                is LocalResult.Success -> {
                    mutableUiStateFlow.value = UiState(
                        user = user,
                        userClassLecture = topic,
                        userClass = userClass,
                        draftModel = mutableUiStateFlow.value.draftModel?.let { draftModel ->
                            draftModel.copy(
                                pdfs = draftModel.pdfs.toMutableList().apply {
                                    // Replace the local entry with the uploaded file's url, keeping its position
                                    val index = indexOfFirst { it.url == pdf.url }
                                    // The cast holds because this branch runs only when result is
                                    // LocalResult.Success. The data is the remote location that
                                    // later goes into the message's pdfs.
                                    val newUrl = (result as LocalResult.Success).data
                                    // If the loading entry is gone, for example because it was
                                    // deleted during the upload, the uploaded pdf is appended at
                                    // the end of the list.
                                    if (index == -1) {
                                        add(pdf.copy(url = newUrl, isLoading = false))
                                    } else {
                                        // Removing the entry and inserting at the same index keeps
                                        // its position. For example, [a, b(loading), c] with index
                                        // 1 becomes [a, c] and then [a, b', c]. Both branches
                                        // below insert at index.
                                        removeAt(index)
                                        if (index == 0) {
                                            add(0, pdf.copy(url = newUrl, isLoading = false))
                                        } else {
                                            add(index, pdf.copy(url = newUrl, isLoading = false))
                                        }
                                    }
                                }
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * remove matches on url and isLoading together and drops only the first equal entry. If
     * nothing matches, a new state is still emitted from the argument draft.
     */
    fun onDeleteImageClicked(draftModel: UiState.DraftModel, image: UiState.DraftModel.Pdf) {
        mutableUiStateFlow.value = UiState(
            user = user,
            userClassLecture = topic,
            userClass = userClass,
            draftModel = draftModel.copy(
                pdfs = draftModel.pdfs.toMutableList().apply {
                    remove(image)
                }
            )
        )
    }

    fun onAddMessageClicked(draftModel: UiState.DraftModel) {
        // A blank title or description (for example "  "), no pdfs, or any pdf still uploading
        // stops the post, so no local uri can reach the message.
        if (draftModel.title.isBlank()
            || draftModel.description.isBlank()
            || draftModel.pdfs.isEmpty()
            || draftModel.pdfs.any { it.isLoading }
        ) {
            // A null throwable tells a failed draft check apart from a repository failure.
            mutableAddMediaState.value = AddMediaState.Error(
                draftModel = draftModel,
                throwable = null
            )
            return
        }

        // Loading is set inside the coroutine, so it appears only after the checks above have
        // passed.
        viewModelScope.launch(CoroutineName("addTextMedia") + dispatchers.default) {
            mutableAddMediaState.value = AddMediaState.Loading

            when (
                val result = discussionBoardMessageRepository.addMessageToTopicDiscussionBoard(
                    TopicDiscussionBoard.DiscussionBoardMessage(
                        topicId = topic.id,
                        classId = userClass.id,
                        message = draftModel.description,
                        title = draftModel.title,
                        pdfs = draftModel.pdfs.map { it.url },
                        type = Type.NOTE,
                        senderUserId = user.uid,
                        createdDate = OffsetDateTime.now(),
                        sender = Sender(
                            userId = user.uid,
                            profileType = user.role,
                            name = user.name.orEmpty(),
                            pictureUrl = user.pictureUrl
                        ),
                        url = null,
                        modifiedDate = null,
                        skillTaskType = null,
                        viewStatus = if (draftModel.publiclyVisible) ViewStatus.PUBLIC else ViewStatus.CLASS
                    )
                )
            ) {
                is LocalResult.Error -> {
                    // result is smart-cast to LocalResult.Error here, so its throwable is read
                    // without a cast.
                    mutableAddMediaState.value = AddMediaState.Error(
                        draftModel = draftModel,
                        throwable = (result).throwable
                    )
                }

                is LocalResult.Success -> {
                    // The draft is cleared before navigateUp is called, so a late upload result
                    // finds a null draft and leaves it null.
                    mutableUiStateFlow.value = UiState(
                        user = user,
                        userClassLecture = topic,
                        userClass = userClass,
                        draftModel = null
                    )
                    routeNavigator.navigateUp()
                }
            }
        }
    }


    /**
     * This is rebuilt in full on every change rather than copied, so user, topic and class always
     * come from the view model's fields.
     */
    data class UiState(
        val user: User?,
        val userClassLecture: User.UserClass.Topic,
        val userClass: User.UserClass,
        val draftModel: DraftModel? = null
    ) {
        /**
         * publiclyVisible defaults to true, and when the message is posted it maps to
         * ViewStatus.PUBLIC, otherwise to ViewStatus.CLASS.
         */
        data class DraftModel(
            val title: String,
            val description: String,
            val pdfs: List<Pdf>,
            val publiclyVisible: Boolean = true
        ) {
            /**
             * url holds the string form of the picked uri until the upload succeeds, and the
             * remote location after that. isLoading is true only while that upload runs.
             */
            data class Pdf(
                val url: String,
                val isLoading: Boolean = false
            )
        }
    }

    sealed class AddMediaState {

        object Loading : AddMediaState()

        data class Success(val media: User.UserClass.Topic.Media?) : AddMediaState()

        /**
         * draftModel is the draft at the time of failure, and throwable is null when the draft
         * check failed rather than the repository.
         */
        data class Error(val draftModel: UiState.DraftModel, val throwable: Throwable?) :
            AddMediaState()
    }

}
