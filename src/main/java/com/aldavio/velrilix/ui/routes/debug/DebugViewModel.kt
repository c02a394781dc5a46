/*
 * Backs the debug screen: it copies the stored auth id into userId and, on sign-out, signs the
 * user out before going back to phone entry. Navigation is delegated to the injected
 * RouteNavigator.
 */
package com.aldavio.velrilix.ui.routes.debug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.AuthRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.signin.ui.routes.signin.EnterPhoneNumberRoute
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Debug Screen for testing view model
 */
class DebugViewModel @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val authRepository: AuthRepository,
    private val settingsManager: SettingsManager,
) : ViewModel(), RouteNavigator by routeNavigator {

    var userId: String? = null

    init {
        viewModelScope.launch(CoroutineName("initPreferences") + dispatchers.default) {
            // Collection keeps running until viewModelScope is cancelled when the view model is
            // cleared.
            settingsManager.userAuthIdFlow.collectLatest {
                // Null emissions are skipped, so userId keeps the last non-null id even after the
                // stored id is cleared.
                if (it != null) userId = it
            }
        }
    }

    fun onSignOutClicked() {
        viewModelScope.launch(CoroutineName("onSignIn") + dispatchers.default) {
            authRepository.signOutUser()
            // This runs only after signOutUser returns, because both calls share one coroutine.
            navigateToRoute(
                route = EnterPhoneNumberRoute.route,
                clearStack = true,
            )
        }
    }
}
