/*
 * Backs a screen listing a class's enrolled students. On creation it loads the signed-in user and
 * the class named by the id in saved navigation state, and publishes both through one UiState
 * flow. Student taps lead to a profile, the enrollment screen or a message board. Coroutines run
 * in viewModelScope on the default dispatcher, and navigation goes through the delegated
 * RouteNavigator. Each handler fetches the signed-in user again instead of reading it from the
 * state.
 */
package com.aldavio.velrilix.ui.routes.userclass.enrolledstudents

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.ClassRepository
import com.velrilix.android.data.repository.UserMessagingRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.profile.ProfileRoute
import com.aldavio.velrilix.ui.routes.profile.ProfileViewModel
import com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollstudents.EnrollStudentsRoute
import com.aldavio.velrilix.ui.routes.usermessaging.UserMessagingRoute
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class EnrolledStudentsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val gson: Gson,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val userRepository: UserRepository,
    private val classRepository: ClassRepository,
    private val userMessagingRepository: UserMessagingRepository,
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * isLoading starts true so the screen shows progress until init updates the state; with no
     * signed-in user, init returns before any update and isLoading stays true.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val authUser: User? = null,
        val userClass: User.UserClass? = null,
    )

    /**
     * Read once from the navigation arguments, then reused for every route and analytics event
     * below.
     */
    private val classId = EnrolledStudentsRoute.getClassId(savedStateHandle)

    private val mutableUiStateFlow = MutableStateFlow(UiState())
    /**
     * Exposes the same flow read-only, so only this class can change the state.
     */
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    init {
        viewModelScope.launch(CoroutineName("Get Teacher Name") + dispatchers.default) {
            val user = authUseCase.getAuthenticatedUser() ?: return@launch

            val result = classRepository.getClass(classId)

            when (result) {
                is LocalResult.Error -> {
                    result.throwable?.printStackTrace()
                    println("Error getting user class: ${result.throwable} + ${result.throwable?.stackTrace}")
                    // On failure only loading is cleared; authUser and userClass stay null.
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = false)
                }

                is LocalResult.Success -> {
                    // Copying the current value keeps any other fields while setting all three
                    // together.
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        authUser = user,
                        userClass = result.data,
                        isLoading = false
                    )
                }

                else -> {}
            }
        }
    }

    fun onFindStudentsClicked() {
        navigateToRoute(EnrollStudentsRoute.route(classId))
    }

    fun onStudentClicked(student: SimpleUser) {
        viewModelScope.launch(CoroutineName("onStudentClicked") + dispatchers.default) {
            // Logged before any lookup, so a tap is counted even when the profile fetch later
            // fails.
            AnalyticsUtils.logEvent(
                "student_profile_clicked",
                mapOf("student_id" to student.id, "class_id" to classId)
            )

            val authUser = authUseCase.getAuthenticatedUser()
            // Tapping yourself opens your own profile with the already loaded user and skips the
            // fetch; with no signed-in user the code falls through to fetching the student.
            if (authUser != null && student.id == authUser.uid) {
                navigateToRoute(
                    ProfileRoute.route(gson, authUser, ProfileViewModel.ProfileType.AuthenticatedUser)
                )
                return@launch
            }

            // Results other than Success or Error neither navigate nor log.
            when (val result = userRepository.getUserProfile(student.id)) {
                is LocalResult.Error -> {
                    println("Error getting user")
                    // Only an analytics event and a console line record the failure; the screen
                    // stays where it is.
                    AnalyticsUtils.logEvent(
                        "student_profile_error",
                        mapOf("student_id" to student.id, "class_id" to classId)
                    )
                }

                is LocalResult.Success -> {
                    navigateToRoute(
                        ProfileRoute.route(gson, result.data, ProfileViewModel.ProfileType.OtherUser)
                    )
                }

                else -> {}
            }
        }
    }

    fun onMessageUserClicked(user: SimpleUser) {
        viewModelScope.launch(CoroutineName("onMessageUserClicked") + dispatchers.default) {
            // Without a signed-in user there is no sender, so nothing happens.
            val authUser = authUseCase.getAuthenticatedUser() ?: return@launch

            val result = userRepository.getUserProfile(user.id)
            if (result is LocalResult.Error) {
                println("Error getting user")
                return@launch
            }

            // Any other LocalResult variant also ends here, leaving result.data below reachable
            // only on Success.
            if (result !is LocalResult.Success) return@launch

            // The board is looked up from both full user objects, the signed-in user and the
            // fetched profile.
            val messageBoard =
                userMessagingRepository.getUserMessageBoardFromUsers(authUser, result.data)
            if (messageBoard.id.isNullOrEmpty()) {
                println("Error getting user message board")
                return@launch
            }

            // A null or empty id returns above, so the id is set here.
            navigateToRoute(UserMessagingRoute.route(messageBoard.id!!))
        }
    }
}
