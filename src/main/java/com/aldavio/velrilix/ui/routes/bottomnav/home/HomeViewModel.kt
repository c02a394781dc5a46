/*
 * Drives the home screen by merging several repository flows into one UiState and routing user
 * actions. On creation it starts coroutines that register a push token, load the profile,
 * community and dashboard, and build two chained combine pipelines. The first joins the image of
 * the day, the dashboard and a pending-sessions poll into DashBoardInfo, stored in
 * mutableDashboardFlow. The second joins that with the user, notifications, matches and community
 * data into UiState.Loaded. Click handlers log analytics and navigate through the delegated
 * RouteNavigator. A few handlers copy the current Loaded value to toggle a dialog or drop a
 * notification.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.CommunityData
import com.velrilix.android.data.model.CommunityPost
import com.velrilix.android.data.model.Dashboard
import com.velrilix.android.data.model.Notification
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.User
import com.velrilix.android.data.model.UserClassArg
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.CommunityRepository
import com.velrilix.android.data.repository.DashboardRepository
import com.velrilix.android.data.repository.MatchesRepository
import com.velrilix.android.data.repository.NotificationRepository
import com.velrilix.android.data.repository.UnauthenticatedRepository
import com.velrilix.android.data.repository.UserMessagingRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.repository.VideoSessionRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.DataResult
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.adduserclass.AddUserClassRoute
import com.aldavio.velrilix.ui.routes.bottomnav.discover.DiscoverStudentsRoute
import com.aldavio.velrilix.ui.routes.community.informationalpost.CommunityPostRoute
import com.aldavio.velrilix.ui.routes.dashboard.DashboardRoute
import com.aldavio.velrilix.ui.routes.dashboard.bankdetails.BankDetailsRoute
import com.aldavio.velrilix.ui.routes.profile.ProfileRoute
import com.aldavio.velrilix.ui.routes.profile.ProfileViewModel
import com.aldavio.velrilix.ui.routes.school.SchoolPageRoute
import com.aldavio.velrilix.ui.routes.supportchat.SupportChatRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.TopicDiscussionBoardRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.MessageDetailsRoute
import com.aldavio.velrilix.ui.routes.userclass.UserClassRoute
import com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollclasses.EnrollIntoClassRoute
import com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollstudents.EnrollStudentsRoute
import com.aldavio.velrilix.ui.routes.usermessaging.MessageBoardsListRoute
import com.aldavio.velrilix.ui.routes.videosession.detail.SessionDetailRoute
import com.aldavio.velrilix.ui.routes.videosession.upcomingsessions.UpcomingSessionsRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Hilt builds it with the route's SavedStateHandle. RouteNavigator is implemented by delegation,
 * so navigateToRoute in the handlers goes straight to the injected navigator.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    internal val userRepository: UserRepository,
    internal val settingsManager: SettingsManager,
    private val matchesRepository: MatchesRepository,
    private val communityRepository: CommunityRepository,
    private val userMessagingRepository: UserMessagingRepository,
    private val authUseCase: AuthUseCase,
    private val notificationRepository: NotificationRepository,
    private val unauthenticatedRepository: UnauthenticatedRepository,
    internal val videoSessionRepository: VideoSessionRepository,
    private val dashboardRepository: DashboardRepository,
    private val gson: Gson,
) : ViewModel(), RouteNavigator by routeNavigator {
    /**
     * Read once from the route's saved arguments; the profile, match, messaging and push-token
     * calls here are keyed by it.
     */
    internal val userId = HomeRoute.getUserId(savedStateHandle)
    /**
     * Starts as Loading and is replaced by Error or Loaded from the init coroutines. Handlers only
     * copy a Loaded value, so their changes take effect only once data has arrived.
     */
    internal val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    /**
     * Exposes the same MutableStateFlow instance, so the UI observes every value assigned to
     * mutableUiStateFlow.
     */
    val uiStateFlow = mutableUiStateFlow
    /**
     * In-memory companion to settingsManager.notificationsShownKey. Once set, the profile pipeline
     * stops requesting the notifications-disabled screen even before the setting is written; it
     * lives only as long as this ViewModel.
     */
    internal var notificationsScreenIsDismissed = false
    /**
     * Bridge between the two pipelines: written by the dashboard pipeline and read by the profile
     * pipeline as its fifth source. It stays null until the first combined value arrives.
     */
    internal val mutableDashboardFlow = MutableStateFlow<UiState.Loaded.DashBoardInfo?>(null)

    init {
        // Collect the auth id and register the push token when needed
        viewModelScope.launch(CoroutineName("PushTokenRegistration") + dispatchers.default) {
            // Registration is attempted again for each non-null auth id the flow emits; null
            // values are skipped.
            settingsManager.userAuthIdFlow.collect {
                it?.let {
                    authUseCase.registerPushTokenIfNeeded(userId)
                }
            }
        }
        viewModelScope.launch(CoroutineName("loadHomeUser") + dispatchers.default) {
            // Community data is loaded only after the profile fetch succeeds. An Error result sets
            // UiState.Error, and a later emission of the profile pipeline below assigns Loaded
            // over it.
            userRepository.getUserProfile(userId).also {
                if (it is LocalResult.Error) {
                    mutableUiStateFlow.value = UiState.Error(it.throwable)
                }
                // Load community data
                else if (it is LocalResult.Success) {
                    communityRepository.loadCommunity()
                }
            }
        }
        // Runs in parallel with the profile load, so the dashboard request does not wait for the
        // profile.
        viewModelScope.launch(CoroutineName("refreshUserProfileDashboard") + dispatchers.default) {
            dashboardRepository.loadDashboard()
        }
        viewModelScope.launch(CoroutineName("getPendingSessions") + dispatchers.default) {
            // combine emits only after each source has emitted once, so the first two sources get
            // an onStart placeholder. The pending-sessions poll then decides when the first
            // DashBoardInfo appears, and any later emission from any source rebuilds it. The
            // transform builds image info only from a Success value, copying its explanation into
            // description.
            val dashBoardFlow = combine(
                unauthenticatedRepository.getDashboardImageFlow().map {
                    // A non-null image becomes Success and null becomes Unknown, so the transform
                    // never builds image info from missing data.
                    it?.let { DataResult.Success(it) } ?: DataResult.Unknown
                }.onStart {
                    emit(DataResult.Unknown)
                },
                dashboardRepository.dashboardFlow.onStart { emit(null) },
                flow<List<SessionsResponse>> {
                    // Polls until the scope is cancelled. Each round hands the collector to
                    // PendingSessionsFlowBlock and then waits 120_000 ms, two minutes, before the
                    // next round.
                    while (currentCoroutineContext().isActive) {
                        PendingSessionsFlowBlock(this@HomeViewModel).invoke(this)
                        delay(120_000)
                    }
                },
                transform = { dashboardImage, dashboard, pendingSessions ->
                    UiState.Loaded.DashBoardInfo(
                        dashboard = dashboard,
                        dashboardImageOfTheDay = (dashboardImage as? DataResult.Success)?.data?.let { data ->
                            UiState.Loaded.DashBoardImageInfo(
                                imageUrl = data.imageUrl,
                                description = data.explanation,
                                title = data.title
                            )
                        }, pendingSessions = pendingSessions
                    )
                })
            // Each combined value replaces the previous one, which restarts the profile pipeline's
            // transform with the new dashboard.
            dashBoardFlow.collect {
                mutableDashboardFlow.value = it
            }
        }
        viewModelScope.launch(CoroutineName("refreshUserProfile") + dispatchers.default) {
            // The transform writes UiState.Loaded as a side effect, and collect {} only keeps the
            // combine running. The user flow has no onStart, so the screen stays Loading or Error
            // until the local user emits; the other sources start empty or null so they do not
            // hold it back. showVerifyBankAccountDialog is copied from the current Loaded value,
            // so a new emission does not close a dialog opened by addClassClicked.
            combine(
                flow = userRepository.getLocalUserFlow(userId),
                flow2 = notificationRepository.getNotificationsFlow().onStart { emit(emptyList()) },
                flow3 = matchesRepository.getLocalUserMatchesFlow(userId).onStart { emit(emptyList()) },
                flow4 = communityRepository.getLocalCommunityFlow().onStart { emit(emptyList()) },
                flow5 = mutableDashboardFlow.onStart { emit(null) },
                transform = { user, notifications, matches, communityData, dashboard ->
                    mutableUiStateFlow.value = UiState.Loaded(
                        user = user,
                        matches = matches,
                        communityData = communityData.firstOrNull(),
                        notifications = notifications,
                        dashboard = dashboard,
                        showNotificationsDisabledScreen = if (!settingsManager.notificationsShownKey && !notificationsScreenIsDismissed) {
                            // Shown only to teachers, and only while neither the stored setting
                            // nor the in-memory dismissal is set. Example: a student always gets
                            // false, and a teacher gets true until enableNotifications or
                            // notificationsScreenDismissed runs.
                            user.role is User.Role.Teacher
                        } else false,
                        showVerifyBankAccountDialog = (uiStateFlow.value as? UiState.Loaded)
                            ?.showVerifyBankAccountDialog ?: false
                    )
                }
            )
                .collect {}
        }
        // Started on its own coroutine; the return value is discarded, and the dashboard pipeline
        // observes images through getDashboardImageFlow.
        viewModelScope.launch(CoroutineName("getDashboardImageInfo") + dispatchers.default) {
            unauthenticatedRepository.getDashboardImageInfo()
        }
    }

    /**
     * Loading is the initial state, Error carries the failed profile fetch's throwable (possibly
     * null), and Loaded is the full home screen model.
     */
    sealed class UiState {
        data object Loading : UiState()
        data class Error(val throwable: Throwable?) : UiState()
        /**
         * Rebuilt on every profile-pipeline emission. The two Boolean flags are screen toggles
         * that handlers flip by copy.
         */
        data class Loaded(
            val user: User,
            val matches: List<User>,
            val communityData: CommunityData?,
            val notifications: List<Notification>,
            val dashboard: DashBoardInfo? = null,
            val showNotificationsDisabledScreen: Boolean = false,
            val showVerifyBankAccountDialog: Boolean = false,
        ) : UiState() {
            /**
             * dashboard is null until dashboardFlow emits, and dashboardImageOfTheDay is null
             * unless the image flow produced Success.
             */
            data class DashBoardInfo(
                val dashboard: Dashboard?, val pendingSessions: List<SessionsResponse>,
                val dashboardImageOfTheDay: DashBoardImageInfo?,
            )

            /**
             * Filled from the image data, with its explanation stored as description.
             */
            data class DashBoardImageInfo(
                val imageUrl: String,
                val description: String,
                val title: String,
            )
        }
    }


    /**
     * Fetches the profile from the server and then loads the dashboard, in sequence on one
     * coroutine. Return values are ignored, so the screen changes only through the flows observed
     * in init.
     */
    fun loadUserProfile() {
        viewModelScope.launch(dispatchers.default) {
            userRepository.getUserProfileFromServer(userId)
            dashboardRepository.loadDashboard()
        }
    }

    /**
     * Refreshes the profile and the dashboard each time the screen resumes.
     */
    fun onLifecycleEvent(event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) loadUserProfile()
    }

    fun onProfileClicked(
        user: User,
    ) {
        AnalyticsUtils.logClick("home_account_button")
        // The user is serialized with gson into the route, which opens the profile as the
        // signed-in user's own.
        navigateToRoute(
            ProfileRoute.route(
                gson = gson,
                user,
                profileType = ProfileViewModel.ProfileType.AuthenticatedUser
            )
        )
    }

    fun onUserMessagesClicked() {
        AnalyticsUtils.logClick("home_messages_button")
        navigateToRoute(MessageBoardsListRoute.route(userId))
    }

    fun onContactSupportClicked() {
        // Logged as an event carrying the user id rather than as a plain click.
        AnalyticsUtils.logEvent("home_support_button", mapOf("user_id" to userId))
        navigateToRoute(SupportChatRoute.route)
    }

    fun onNotificationsSeen(notifications: List<Notification>) {
        viewModelScope.launch(CoroutineName("onNotificationsSeen") + dispatchers.default) {
            // Marks the whole list as seen in one repository call and leaves uiState untouched.
            notificationRepository.setNotificationsSeen(notifications)
        }
    }

    fun onNotificationDismissed(notification: Notification) {
        viewModelScope.launch(CoroutineName("onNotificationDismissed") + dispatchers.default) {
            (uiStateFlow.value as? UiState.Loaded)?.also {
                // The notification is removed from the shown list before the repository delete so
                // it disappears at once. remove drops only the first equal element, and the next
                // notifications-flow emission replaces the list.
                mutableUiStateFlow.value = it.copy(notifications = it.notifications.toMutableList()
                    .apply { remove(notification) })
            }
            notificationRepository.deleteNotification(notification)
        }
    }

    fun onNotificationClicked(notification: Notification) {
        viewModelScope.launch(CoroutineName("onNotificationClicked") + dispatchers.default) {
            AnalyticsUtils.logClick("home_notification")
            // The profile is read again rather than taken from uiState. On a non-Success result
            // nothing happens.
            userRepository.getUserProfile(userId).also {
                if (it is LocalResult.Success) {
                    when (notification.type) {
                        // Students go to class enrollment. Teachers go to student enrollment for
                        // the notification's class, and nothing happens if no class of theirs
                        // matches its id.
                        Notification.NotificationDataType.ENROLLMENT_REQUEST -> {
                            if (it.data.role == User.Role.Student) {
                                navigateToRoute(EnrollIntoClassRoute.route(gson, it.data))
                            } else if (it.data.role == User.Role.Teacher) {
                                it.data.userClasses.firstOrNull { it.id == notification.classId }
                                    ?.also { userClass ->
                                        navigateToRoute(EnrollStudentsRoute.route(userClass.id))
                                    }
                            }
                        }

                        // Navigation needs both the class and one of its topics to match the
                        // notification's ids; if either is missing, the user stays on home.
                        Notification.NotificationDataType.DISCUSSION_BOARD_MESSAGE -> {
                            val userClass =
                                it.data.userClasses.firstOrNull { it.id == notification.classId }
                            val topic = userClass?.topics?.firstOrNull { it.id == notification.topicId }
                            if(userClass != null && topic != null){
                                navigateToRoute(TopicDiscussionBoardRoute.route(userClass, topic))
                            }
                        }

                        // Only a class found in userClasses is opened. Students get the student
                        // view with request and enrollment flags, and teachers get the owner view
                        // with true.
                        Notification.NotificationDataType.ENROLLMENT_ACCEPTED -> {
                            val userClass =
                                it.data.userClasses.firstOrNull { it.id == notification.classId }
                            if (userClass != null) {
                                if (it.data.role == User.Role.Student) {
                                    val isClassRequested =
                                        it.data.classRequests.any { it.id == userClass.id }
                                    val isClassEnrolled =
                                        it.data.userClasses.any { it.id == userClass.id }
                                    navigateToRoute(
                                        UserClassRoute.route(
                                            gson, it.data, userClass,
                                            UserClassArg.ProfileIsUserButStudent(
                                                isClassRequested,
                                                isClassEnrolled,
                                                false
                                            )
                                        )
                                    )
                                } else if (it.data.role == User.Role.Teacher) {
                                    navigateToRoute(
                                        UserClassRoute.route(
                                            gson,
                                            it.data,
                                            userClass,
                                            UserClassArg.ProfileIsUserAndTeacher(true)
                                        )
                                    )
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    fun onUpcomingSessionsClicked() {
        AnalyticsUtils.logClick("home_upcoming_sessions")
        navigateToRoute(UpcomingSessionsRoute.route)
    }

    fun onClassClicked(user: User, clickedUserClass: User.UserClass) {
        AnalyticsUtils.logClick("home_class", mapOf("class_id" to clickedUserClass.id))
        // Students get the student view with flags for whether they requested the class or are
        // enrolled in it, matched by id. Teachers get the owner view, passing whether the class
        // equals one of their own by contains. Any other role does nothing.
        if (user.role == User.Role.Student) {
            val isClassRequested = user.classRequests.any { it.id == clickedUserClass.id }
            val isClassEnrolled = user.userClasses.any { it.id == clickedUserClass.id }
            navigateToRoute(
                UserClassRoute.route(
                    gson,
                    user,
                    clickedUserClass,
                    userViewType = UserClassArg.ProfileIsUserButStudent(
                        isClassRequested,
                        isClassEnrolled,
                        false
                    )
                )
            )
        } else if (user.role == User.Role.Teacher) {
            navigateToRoute(
                UserClassRoute.route(
                    gson,
                    user,
                    clickedUserClass,
                    UserClassArg.ProfileIsUserAndTeacher(user.userClasses.contains(clickedUserClass))
                )
            )
        }
    }

    fun addClassClicked(user: User, addFreeCLass: Boolean) {
        AnalyticsUtils.logEvent("home_add_class", mapOf("add_free_class" to addFreeCLass.toString()))
        // Three cases decide the route. A paid class with bank info equal to true opens the
        // add-class route with false. A free class opens it with true whatever the bank info. A
        // paid class with bank info false or null opens the verify-bank dialog instead. Example:
        // addFreeCLass = false and isBankInfoAvailable = null shows the dialog.
        if (!addFreeCLass && user.isBankInfoAvailable == true)
            navigateToRoute(AddUserClassRoute.route(gson, user, false))
        else if (addFreeCLass)
            navigateToRoute(AddUserClassRoute.route(gson, user, true))
        else {
            (uiStateFlow.value as? UiState.Loaded)?.also {
                // Applied only to a Loaded state; the profile pipeline carries this flag over on
                // later emissions.
                mutableUiStateFlow.value = it.copy(showVerifyBankAccountDialog = true)
            }
        }
    }

    fun onVerifyBankAccountDialogDismissed() {
        AnalyticsUtils.logEvent("home_verify_bank_account_dialog_dismissed")
        (uiStateFlow.value as? UiState.Loaded)?.also {
            // Clears the carried-over flag, so the dialog also stays closed on later pipeline
            // emissions.
            mutableUiStateFlow.value = it.copy(showVerifyBankAccountDialog = false)
        }
    }

    fun onVerifyBankAccountClicked() {
        AnalyticsUtils.logClick("home_verify_bank_account")
        navigateToRoute(BankDetailsRoute.route)
    }

    fun onUpcomingSessionClicked(upcomingSession: Dashboard.UpcomingSession) {
        AnalyticsUtils.logClick("home_upcoming_session")
        this.navigateToRoute(SessionDetailRoute.route(upcomingSession.sessionId))
    }

    fun onDashboardClicked() {
        AnalyticsUtils.logClick("home_dashboard")
        this.navigateToRoute(DashboardRoute.route)
    }

    fun onSchoolClicked(user: User) {
        // Missing values are logged as the text "null", so every analytics key gets a string
        // value.
        val userRole = user.role?.name ?: "null"
        val schoolId = user.school?.id ?: "null"
        val schoolName = user.school?.name ?: "null"
        val location = user.school?.location?.name ?: "null"
        AnalyticsUtils.logClick(
            "home_school", mapOf(
                "user_role" to userRole,
                "school_id" to schoolId,
                "school_name" to schoolName,
                "school_location" to location
            )
        )
        this.navigateToRoute(SchoolPageRoute.route)
    }

    fun enrollInClassClicked(user: User) {
        AnalyticsUtils.logClick(
            "home_enroll_in_class",
            mapOf("user_role" to (user.role?.name ?: "null"))
        )
        // Students enroll into a class. Any other role, including a null role, goes to student
        // discovery for the user's grade, and a user with no grade stays on home.
        if (user.role is User.Role.Student) {
            navigateToRoute(EnrollIntoClassRoute.route(gson, user))
        } else {
            user.grade?.also {
                navigateToRoute(
                    DiscoverStudentsRoute.route(
                        user.uid,
                        it
                    )
                )
            }
        }
    }

    fun onCommunityPostCLicked(user: User, communityPost: CommunityPost) {
        // A post without an id is logged with the text "null"; the title is logged as is.
        AnalyticsUtils.logClick(
            "home_community_post", mapOf(
                "post_id" to (communityPost.id ?: "null"),
                "post_title" to communityPost.title
            )
        )
        this.navigateToRoute(CommunityPostRoute.route(gson, communityPost))
    }

    fun onCommunityDiscussionMessageClicked(discussionBoardMessage: TopicDiscussionBoard.DiscussionBoardMessage) {
        // The message is serialized with gson into the route argument.
        this.navigateToRoute(MessageDetailsRoute.route(gson, discussionBoardMessage))
    }

    /** Skipping answers the prompt as enabling does: both are remembered and hide it. */
    fun skipEnableNotifications() = enableNotifications()

    fun enableNotifications() {
        // The setting is written on the io dispatcher while the dismissal below runs at once, so
        // the screen hides even before the write finishes.
        viewModelScope.launch(dispatchers.io) { settingsManager.notificationsShownKey = true }
        notificationsScreenDismissed()
    }

    fun notificationsScreenDismissed() {
        viewModelScope.launch(dispatchers.default) {
            // The flag is set before the state is copied, so every later profile emission also
            // computes false.
            notificationsScreenIsDismissed = true
            (uiStateFlow.value as? UiState.Loaded)?.also {
                mutableUiStateFlow.value = it.copy(showNotificationsDisabledScreen = false)
            }
        }
    }

}
