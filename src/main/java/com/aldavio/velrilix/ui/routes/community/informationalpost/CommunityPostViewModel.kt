/*
 * Holds the state of one community post screen, where the post comes from navigation arguments.
 * When the repository's local community flow emits, the post goes into a state flow that
 * uiStateFlow combines with the selected media index and message flag.
 */
package com.aldavio.velrilix.ui.routes.community.informationalpost

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.velrilix.android.data.model.CommunityPost
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.CommunityRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class CommunityPostViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val routeNavigator: RouteNavigator,
    private val communityRepository: CommunityRepository,
    gson: Gson,
) : ViewModel(), RouteNavigator by routeNavigator {
    /**
     * Decoded once at construction from the saved navigation arguments with Gson; both the
     * collector and the media bounds checks read it.
     */
    internal var communityPost: CommunityPost =
        CommunityPostRoute.getPost(gson, savedStateHandle)

    /**
     * Index into communityPost.medias of the shown media, starting at 0; the two navigation
     * methods keep it between 0 and the last index, and it stays 0 for an empty list.
     */
    private val selectedIndexStateFlow = MutableStateFlow(0)
    private val showMessageStateFlow = MutableStateFlow(false)
    internal val mutableUiStateFlow: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    internal val communityPostStateFlow = MutableStateFlow<CommunityPost?>(null)
    /**
     * Stays Loading until communityPostStateFlow holds a post, then emits a new Loaded state on
     * each change to the post, index or flag.
     */
    val uiStateFlow: Flow<UiState> = combine(
        communityPostStateFlow,
        selectedIndexStateFlow,
        showMessageStateFlow
    ) { communityPost, selectedIndex, showMessage ->
        if (communityPost == null) {
            UiState.Loading
        } else {
            UiState.Loaded(communityPost, selectedIndex, showMessage)
        }
    }

    init {
        viewModelScope.launch {
            // Publish the post each time the local community data emits
            communityRepository.getLocalCommunityFlow().collect {
                // The emitted repository value is not read; each emission republishes the same
                // route post.
                communityPostStateFlow.value = communityPost
                mutableUiStateFlow.value = UiState.Loaded(
                    communityPost = communityPost,
                    selectedMediaIndex = 0,
                    showMessage = false
                )
            }
        }
    }

    fun goToNextMedia() {
        val selectedIndex = selectedIndexStateFlow.value
        // With three medias the index can rise to 2, and later calls leave it there.
        if (selectedIndex < communityPost.medias.size - 1) {
            selectedIndexStateFlow.value += 1
        }
    }

    fun goToPreviousMedia() {
        val selectedIndex = selectedIndexStateFlow.value
        if (selectedIndex > 0) {
            selectedIndexStateFlow.value -= 1
        }
    }

    sealed class UiState {
        object Loading : UiState()
        data class Error(val throwable: Throwable?) : UiState()
        data class Loaded(
            val communityPost: CommunityPost,
            val selectedMediaIndex: Int,
            val showMessage: Boolean
        ) : UiState()
    }
}
