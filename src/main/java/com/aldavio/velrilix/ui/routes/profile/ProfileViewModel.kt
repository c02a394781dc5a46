/*
 * Holds the state behind the profile screen and turns its clicks into navigation or repository
 * calls. The profile type and the starting user come from the route arguments. At start the
 * signed-in user is fetched and the first Loaded state is published; for the user's own profile,
 * the screen then keeps following the locally stored copy. publishUser is the only place that
 * builds Loaded, and it keeps user and authUser current for the click handlers. Navigation is
 * delegated to the injected RouteNavigator, and longer work runs in viewModelScope on the injected
 * dispatchers.
 */
package com.aldavio.velrilix.ui.routes.profile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.cloud.request.ReportRequest
import com.velrilix.android.data.model.User
import com.velrilix.android.data.model.UserClassArg
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.AuthRepository
import com.velrilix.android.data.repository.ReportRepository
import com.velrilix.android.data.repository.UserMessagingRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.editprofile.EditProfileRoute
import com.aldavio.velrilix.ui.routes.splash.SplashRoute
import com.aldavio.velrilix.ui.routes.userclass.UserClassRoute
import com.aldavio.velrilix.ui.routes.usermessaging.MessageBoardsListRoute
import com.aldavio.velrilix.ui.routes.usermessaging.UserMessagingRoute
import com.aldavio.velrilix.ui.routes.videosession.bookvideosession.BookVideoSessionRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val gson: Gson,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val userRepository: UserRepository,
    private val authRepository: AuthRepository,
    private val authUseCase: AuthUseCase,
    private val userMessagingRepository: UserMessagingRepository,
    private val reportRepository: ReportRepository,
) : ViewModel(), RouteNavigator by routeNavigator {
    private val profileType = ProfileRoute.getProfileType(savedStateHandle)
    /**
     * Replaced on each publishUser call, so every handler acts on the latest copy.
     */
    private var user: User = ProfileRoute.getUser(gson, savedStateHandle)
    /**
     * Null until the init coroutine loads it. The handlers that need the viewer return early while
     * it is null.
     */
    private var authUser: User? = null
    /**
     * Starts at Loading, so the screen shows a spinner until the first publish.
     */
    private val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow = mutableUiStateFlow

    init {
        viewModelScope.launch(CoroutineName("loadProfile") + dispatchers.default) {
            // Fetched before the first publish so that canBookVideoCall is computed with the
            // viewer's role.
            authUser = authUseCase.getAuthenticatedUser()
            publishUser(user)
            // The signed-in user's own profile follows the local copy, so edits made elsewhere
            // show when coming back here.
            if (profileType == ProfileType.AuthenticatedUser) {
                // collect does not return while the flow stays open, so this coroutine lives until
                // viewModelScope is cancelled.
                userRepository.getLocalUserFlow(user.uid).collect { publishUser(it) }
            }
        }
    }

    private fun publishUser(user: User) {
        this.user = user
        // On the user's own profile, the shown user is the signed-in user. The viewer copy is
        // therefore refreshed too, and class lookups see the latest requests and enrollments.
        if (profileType == ProfileType.AuthenticatedUser) authUser = user
        // Example: on an OtherUser profile of a Teacher viewed by a Student, canBookVideoCall is
        // true. On the user's own profile, or while authUser is null, it is false.
        mutableUiStateFlow.value = UiState.Loaded(
            user = user,
            isAuthUserProfile = profileType == ProfileType.AuthenticatedUser,
            // A student can book a call with a teacher whose profile they are looking at.
            canBookVideoCall = profileType == ProfileType.OtherUser &&
                    user.role is User.Role.Teacher && authUser?.role is User.Role.Student
        )
    }

    fun onClassClicked(userClass: User.UserClass) {
        AnalyticsUtils.logClick("profile_class", mapOf("class_id" to userClass.id))
        // The class screen is opened from the point of view of the signed-in user.
        val viewer = authUser ?: return
        // Both flags compare the clicked class id with the viewer's lists, not with the lists of
        // the profile's owner.
        val isClassRequested = viewer.classRequests.any { it.id == userClass.id }
        val isClassEnrolled = viewer.userClasses.any { it.id == userClass.id }
        // The first matching branch wins. Example: a teacher viewer whose uid equals the class
        // teacher's id gets ProfileIsUserAndTeacher. A student on someone else's profile who has
        // neither requested nor enrolled in the class gets false, false, true.
        val userClassArg = when {
            viewer.role is User.Role.Teacher && viewer.uid == userClass.teacher.id ->
                UserClassArg.ProfileIsUserAndTeacher(true)

            // Any other teacher viewer lands here, whatever the profile type.
            viewer.role is User.Role.Teacher -> UserClassArg.ProfileIsNotUserAndTeacher()
            profileType == ProfileType.AuthenticatedUser ->
                UserClassArg.ProfileIsUserButStudent(isClassRequested, isClassEnrolled, false)

            else -> UserClassArg.ProfileIsNotUserButStudent(
                isClassRequested,
                isClassEnrolled,
                !isClassRequested && !isClassEnrolled
            )
        }
        navigateToRoute(UserClassRoute.route(gson, viewer, userClass, userClassArg))
    }

    fun onVerificationStatusClicked() {
        AnalyticsUtils.logClick("profile_verification_status")
        navigateToRoute(EditProfileRoute.route(gson, user))
    }

    fun onEditProfileClicked() {
        AnalyticsUtils.logClick("profile_edit")
        navigateToRoute(EditProfileRoute.route(gson, user))
    }

    fun onMessageClicked() {
        // Launched so that the board lookup runs on the default dispatcher rather than on the
        // caller's thread.
        viewModelScope.launch(CoroutineName("onMessageClicked") + dispatchers.default) {
            AnalyticsUtils.logClick("profile_message")
            // On the own profile the button opens the list of message boards; otherwise the
            // board shared with this user.
            if (profileType == ProfileType.AuthenticatedUser) {
                navigateToRoute(MessageBoardsListRoute.route(user.uid))
                return@launch
            }
            val viewer = authUser ?: return@launch
            val boardId = userMessagingRepository.getUserMessageBoardFromUsers(viewer, user).id
            // A board without an id leaves the user on this screen.
            if (boardId != null) {
                navigateToRoute(UserMessagingRoute.route(boardId))
            }
        }
    }

    fun onBookCallClicked() {
        AnalyticsUtils.logClick("profile_book_call", mapOf("teacher_id" to user.uid))
        navigateToRoute(BookVideoSessionRoute.route(user.uid, 0))
    }

    fun onSignOutClicked() {
        viewModelScope.launch(CoroutineName("onSignOutClicked") + dispatchers.default) {
            AnalyticsUtils.logClick("profile_sign_out")
            // Sign-out is called before navigating, and clearStack drops this screen from the back
            // stack.
            authRepository.signOutUser()
            // The splash screen finds no signed-in user and starts the sign-in flow.
            navigateToRoute(SplashRoute.route, clearStack = true)
        }
    }

    fun onDeleteAccountClicked(reasons: List<String>) {
        viewModelScope.launch(CoroutineName("onDeleteAccountClicked") + dispatchers.default) {
            AnalyticsUtils.logEvent("profile_delete_account", mapOf("reasons" to reasons.joinToString()))
            // The state is set to Loading first, so the screen swaps the dialog for a spinner
            // while the request runs.
            mutableUiStateFlow.value = UiState.Loading
            // On failure the screen moves to Error. On success the user is signed out and sent to
            // the splash screen with the stack cleared, as in onSignOutClicked.
            when (val result = userRepository.deleteUser(reasons.toList())) {
                is LocalResult.Error -> mutableUiStateFlow.value = UiState.Error(result.throwable)
                is LocalResult.Success -> {
                    authRepository.signOutUser()
                    navigateToRoute(SplashRoute.route, clearStack = true)
                }
            }
        }
    }

    fun onReportClicked(reason: String) {
        // Runs on the io dispatcher. The result of report is not read, so the screen gives no
        // feedback.
        viewModelScope.launch(CoroutineName("onReportClicked") + dispatchers.io) {
            AnalyticsUtils.logEvent("profile_report_user", mapOf("user_id" to user.uid))
            reportRepository.report(user.uid, ReportRequest.ReportType.USER, reason)
        }
    }

    /**
     * Whose profile is shown: the signed-in user's own, or someone else's.
     */
    enum class ProfileType {
        AuthenticatedUser,
        OtherUser
    }

    /**
     * Loading and Error carry no user; Loaded holds everything the profile screen draws.
     */
    sealed class UiState {
        data object Loading : UiState()
        data class Error(val throwable: Throwable?) : UiState()
        data class Loaded(
            val user: User,
            val isAuthUserProfile: Boolean,
            val canBookVideoCall: Boolean,
        ) : UiState()
    }
}
