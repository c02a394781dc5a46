/*
 * Holds the state for the match profile screen and turns its clicks into navigation. The user and
 * the match profile are read from the saved navigation arguments when the view model is built and
 * published as a loaded state. Both click handlers reuse them, building routes with the same Gson
 * and handing them to the delegated navigator.
 */
package com.aldavio.velrilix.ui.routes.matchprofile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.velrilix.android.data.model.User
import com.velrilix.android.data.model.UserClassArg
import com.velrilix.android.data.navigation.RouteNavigator
import com.aldavio.velrilix.ui.routes.matchprofile.conversation.MatchConversationRoute
import com.aldavio.velrilix.ui.routes.userclass.UserClassRoute
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class MatchProfileViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val routeNavigator: RouteNavigator,
    private val gson: Gson
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Both profiles are decoded once from the saved arguments, and later clicks reuse these same
     * values.
     */
    private val user = MatchProfileRoute.getUser(gson, savedStateHandle)
    private val matchProfile = MatchProfileRoute.getMatchProfile(gson, savedStateHandle)
    private val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow = mutableUiStateFlow

    init {
        // This runs during construction, so the Loading value is replaced before any collector can
        // reach the view model.
        uiStateFlow.value = UiState.Loaded(user, matchProfile)
    }

    fun onClassClicked(user: User, clickedUserClass: User.UserClass) {
        // The role picks the argument type, and both types carry whether the clicked class is in
        // the user's own class list, so a class taken from userClasses yields true.
        when (val role = user.role) {
            is User.Role.Student -> navigateToRoute(
                UserClassRoute.route(
                    gson,
                    user,
                    clickedUserClass,
                    UserClassArg.ProfileIsUserButStudent(
                        true,
                        user.userClasses.contains(clickedUserClass),
                        false
                    )
                )
            )
            is User.Role.Teacher -> navigateToRoute(
                UserClassRoute.route(
                    gson,
                    user,
                    clickedUserClass,
                    UserClassArg.ProfileIsUserAndTeacher(
                        user.userClasses.contains(clickedUserClass)
                    )
                )
            )
            // A profile without a role has no class screen to open.
            null -> Unit
        }

    }

    fun onConversationsClicked() {
        navigateToRoute(MatchConversationRoute.route(gson, user, matchProfile))
    }

    sealed class UiState {
        object Loading : UiState()
        data class Loaded(val user: User, val matchProfile: User) : UiState()
        data class Error(val throwable: Throwable?) : UiState()
    }
}
