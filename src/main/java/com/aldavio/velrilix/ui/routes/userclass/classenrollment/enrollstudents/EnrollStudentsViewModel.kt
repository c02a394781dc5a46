/*
 * Runs the screen where a user picks students and enrolls them into one class, whose id is read
 * from saved navigation state. Creation starts three coroutines: a server fetch of discoverable
 * students for the class, a load of the authenticated user and the class, and a pipeline that
 * combines the local student flow for the class grade with the selection, user and class into a
 * Loaded state. Selection toggles feed that pipeline through a state flow, and a successful
 * enrollment clears the selection. All screen state reaches the UI through one StateFlow of
 * UiState.
 */
package com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollstudents

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.DiscoverStudent
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.ClassRepository
import com.velrilix.android.data.repository.DiscoverRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import com.aldavio.velrilix.ui.routes.discoverstudentprofile.DiscoverStudentProfileDetailsRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

@HiltViewModel
class EnrollStudentsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    internal val discoverRepository: DiscoverRepository,
    private val userRepository: UserRepository,
    private val authUseCase: AuthUseCase,
    private val classRepository: ClassRepository,
    private val gson: Gson
): ViewModel(), RouteNavigator by routeNavigator {



    /**
     * Ui State
     */
    sealed class UiState(open val uiStateEnrollStudentUiStateData: EnrollStudentUiStateData?) {
        /**
         * Every state carries screen data so the UI can keep showing the last known lists; Loading
         * and Error allow it to be null, Loaded requires it.
         */
        data class Loading(override val uiStateEnrollStudentUiStateData: EnrollStudentUiStateData?) :
            UiState(uiStateEnrollStudentUiStateData)

        data class Error(val throwable: Throwable?,
                         override val uiStateEnrollStudentUiStateData: EnrollStudentUiStateData?
        ): UiState(uiStateEnrollStudentUiStateData)

        data class Loaded(override val uiStateEnrollStudentUiStateData: EnrollStudentUiStateData): UiState(uiStateEnrollStudentUiStateData)
    }

    /**
     * discoveredProfiles holds only non-prelike students and preLikes only prelike ones;
     * checkedStudents is the current selection in click order.
     */
    data class EnrollStudentUiStateData(val user: User?, val userClass: User.UserClass?,
                                        val discoveredProfiles: List<DiscoverStudent>,
                                        val checkedStudents: List<DiscoverStudent>,
                                        val preLikes: List<DiscoverStudent>)

    /**
     * Set only after a successful server fetch; it lets an empty local student list still produce
     * Loaded instead of leaving the screen in Loading.
     */
    internal var fetchedFromServer: Boolean = false
    /**
     * Assigned on each combine emission, so reading it before the first one throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var latestProfiles: List<DiscoverStudent>

    private val checkedStudentsFlow: MutableStateFlow<List<DiscoverStudent>> = MutableStateFlow(emptyList())
    private val userClassId: String = EnrollStudentsRoute.getUserClassId(savedStateHandle)
    /**
     * Both stay null until the class loads successfully; the filterNotNull sources in the combine
     * hold back any Loaded state until then.
     */
    private val userFlow: MutableStateFlow<User?> = MutableStateFlow(null)
    private val userClassFlow: MutableStateFlow<User.UserClass?> = MutableStateFlow(null)
    /**
     * Discover users ui  state
     */
    internal val mutableUiStateFlow: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading(EnrollStudentUiStateData(user = null, userClass = null, emptyList(),
        emptyList(), emptyList())))
    /**
     * A read-only view of the same flow, so every write to mutableUiStateFlow is seen by
     * collectors.
     */
    val uiStateFlow = mutableUiStateFlow as StateFlow<UiState>

    /**
     * The three launches run concurrently, so the server fetch, the class load and the pipeline
     * can finish in any order; if no user is authenticated, the class is never loaded and the
     * pipeline never emits.
     */
    init {
        //fetch discover students
        fetchDiscoverStudents()
        //get user and user's class
        viewModelScope.launch(CoroutineName("initEnrollStudentsViewModel") + dispatchers.default) {
            //user
            val user = authUseCase.getAuthenticatedUser() ?: return@launch
            //class
            val classResult = classRepository.getClass(userClassId)

            // A class load failure publishes Error with null data, dropping any lists already
            // shown.
            if (classResult is com.velrilix.android.data.utils.LocalResult.Error) {
                val error = classResult.throwable
                mutableUiStateFlow.value = UiState.Error(error, null)
            } else {
                // user and class are published together and only on success.
                if (classResult is com.velrilix.android.data.utils.LocalResult.Success) {
                    userFlow.value = user
                    userClassFlow.value = classResult.data
                }
            }
        }
        //Init Discover Profile Flow
        viewModelScope.launch(CoroutineName("initDiscoverProfileFlow") + dispatchers.default) {
            // combine emits only after every source has emitted once; flatMapLatest drops the
            // previous local flow whenever the class changes, and while the class is null
            // emptyFlow keeps that source silent.
            combine(
                userClassFlow.flatMapLatest { userClass ->
                    if (userClass != null) {
                        discoverRepository.getDiscoverStudentsLocalFlow(
                            grade = userClass.grade
                        )
                    } else {
                        emptyFlow()
                    }
                }, checkedStudentsFlow, userFlow.filterNotNull(), userClassFlow.filterNotNull()
            ) { discoveredProfiles, checkedStudent, user, userClass ->
                latestProfiles = discoveredProfiles

                // Example: three local profiles with one prelike give preLikes of size 1 and
                // discoveredProfiles of size 2.
                if (latestProfiles.isNotEmpty()) {
                    val preLikes = latestProfiles.filter { it.prelike }
                    val discoverStudents = latestProfiles.filter { it.prelike.not() }

                    mutableUiStateFlow.value = UiState.Loaded(EnrollStudentUiStateData(user, userClass,
                        discoverStudents, checkedStudent, preLikes))
                } else {

                    // An empty local list leaves the state untouched until the server fetch has
                    // succeeded, and then is shown as Loaded with empty lists.
                    if (fetchedFromServer==true) {
                        val preLikes = latestProfiles.filter { it.prelike }
                        val discoverStudents = latestProfiles.filter { it.prelike.not() }
                        mutableUiStateFlow.value = UiState.Loaded(EnrollStudentUiStateData(user, userClass,
                            discoverStudents, checkedStudent, preLikes))
                    }
                }
            }.collect { }
        }
    }



    /**
     * The fetched profiles are not published here; the screen's lists come only from the local
     * flow combined in init, and success only sets fetchedFromServer.
     */
    private fun fetchDiscoverStudents() {
        viewModelScope.launch(CoroutineName("loadHomeUser") + dispatchers.default) {
            val result = discoverRepository.getDiscoverStudents(
                classId = userClassId
            )

            if (result is com.velrilix.android.data.utils.LocalResult.Error) {
                val error = result.throwable

                // Error keeps the current screen data so lists stay visible.
                mutableUiStateFlow.value = UiState.Error(
                    error,
                    mutableUiStateFlow.value.uiStateEnrollStudentUiStateData)
            } else {
                if (result is com.velrilix.android.data.utils.LocalResult.Success) {
                    fetchedFromServer = true
                }
            }

        }
    }


    /**
     * On enroll students clicked
     */
    fun onEnrollStudentsClicked(discoverProfile: List<DiscoverStudent>) {
        viewModelScope.launch(
            CoroutineName("onEnrollStudentsClicked") + dispatchers.default
        ) {
            // Loading keeps the current data so the lists remain on screen while enrolling.
            mutableUiStateFlow.value = UiState.Loading(mutableUiStateFlow.value.uiStateEnrollStudentUiStateData)
            // Only student ids are sent; an empty selection sends an empty list.
            val profileIds = discoverProfile.map { it.id }

            val result = discoverRepository.enrollStudents(userClassId, profileIds)

            if (result is com.velrilix.android.data.utils.LocalResult.Error) {
                val error = result.throwable
                // The selection is kept on failure so the user can retry.
                mutableUiStateFlow.value = UiState.Error(error, mutableUiStateFlow.value.uiStateEnrollStudentUiStateData)
            } else {
                if (result is com.velrilix.android.data.utils.LocalResult.Success) {
                    // Clearing the selection changes checkedStudentsFlow, so the combine emits
                    // again and replaces Loading with Loaded, provided user and class are loaded
                    // and profiles exist or the fetch succeeded.
                    checkedStudentsFlow.value = emptyList()
                }
            }
        }
    }

    /**
     * On Profile Click
     */
    fun onProfileClicked(discoverProfile: DiscoverStudent) {
        // Clicks before the user has loaded are ignored.
        val uid = userFlow.value?.uid ?: return
        // The prelike flag is passed separately from the profile along with the user uid and class
        // id.
        navigateToRoute(DiscoverStudentProfileDetailsRoute.route(gson, uid, userClassId,
            discoverProfile, discoverProfile.prelike))
    }

    /**
     * On Student checked
     */
    fun onStudentChecked(discoverStudent: DiscoverStudent) {
        val checkedStudents = checkedStudentsFlow.value.toMutableList()

        // Membership and removal use DiscoverStudent equality, so a second click on an equal
        // student unchecks it.
        if (checkedStudents.contains(discoverStudent)) {
            checkedStudents.remove(discoverStudent)
        } else {
            checkedStudents.add(discoverStudent)
        }

        // A new list is assigned because mutating the existing one in place would not change the
        // StateFlow's value and nothing would emit.
        checkedStudentsFlow.value = checkedStudents
    }

    companion object {
        const val RADIUS_50 = 50
    }
}
