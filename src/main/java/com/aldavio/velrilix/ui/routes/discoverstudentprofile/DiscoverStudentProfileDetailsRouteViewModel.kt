/*
 * Backs a screen that shows a discoverable student's profile against one class owned by the
 * signed-in user, with the route arguments read from the SavedStateHandle. Two coroutines start at
 * construction: one loads the user's own profile into userFlow, the other loads the student's
 * profile and then waits on userFlow, so Loaded appears only after both loads succeed. The screen
 * reads the result through getUiStateFlow. Its actions either open a message board or run the
 * approval or enrollment for the class, writing Loading, Error or Loaded into the same flow.
 */
package com.aldavio.velrilix.ui.routes.discoverstudentprofile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.DiscoverStudent
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.DiscoverRepository
import com.velrilix.android.data.repository.UserMessagingRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.usermessaging.UserMessagingRoute
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Implements RouteNavigator by delegating to the injected navigator, so navigateToRoute and
 * navigateUp below go straight to it.
 */
class DiscoverStudentProfileDetailsRouteViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val userRepository: UserRepository,
    private val authUseCase: AuthUseCase,
    private val userMessagingRepository: UserMessagingRepository,
    private val discoverRepository: DiscoverRepository,
    gson: Gson
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Route arguments are read once at construction and are not re-read afterwards.
     */
    private val isPrelike = DiscoverStudentProfileDetailsRoute.getIsPrelike(savedStateHandle)
    private var userId = DiscoverStudentProfileDetailsRoute.getUser(savedStateHandle)
    /**
     * Stays null until the first init coroutine succeeds; the second init coroutine and
     * onDecisionMade both depend on it being set.
     */
    private val userFlow = MutableStateFlow<User?>(null)
    private val classId = DiscoverStudentProfileDetailsRoute.getClassId(savedStateHandle)

    private var student: DiscoverStudent =
        DiscoverStudentProfileDetailsRoute.getDiscoveryProfile(gson, savedStateHandle)

    /**
     * The screen starts in Loading, and only the coroutines below replace it.
     */
    private val uiStateFlow = MutableStateFlow<UiState>(UiState.Loading)

    init {
        // Loads the user's own profile. An Error with a null throwable is replaced by
        // Throwable("") so that UiState.Error always gets an instance.
        viewModelScope.launch(CoroutineName("initDiscoverProfileFlow") + dispatchers.default) {
            when (val loadResult = userRepository.getUserProfile(userId)) {
                is LocalResult.Error -> uiStateFlow.value =
                    UiState.Error(loadResult.throwable ?: Throwable(""))

                is LocalResult.Success -> {
                    // Publishing here unblocks the filterNotNull collector in the second
                    // coroutine.
                    userFlow.value = loadResult.data
                }
            }
        }

        // Re-emits the loaded state whenever the current user changes
        viewModelScope.launch(dispatchers.default + CoroutineName("initDiscoverProfileFlow")) {
            // Runs concurrently with the first load. The student result is captured once, so every
            // later user emission reuses the same student data.
            when (val result = userRepository.getUserProfile(student.id)) {
                is LocalResult.Error -> uiStateFlow.value =
                    UiState.Error(result.throwable ?: Throwable(""))

                is LocalResult.Success -> {
                    // Suspends for the life of viewModelScope. If the first load fails, userFlow
                    // stays null, nothing is collected and the Error state remains.
                    userFlow.filterNotNull().collect {
                        // In freeClass, a class id missing from the user's classes gives null, and
                        // null == 0 is false. A class priced 0 gives true.
                        uiStateFlow.value = UiState.Loaded(
                            user = it,
                            discoverStudent = result.data,
                            isPrelike = isPrelike,
                            enrolled = result.data.userClasses.any { it.id == classId },
                            approved = result.data.userClasses.any { it.id == classId },
                            // The class is the teacher's; the student is not in it yet.
                            freeClass = it.userClasses.firstOrNull { userClass -> userClass.id == classId }?.price == 0
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns silently when there is no authenticated user. It also does nothing when the fetched
     * board has no id.
     */
    fun onMessageClicked(user: User) {
        viewModelScope.launch(CoroutineName("onMessageClicked") + dispatchers.default) {
            val authUser = authUseCase.getAuthenticatedUser() ?: return@launch
            val userMessageBoard =
                userMessagingRepository.getUserMessageBoardFromUsers(authUser, user)
            val boardId = userMessageBoard.id
            if (boardId != null) {
                navigateToRoute(UserMessagingRoute.route(boardId))
            }
        }
    }

    /**
     * Returns the same mutable instance used internally, so observers see every assignment made in
     * this class.
     */
    fun getUiStateFlow(): MutableStateFlow<UiState> {
        return uiStateFlow
    }

    /**
     * If the user's profile has not loaded yet, this returns after setting Loading, and the state
     * remains Loading.
     */
    fun onDecisionMade(like: Boolean) {
        viewModelScope.launch(CoroutineName("onDecisionMade") + dispatchers.default) {
            uiStateFlow.value = UiState.Loading
            val user = userFlow.value ?: return@launch
            // The class is looked up in the user's own classes, not the student's.
            val classItem = user.userClasses.firstOrNull { it.id == classId }
            if (classItem == null) {
                uiStateFlow.value = UiState.Error(Throwable("Class not found"))
                return@launch
            }
            val price = classItem.price
            // Paid classes go through approval; free ones enroll the student directly
            if (price > 0) {
                when (val approveResult =
                    discoverRepository.approveClassEnrollment(classItem.id, student.id)) {
                    is LocalResult.Error -> {
                        uiStateFlow.value = UiState.Error(approveResult.throwable ?: Throwable(""))
                    }

                    is LocalResult.Success -> {
                        // Reloads the student so that the enrolled flag reflects the approval. If
                        // the reload fails, the state becomes Error.
                        when (val result = userRepository.getUserProfile(student.id)) {
                            is LocalResult.Success -> {
                                // isPrelike and approved are forced to true here, while freeClass
                                // takes its default of false.
                                uiStateFlow.value = UiState.Loaded(
                                    user = user,
                                    discoverStudent = result.data,
                                    isPrelike = true,
                                    enrolled = result.data.userClasses.any { it.id == classId },
                                    approved = true
                                )
                            }

                            else -> {
                                // Only LocalResult.Error can reach this branch; the safe cast
                                // keeps the fallback Throwable("") if some other subtype ever
                                // arrives.
                                uiStateFlow.value = UiState.Error(
                                    (result as? LocalResult.Error)?.throwable ?: Throwable("")
                                )
                            }
                        }
                    }
                }
            } else {
                // A single-element list enrolls just this student. On success the screen leaves
                // via navigateUp instead of showing a new state.
                when (val enrollResult =
                    discoverRepository.enrollStudents(classId, listOf(student.id))) {
                    is LocalResult.Error -> {
                        uiStateFlow.value = UiState.Error(enrollResult.throwable ?: Throwable(""))
                    }

                    is LocalResult.Success -> navigateUp()
                }
            }
        }
    }

    /**
     * Loading covers both the initial load and a pending decision. Loaded carries both profiles
     * together with the class flags, and any flag left unset defaults to false.
     */
    sealed class UiState {
        object Loading : UiState()
        data class Error(val throwable: Throwable?) : UiState()
        data class Loaded(
            val user: User,
            val discoverStudent: User,
            val enrolled: Boolean = false,
            val approved: Boolean = false,
            val isPrelike: Boolean,
            val freeClass: Boolean = false
        ) : UiState()
    }
}
