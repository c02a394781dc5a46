/*
 * Decides where the app goes after the splash screen by reading the stored auth id once. With no
 * id it starts the sign-in graph; otherwise it loads the user profile. A load error signs the user
 * out and restarts sign-in, while a loaded profile is checked for completeness and routed to the
 * first missing onboarding step or to home. Sign-in results come back through callbacks set on the
 * shared SignInConfig and rejoin the same gotUser path as a stored profile.
 */
package com.aldavio.velrilix.ui.routes.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.User
import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.AuthRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.velrilix.android.signin.SignInConfig
import com.velrilix.android.signin.ui.admin.AdminRoute
import com.aldavio.velrilix.ui.routes.bottomnav.home.HomeRoute
import com.aldavio.velrilix.ui.routes.onboarding.AddProfilePhotoRoute
import com.aldavio.velrilix.ui.routes.onboarding.AddVerificationIdRoute
import com.aldavio.velrilix.ui.routes.onboarding.EnterNameRoute
import com.aldavio.velrilix.ui.routes.onboarding.InputGradeRoute
import com.aldavio.velrilix.ui.routes.onboarding.InputRoleRoute
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Navigation calls such as navigateToRoute and navigateUp are forwarded to the injected
 * routeNavigator through interface delegation.
 */
class SplashViewModel @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val settingsManager: SettingsManager,
    private val userRepository: UserRepository,
    private val authRepository: AuthRepository,
    private val gson: Gson,
    private val signInConfig: SignInConfig
) : ViewModel(), RouteNavigator by routeNavigator {

    init {
        viewModelScope.launch(CoroutineName("initPreferences") + dispatchers.default) {

            // first() takes only the current stored value, so later changes to the auth id do not
            // re-run this check.
            val userAuthId = settingsManager.userAuthIdFlow.first()
            if (userAuthId == null) {
                startSignIn()
            } else {
                checkLoggedInUserAndNavigate(userAuthId)
            }
        }
    }

    private fun startSignIn() {

        navigateToRoute(
            NavigationRoute("signInGraph"),
            clearStack = true
        )

        // Each call to startSignIn replaces whatever handlers were on the shared SignInConfig. A
        // successful sign-in is wrapped in LocalResult.Success so it goes through the same checks
        // as a stored profile.
        signInConfig.onSuccess = {
            gotUser(LocalResult.Success(it))
        }

        signInConfig.onQuit = {
            navigateUp()
        }

        signInConfig.onAdminClicked = {
            navigateToRoute(AdminRoute.route, clearStack = false)
        }
    }

    private fun checkLoggedInUserAndNavigate(userAuthId: String) {
        viewModelScope.launch(CoroutineName("checkLoggedInUserAndNavigate") + dispatchers.default) {
            // The when covers both LocalResult cases, so every profile lookup ends in either
            // sign-in or gotUser.
            when (val result = userRepository.getUserProfile(userAuthId)) {
                is LocalResult.Error -> {
                    // If there is an error logout user and start sign in flow
                    authRepository.signOutUser()
                    startSignIn()
                }
                is LocalResult.Success -> {
                    gotUser(result)
                }
            }
        }
    }

    private fun gotUser(result: LocalResult.Success<User>) {
        // A user whose uid is the string "-1" is treated as not signed in. Sign-out is launched in
        // its own coroutine, and startSignIn runs straight away without waiting for it.
        if (result.data.uid.equals("-1")) {
            viewModelScope.launch(CoroutineName("signing out user") + dispatchers.default) {
                authRepository.signOutUser()
            }
            startSignIn()
            return
        } else if (result.data.name.isNullOrEmpty() ||
            result.data.pictureUrl.isNullOrEmpty() ||
            result.data.role == null ||
            result.data.location == null ||
            result.data.grade == null
        ) {
            // User data is incomplete, hence onboard the user
            navigateToOnboarding(result)
        } else {

            // This route is reached only when name, picture, role, location and grade are all set.
            navigateToRoute(HomeRoute.route(result.data.uid), clearStack = true)
        }
    }

    private fun navigateToOnboarding(result: LocalResult.Success<User>) {
        // A null publicId becomes an empty string. The other fields are copied as they are, with
        // role and grade converted to their onboarding types.
        val user = UserOnboardingData(
            userId = result.data.uid,
            publicId = result.data.publicId.orEmpty(),
            name = result.data.name,
            bio = result.data.bio,
            pictureUrl = result.data.pictureUrl,
            role = when (result.data.role) {
                // Each mapped role is a newly created instance, and a null role stays null.
                User.Role.Student -> UserOnboardingData.OnboardingUserRole.Student()
                User.Role.Teacher -> UserOnboardingData.OnboardingUserRole.Teacher()
                null -> null
            },
            grade = when (result.data.grade) {
                Grade.Sixth -> UserOnboardingData.Grade.Sixth
                Grade.Seventh -> UserOnboardingData.Grade.Seventh
                Grade.Eighth -> UserOnboardingData.Grade.Eighth
                Grade.Ninth -> UserOnboardingData.Grade.Ninth
                Grade.Tenth -> UserOnboardingData.Grade.Tenth
                null -> null
            },
        )

        // The order of these checks decides the first onboarding screen. For example, with a name
        // present and both role and grade null, the user goes to InputRoleRoute. A profile whose
        // only gap is a null location passes all four checks and lands on AddVerificationIdRoute.
        if (user.name.isNullOrEmpty()) {
            navigateToRoute(
                EnterNameRoute.route(gson, user),
                clearStack = true
            )
        } else if (user.role == null) {
            navigateToRoute(
                InputRoleRoute.route(gson, user),
                clearStack = true
            )
        } else if (user.grade == null) {
            navigateToRoute(
                InputGradeRoute.route(gson, user),
                clearStack = true
            )
        } else if (user.pictureUrl.isNullOrEmpty()) {
            navigateToRoute(
                AddProfilePhotoRoute.route(gson, user),
                clearStack = true
            )
        } else {
            // Every onboarding route serialises the user with gson into the route and clears the
            // back stack.
            navigateToRoute(
                AddVerificationIdRoute.route(gson, user),
                clearStack = true
            )
        }
    }
}
