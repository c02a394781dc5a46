/*
 * Holds the screen state for drafting a topic discussion board message with images, then uploads
 * the images and posts the message. Each image first appears in the draft as a local entry with
 * isLoading set. A coroutine uploads it, and on success the entry is swapped for the returned
 * remote url, which is also recorded in uploadedUrls. onAddMessageClicked refuses to post until
 * every draft image url is in that set. It then sends the message, clears the draft and navigates
 * up. Errors from either step are published through addMediaState.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.DiscussionBoardMessageRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import java.time.OffsetDateTime
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Navigation calls such as navigateUp are delegated to the injected routeNavigator.
 */
class AddImagesViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    routeNavigator: RouteNavigator,
    private val discussionBoardMessageRepository: DiscussionBoardMessageRepository,
    gson: Gson,
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * user, lecture and userClass are read once at construction from the saved navigation
     * arguments using Gson, and every later UiState reuses them.
     */
    private val user: User = AddImagesRoute.getUser(gson, savedStateHandle)

    private val lecture: User.UserClass.Topic = AddImagesRoute.getLecture(gson, savedStateHandle)

    private val userClass: User.UserClass = AddImagesRoute.getUserClass(gson, savedStateHandle)

    /**
     * Starts with an empty draft, so the screen has a draftModel to edit until a message is posted
     * successfully.
     */
    private val mutableUiStateFlow = MutableStateFlow(
        UiState(
            user = user,
            userClassLecture = lecture,
            userClass = userClass,
            draftModel = UiState.DraftModel(
                title = "",
                description = "",
                images = emptyList()
            ),
        )
    )
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    /**
     * Upload coroutines run on the default dispatcher and can finish concurrently, so a concurrent
     * set records the remote urls. Entries are never removed, including when an image is deleted.
     */
    private val uploadedUrls: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * null means no add or upload activity has been reported yet; Loading and Error are set by the
     * methods below.
     */
    private val mutableAddMediaState = MutableStateFlow<AddMediaState?>(null)
    val addMediaState: StateFlow<AddMediaState?> = mutableAddMediaState

    /**
     * The caller must pass the current draft, because the first step replaces the stored
     * draftModel with it wholesale.
     */
    fun onUploadImage(draftModel: UiState.DraftModel, image: UiState.DraftModel.Image) {
        mutableUiStateFlow.value = UiState(
            user = user,
            userClassLecture = lecture,
            userClass = userClass,
            draftModel = draftModel.copy(
                images = draftModel.images.toMutableList().also { mutableList ->
                    val index = mutableList.indexOf(image)
                    // indexOf uses data class equality, so it matches only an entry whose url and
                    // isLoading both equal the given image; otherwise the image is appended as
                    // loading.
                    if (index == -1) {
                        mutableList.add(
                            image.copy(
                                isLoading = true
                            )
                        )
                    } else {
                        mutableList[index] = image.copy(
                            isLoading = true
                        )
                    }
                },
            )
        )
        // The upload runs after the optimistic state is published, so the UI shows the spinner
        // immediately.
        viewModelScope.launch(
            CoroutineName("onImageUploaded") + dispatchers.default
        ) {
            // The local content uri is uploaded under the user, class and topic ids; on success
            // the result holds the remote url string.
            when (val imageUrlResponse = discussionBoardMessageRepository.uploadMessageFile(
                userId = user.uid,
                classId = userClass.id,
                topicId = lecture.id,
                uri = Uri.parse(image.url)
            )) {
                is LocalResult.Error -> {
                    // Reports the failure, then clears the spinner so the local image stays in the
                    // draft and can be retried.
                    mutableAddMediaState.value = AddMediaState.Error(imageUrlResponse.throwable)
                    // If draftModel is null by now, the safe call skips evaluating its arguments,
                    // so the not-null assertion is not reached and the draft stays null.
                    mutableUiStateFlow.value = uiStateFlow.value.copy(
                        draftModel = uiStateFlow.value.draftModel?.copy(
                            images = uiStateFlow.value.draftModel!!.images.toMutableList().also { mutableList ->
                                // the list holds the loading copy of the image, so match it by url
                                val index = mutableList.indexOfFirst { it.url == image.url }
                                // If the image was deleted while uploading, nothing is restored.
                                if (index != -1) {
                                    mutableList[index] = image.copy(
                                        isLoading = false
                                    )
                                }
                            },
                        )
                    )
                }

                is LocalResult.Success -> {
                    // Recording the url before the state update lets onAddMessageClicked accept
                    // the image as soon as it shows its remote url.
                    uploadedUrls.add(imageUrlResponse.data)
                    mutableUiStateFlow.value = uiStateFlow.value.copy(
                        draftModel = uiStateFlow.value.draftModel?.copy(
                            images = uiStateFlow.value.draftModel!!.images.toMutableList().also { mutableDraftImages ->
                                // just use index to replace the image with new url
                                //find index from mutable list
                                val index = mutableDraftImages.indexOfFirst { it.url == image.url }

                                if (index == -1) {
                                    // if index is -1, it means the image is not in the list, add it to the list
                                    mutableDraftImages.add(
                                        image.copy(
                                            url = imageUrlResponse.data,
                                            isLoading = false
                                        )
                                    )
                                } else {
                                    // remove the image from the list
                                    mutableDraftImages.removeAt(index)

                                    // if index is 0, add the new image to the 0 index of the list
                                    if (index == 0) {
                                        // Example: with images [a, b, c] and b finishing,
                                        // removeAt(1) gives [a, c] and add(1, b') gives [a, b',
                                        // c], so the order is kept.
                                        mutableDraftImages.add(
                                            0,
                                            image.copy(
                                                url = imageUrlResponse.data,
                                                isLoading = false
                                            )
                                        )
                                    } else {
                                        // add the new image to the list at the same index
                                        mutableDraftImages.add(
                                            index,
                                            image.copy(
                                                url = imageUrlResponse.data,
                                                isLoading = false
                                            )
                                        )
                                    }
                                }
                            },
                        )
                    )
                }
            }
        }
    }

    /**
     * remove deletes only the first entry equal in both url and isLoading. If none matches, the
     * list is unchanged but the state is still rebuilt from the passed draft.
     */
    fun onDeleteImageClicked(draftModel: UiState.DraftModel, image: UiState.DraftModel.Image) {
        mutableUiStateFlow.value = UiState(
            user = user,
            userClassLecture = lecture,
            userClass = userClass,
            draftModel = draftModel.copy(
                images = draftModel.images.toMutableList().also { mutableDraftImages ->
                    mutableDraftImages.remove(image)
                },
            )
        )
    }

    fun onAddMessageClicked(draftModel: UiState.DraftModel) {
        // Posting is blocked while any image still has its local url, for example while it is
        // uploading or after a failed upload. An empty image list passes, because any is false for
        // an empty list.
        if (draftModel.images.any { it.url !in uploadedUrls }) {
            mutableAddMediaState.value = AddMediaState.Error(IllegalStateException("Images are not uploaded yet"))
            return
        }
        viewModelScope.launch(
            CoroutineName("addTextMedia") + dispatchers.default
        ) {
            // Loading is set inside the coroutine, after the upload check has passed.
            mutableAddMediaState.value = AddMediaState.Loading
            when (val mediaStateResponse = discussionBoardMessageRepository.addMessageToTopicDiscussionBoard(
                discussionBoardMessage = DiscussionBoardMessage(
                    topicId = lecture.id,
                    message = draftModel.description,
                    url = null,
                    type = DiscussionBoardMessage.Type.NOTE,
                    senderUserId = user.uid,
                    sender = DiscussionBoardMessage.Sender(
                        userId = user.uid,
                        profileType = user.role,
                        name = user.name ?: "",
                        pictureUrl = user.pictureUrl,
                    ),
                    createdDate = OffsetDateTime.now(),
                    modifiedDate = null,
                    skillTaskType = null,
                    title = draftModel.title,
                    classId = userClass.id,
                    images = draftModel.images.map {
                        // Every image url is sent as is; only uploaded remote urls reach here.
                        it.url
                    },
                    viewStatus = if (draftModel.publiclyVisible) DiscussionBoardMessage.ViewStatus.PUBLIC
                    else DiscussionBoardMessage.ViewStatus.CLASS,
                )
            )) {
                is LocalResult.Error -> {
                    // The draft is kept on failure, so the user can retry with the same content.
                    mutableAddMediaState.value = AddMediaState.Error(mediaStateResponse.throwable)
                }

                is LocalResult.Success -> {
                    // Clearing the draft before navigateUp ends the editing state. Uploads still
                    // running then find a null draft and leave it unchanged.
                    mutableUiStateFlow.value = uiStateFlow.value.copy(
                        draftModel = null,
                    )
                    navigateUp()
                }
            }
        }
    }

    /**
     * Describes the outcome of an upload or of posting; the screen observes it through
     * addMediaState.
     */
    sealed class AddMediaState {
        data class Success(val media: User.UserClass.Topic.Media?) : AddMediaState()
        data class Error(val throwable: Throwable?) : AddMediaState()
        object Loading : AddMediaState()
    }

    data class UiState(
        val user: User?,
        val userClassLecture: User.UserClass.Topic,
        val userClass: User.UserClass,
        val draftModel: DraftModel? = null,
    ) {
        /**
         * publiclyVisible defaults to true and maps to PUBLIC, otherwise to CLASS, when the
         * message is built.
         */
        data class DraftModel(
            val title: String,
            val description: String,
            val images: List<Image>,
            val publiclyVisible: Boolean = true,
        ) {
            /**
             * url holds the local uri until the upload succeeds and then the remote url. Because
             * equality includes isLoading, a loading copy is not equal to its idle copy.
             */
            data class Image(
                val url: String,
                val isLoading: Boolean = false,
            )
        }
    }
}
