/*
 * Backs the screen where a student leaves a class. On creation it loads the signed-in user and the
 * class whose id comes from the route's saved arguments. It then records the student's
 * acknowledgement of leaving a paid class and sends the unenrollment request with a reason. Every
 * outcome goes into one immutable UiState held in a MutableStateFlow, replaced through copy so
 * observers see each change. Class loading and leaving each keep their own loading and error
 * flags. Navigation calls are delegated to the injected RouteNavigator.
 */
package com.aldavio.velrilix.ui.routes.userclass.studentleavingclass

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.ClassRepository
import com.velrilix.android.data.repository.DiscoverRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StudentsLeavingClassViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val classRepository: ClassRepository,
    private val discoverRepository: DiscoverRepository,
) : ViewModel(), RouteNavigator by routeNavigator {

    companion object {
        enum class REASONS_TO_LEAVE {
            COURSE_MATERIAL_NOT_RELEVANT,
            NOT_ENOUGH_FUNDS,
            DIFFICULTY_TOO_HIGH,
            JOINED_ANOTHER_CLASS,
            JOINED_BY_MISTAKE,
            TEACHER_NOT_GOOD,
            PERSONAL_REASONS,
            OTHER,
        }
    }

    /**
     * Read once when the ViewModel is built. It keys the initial load and the click analytics,
     * while confirmLeavingClass uses the id of the class passed to it.
     */
    private val classId = StudentsLeavingClassRoute.getClassId(savedStateHandle = savedStateHandle)

    private val mutableUiStateFlow = MutableStateFlow(UiState())
    /**
     * The UI collects this read-only view, and only this class writes the mutable flow behind it.
     */
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    init {
        viewModelScope.launch(context = CoroutineName("Student Leaving ViewModel") + dispatchers.default) {
            // With no authenticated user the coroutine ends here and the state keeps its defaults,
            // so isLoadingClass stays true.
            val authUser = authUseCase.getAuthenticatedUser() ?: return@launch
            when (val classResult = classRepository.getClass(classId = classId)) {
                is LocalResult.Error -> {
                    // On error only the flags change, so authUser and userClass stay null.
                    println(message = "Error getting Class: ${classResult.throwable}")
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        isLoadingClass = false,
                        errorLoadingClass = true
                    )
                }

                is LocalResult.Success -> {
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        isLoadingClass = false,
                        authUser = authUser,
                        userClass = classResult.data
                    )
                }
            }
        }
    }

    fun onAcknowledgeLeavingPaidClass() {
        // Before the class has loaded, userClass is null and the price parameter becomes the
        // string "null".
        AnalyticsUtils.logClick(
            event = "student_leaving_class_acknowledge_leaving_paid_class",
            params = mapOf(
                "class_id" to classId,
                "class_price" to mutableUiStateFlow.value.userClass?.price.toString(),
            )
        )
        // Setting this flag is the only state change here. It lets the UI move past the paid-class
        // notice.
        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            hasAcknowledgedLeavingPaidClass = true
        )
    }

    fun confirmLeavingClass(userClass: User.UserClass, reason: String) {
        viewModelScope.launch(context = CoroutineName("confirmLeavingClass") + dispatchers.default) {
            // Set before the request so the UI can show progress while unEnrollFromClass runs.
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                isLoadingLeavingClass = true
            )
            when (val result =
                discoverRepository.unEnrollFromClass(classId = userClass.id, reason = reason)) {
                is LocalResult.Error -> {
                    AnalyticsUtils.logEvent(
                        event = "student_leaving_class_failure", params = buildMap {
                            put("class_id", userClass.id)
                            put("class_price", userClass.price.toString())
                            put("reason", reason)
                            // When the throwable or its message is null, the value logged is the
                            // string "null".
                            put("error", result.throwable?.message.toString())
                        },
                    )

                    // Nothing else resets errorLeavingClass, and a later call only sets
                    // isLoadingLeavingClass at its start, so the error flag stays true through a
                    // retry.
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        isLoadingLeavingClass = false,
                        errorLeavingClass = true
                    )
                }

                is LocalResult.Success -> {
                    AnalyticsUtils.logEvent(
                        event = "student_leaving_class_success", params = buildMap {
                            put("class_id", userClass.id)
                            put("class_price", userClass.price.toString())
                            put("reason", reason)
                        },
                    )

                    // The UI reads confirmedLeavingClass = true as the signal that unenrollment
                    // succeeded.
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        isLoadingLeavingClass = false,
                        confirmedLeavingClass = true,

                        )
                }
            }
        }
    }

    /**
     * Only logs the click and leaves the state unchanged.
     */
    fun onContactSupport() {
        AnalyticsUtils.logClick(
            event = "student_leaving_class_contact_support",
            params = mapOf(
                "class_id" to classId,
                "class_price" to mutableUiStateFlow.value.userClass?.price.toString(),
            )
        )
    }

    /**
     * The defaults describe the state before loading finishes: the class is loading, and there is
     * no user, class, acknowledgement or leave attempt yet.
     */
    data class UiState(
        val isLoadingClass: Boolean = true,
        val errorLoadingClass: Boolean = false,
        val authUser: User? = null,
        val userClass: User.UserClass? = null,
        val hasAcknowledgedLeavingPaidClass: Boolean = false,
        val reasonToLeave: String? = null,
        val isLoadingLeavingClass: Boolean = false,
        val errorLeavingClass: Boolean = false,
        val confirmedLeavingClass: Boolean = false,
    )
}
