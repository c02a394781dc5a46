/*
 * Keeps an editable copy of a user profile, shows it as UI state and saves each edit to local
 * storage before scheduling a background worker that sends it to the backend. The profile is first
 * read from the navigation saved state and is then replaced by every emission of the repository's
 * local user flow, so the screen follows the stored copy. Edit handlers change the shared user
 * field and persist it on the default dispatcher. Navigation calls go to the injected route
 * navigator, which the class also exposes by delegation.
 */
package com.aldavio.velrilix.ui.routes.editprofile

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.worker.UpdateUserProfilePictureWorker
import com.velrilix.android.data.worker.UpdateUserVerificationMediaWorker
import com.velrilix.android.data.worker.UpdateUserWorker
import com.aldavio.velrilix.ui.routes.editprofile.editgrade.EditUserGradeRoute
import com.aldavio.velrilix.ui.routes.editprofile.edituserid.EditPublicIdRoute
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class EditProfileViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val gson: Gson,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val userRepository: UserRepository
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Restored from the saved state with Gson; every later emission of the local user flow
     * overwrites this reference.
     */
    private var user: User = EditProfileRoute.getProfile(gson, savedStateHandle)
    /**
     * Starts directly in the loaded state with the restored user, so this class never sets the
     * loading state.
     */
    private val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.Loaded(user))
    val uiStateFlow: StateFlow<UiState> get() = mutableUiStateFlow
    private val bioChangedFlow = MutableStateFlow<String?>(null)
    private val mutableContextFlow = MutableStateFlow<Context?>(null)

    init {
        viewModelScope.launch(CoroutineName("initEditProfile") + dispatchers.default) {
            // The combine emits only after a non-null context arrives, and it saves and schedules
            // only when the new bio differs from the current one.
            bioChangedFlow.combine(
                mutableContextFlow.filterNotNull()
            ) { newBio, context ->
                val isBioSame = user.bio == newBio
                if (!isBioSame) {
                    // Save user locally
                    user.bio = newBio
                    userRepository.saveUserProfileLocal(user)
                    // Schedule request to backend with the edit request
                    UpdateUserWorker.schedule(user, context)
                }
            }.collect()
        }

        viewModelScope.launch(CoroutineName("CollectLatestUser") + dispatchers.default) {
            // Each stored version of the user replaces the field and is published as a fresh
            // loaded state.
            userRepository.getLocalUserFlow(user.uid).collect {
                user = it
                mutableUiStateFlow.value = UiState.Loaded(user = user)
            }
        }
    }

    fun onBioChanged(context: Context, newBio: String?) {
        // A missing bio counts as an empty string, so with a null bio and a new bio of "" nothing
        // is logged or saved.
        val isBioSame = (user.bio ?: "") == newBio
        if (!isBioSame) {
            AnalyticsUtils.logEvent(
                "edit_profile_bio_changed", mapOf(
                    "uid" to user.uid,
                    "new_bio" to newBio.toString()
                )
            )
            // Set before the coroutine starts, so a second call with the same text compares
            // against this value and does nothing.
            user.bio = newBio
            viewModelScope.launch(CoroutineName("onBioChanged") + dispatchers.default) {
                // Save user locally
                userRepository.saveUserProfileLocal(user)
                // Schedule request to backend with the edit request
                UpdateUserWorker.schedule(user, context)
            }
        }
    }

    fun onProfilePictureChanged(newProfilePictureUrl: String, context: Context) {
        viewModelScope.launch(CoroutineName("onProfilePictureChanged") + dispatchers.default) {
            // Here the field changes inside the coroutine, and the worker gets only the new URL,
            // not the whole user.
            user.pictureUrl = newProfilePictureUrl
            // Save user locally
            userRepository.saveUserProfileLocal(user)
            // Schedule request to backend with the edit request
            UpdateUserProfilePictureWorker.schedule(newProfilePictureUrl, context)
        }
    }

    // Accepts a list of new pictures which were picked by the user and the index to uri map of all the pictures
    fun onVerificationPicturesChanged(
        newList: List<Uri>,
        indexToUriMap: Map<Int, Uri>,
        context: Context
    ) {
        // Only the first entry of the index map is sent to the worker, and an empty map makes
        // first() throw inside the coroutine. The local copy instead stores every URI in the new
        // list, and a null verification stays null.
        viewModelScope.launch(CoroutineName("onVerificationPicturesChanged") + dispatchers.default) {
            // Schedule request to backend with the edit request
            UpdateUserVerificationMediaWorker.schedule(
                gson,
                indexToUriMap.values.first().toString(),
                indexToUriMap.keys.first(),
                user,
                context
            )

            // Save user locally
            val updatedUser = when (val currentUser = user) {
                is User.Student -> currentUser.copy(
                    verification = currentUser.verification?.copy(
                        verificationPictures = newList.map { it.toString() })
                )
                is User.Teacher -> currentUser.copy(
                    verification = currentUser.verification?.copy(
                        verificationPictures = newList.map { it.toString() })
                )
            }
            // The saved copy is not assigned to the user field; the field changes only when the
            // local user flow emits.
            userRepository.saveUserProfileLocal(updatedUser)
        }
    }

    fun onEditPublicIdClicked() {
        // The public id screen is given the user's uid, while the grade screen takes no arguments.
        routeNavigator.navigateToRoute(EditPublicIdRoute.route(user.uid))
    }

    fun onEditGradeClicked() {
        routeNavigator.navigateToRoute(EditUserGradeRoute.route)
    }

    fun onEditGradeSuccess() {
        viewModelScope.launch(CoroutineName("onEditGradeSuccess") + dispatchers.default){
            // The returned value is not used here.
            userRepository.getUserProfileFromServer(user.uid)
            // Collect User flow takes care of updating the user model
        }
    }

    /**
     * The screen state is loading, a loaded user, or an error that may carry no throwable.
     */
    sealed class UiState {
        object Loading : UiState()
        data class Loaded(val user: User) : UiState()
        data class Error(val throwable: Throwable?) : UiState()
    }
}
