/*
 * Drives a class detail screen: it decodes the user, the class and a role argument from saved
 * state, derives which enrollment state the user is in, and publishes a UiState through a
 * StateFlow. After init the state is always replaced by Loaded, and a collector on the local user
 * keeps it in step. Every click handler either navigates through the delegated RouteNavigator or
 * calls a repository and then copies the current Loaded value. Those copies cast the flow value to
 * Loaded, so they rely on init having replaced the initial Loading value first. The fields user,
 * userClass and classState are shared between init, the collector and the payment flow, and any of
 * them may replace these values.
 */
package com.aldavio.velrilix.ui.routes.userclass

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.cloud.response.CreatePaymentOrderResponse
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User
import com.velrilix.android.data.model.UserClassArg
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.ClassRepository
import com.velrilix.android.data.repository.DiscoverRepository
import com.velrilix.android.data.repository.PaymentRepository
import com.velrilix.android.data.repository.UserMessagingRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.classtopic.ClassTopicRoute
import com.aldavio.velrilix.ui.routes.classtopic.addtopic.AddClassTopicRoute
import com.aldavio.velrilix.ui.routes.edituserclass.EditUserClassRoute
import com.aldavio.velrilix.ui.routes.profile.ProfileRoute
import com.aldavio.velrilix.ui.routes.profile.ProfileViewModel
import com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollstudents.EnrollStudentsRoute
import com.aldavio.velrilix.ui.routes.userclass.enrolledstudents.EnrolledStudentsRoute
import com.aldavio.velrilix.ui.routes.userclass.studentleavingclass.StudentsLeavingClassRoute
import com.aldavio.velrilix.ui.routes.usermessaging.UserMessagingRoute
import com.aldavio.velrilix.ui.routes.videosession.bookvideosession.BookVideoSessionRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * Navigation calls such as navigateToRoute and navigateUp are forwarded to the injected
 * routeNavigator through Kotlin interface delegation, so this class adds no navigation logic of
 * its own.
 */
@HiltViewModel
class UserClassViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val userRepository: UserRepository,
    private val classRepository: ClassRepository,
    private val paymentRepository: PaymentRepository,
    private val settingsManager: SettingsManager,
    private val discoverRepository: DiscoverRepository,
    private val authUseCase: AuthUseCase,
    private val userMessagingRepository: UserMessagingRepository,
    private val gson: Gson
): ViewModel(), RouteNavigator by routeNavigator {

    /**
     * These are vars because the local-user collector and the payment flow swap in newer copies;
     * the click handlers read whatever value is current at the moment they run.
     */
    private var user: User = UserClassRoute.getUser(gson, savedStateHandle)
    private var userClass: User.UserClass = UserClassRoute.getUserClass(gson, savedStateHandle)
    private var userClassArg: UserClassArg = UserClassRoute.getUserClassArg(gson, savedStateHandle)

    /**
     * Starts as Public and is only raised by the checks in init or set to Enrolled after a paid
     * enrollment succeeds; the collector never recomputes it.
     */
    private var classState = UiState.Loaded.ClassUiState.Public

    /**
     * The initial Loading value is overwritten synchronously in init before any handler can run,
     * which is what keeps the later casts to Loaded from failing.
     */
    private val mutableUiStateFlow: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading())
    val uiStateFlow = mutableUiStateFlow
    private var canAddOrEdit = false
    private var userIsFollowingClass = false
    private var userIsMatch = false
    private var canFollow = false
    /**
     * Held so a second payClicked cancels the coroutine of the first before starting a new one,
     * leaving at most one payment flow from this screen.
     */
    private var paymentJob: Job? = null
    /**
     * Remembers the last PaymentVerificationCompleted instance acted on; the filter compares by
     * identity (!==), so the same object delivered again to a later collector is ignored.
     */
    private var handledPaymentState: Any? = null

    init {
        // Each argument kind sets the initial flags; ProfileIsNotUserAndTeacher sets none, so all
        // of them stay false and the screen shows no add, edit or follow options.
        when(val userClassArg = userClassArg) {
            is UserClassArg.ProfileIsUserAndTeacher -> {
                // Only this branch can enable adding or editing; nothing else in this class sets
                // canAddOrEdit to true.
                this.canAddOrEdit = userClassArg.canAdd
            }
            is UserClassArg.ProfileIsUserButStudent -> {
                this.userIsFollowingClass = userClassArg.isFollowing
                this.userIsMatch = userClassArg.hasRequestedToFollow
                // Follow is offered only when the student is not following yet, whereas the
                // not-user case below takes canFollow from the argument directly.
                this.canFollow = !userClassArg.isFollowing
            }
            is UserClassArg.ProfileIsNotUserAndTeacher -> {

            }
            is UserClassArg.ProfileIsNotUserButStudent -> {
                this.userIsFollowingClass = userClassArg.isFollowing
                this.userIsMatch = userClassArg.hasRequestedToFollow
                this.canFollow = userClassArg.canFollow
            }
        }

        // The checks run in order and each one overwrites the last, so the effective priority is
        // Enrolled, then Self, then a paid state, then FreeRequested, then Public. For example, a
        // student whose classRequests and userClasses both contain this class ends as Enrolled.
        if (user.classRequests.any { it.id == userClass.id }) {
            classState = UiState.Loaded.ClassUiState.FreeRequested
        }
        if (user.requestedPaidClasses.any { it.id == userClass.id }) {
            // The comparison ignores case, so "APPROVED" or "Approved" both give PaidApproved; a
            // null paymentState gives PaidRequested.
            classState = if(userClass.paymentState?.lowercase() == "approved") {
                UiState.Loaded.ClassUiState.PaidApproved
            } else {
                UiState.Loaded.ClassUiState.PaidRequested
            }
        }
        if (user.uid == userClass.teacher.id) {
            classState = UiState.Loaded.ClassUiState.Self
        }
        // The enrolled check applies to students only, so a non-student user keeps whatever state
        // the earlier checks gave.
        if (user.role is User.Role.Student) {
            val isEnrolled = user.userClasses.any { it.id == userClass.id }
            if (isEnrolled) {
                classState = UiState.Loaded.ClassUiState.Enrolled
            }
        }

        // userHasRequestedToFollow comes from the user's classRequests, not from the argument's
        // hasRequestedToFollow.
        mutableUiStateFlow.value = UiState.Loaded(
            user = user,
            userClass = userClass,
            canAddOrEdit = canAddOrEdit,
            canFollow = canFollow,
            userIsFollowingClass = userIsFollowingClass,
            userHasRequestedToFollow = user.classRequests.any { it.id == userClass.id },
            state = classState
        )
        // Runs on the default dispatcher for the life of the ViewModel. collectLatest drops work
        // on an older emission when a newer user arrives, and null emissions are skipped.
        viewModelScope.launch(CoroutineName("LocalUser") + dispatchers.default) {
            userRepository.getLocalUserFlow(user.uid).filterNotNull().collectLatest {
                // The uid check discards any emitted user that is not the one this screen was
                // opened with.
                if(it.uid == user.uid) {
                    (it.userClasses.find { it.id == userClass.id })?.let {
                        this@UserClassViewModel.userClass = it
                    }
                    user = it
                    // copy keeps state, the payment flags and the loading flag from the current
                    // value, so a user refresh never resets an Enrolled state set by payment. A
                    // fresh Loaded built from classState is used only if the current value is not
                    // Loaded.
                    mutableUiStateFlow.value = mutableUiStateFlow.value.let {
                        (it as? UiState.Loaded)?.copy(
                            user = user,
                            userClass = userClass,
                            canAddOrEdit = canAddOrEdit,
                            canFollow = canFollow,
                            userIsFollowingClass = userIsFollowingClass,
                            userHasRequestedToFollow = user.classRequests.any { it.id == userClass.id }
                        )
                    } ?: (UiState.Loaded(
                        user = user,
                        userClass = userClass,
                        canAddOrEdit = canAddOrEdit,
                        canFollow = canFollow,
                        userIsFollowingClass = userIsFollowingClass,
                        userHasRequestedToFollow = user.classRequests.any { it.id == userClass.id },
                        state = classState
                    ))
                }
            }
        }
    }

    /**
     * Every variant carries isLoadingNavigatingToTeacherMessage in the base class, so the UI can
     * read it without knowing the variant.
     */
    sealed class UiState(open val isLoadingNavigatingToTeacherMessage: Boolean) {
        /**
         * Holds the fields the screen renders. showPaymentSuccess and showPaymentFailure default
         * to false and are set only by payClicked.
         */
        data class Loaded(
            val user: User?,
            val userClass: User.UserClass,
            var canAddOrEdit: Boolean,
            var canFollow: Boolean,
            var userIsFollowingClass: Boolean,
            var userHasRequestedToFollow: Boolean,
            var state: ClassUiState,
            val showPaymentSuccess: Boolean = false,
            val showPaymentFailure: Boolean = false,
            override val isLoadingNavigatingToTeacherMessage: Boolean = false
        ): UiState(isLoadingNavigatingToTeacherMessage) {

            /**
             * The enrollment relation between the viewing user and the class, derived in init. It
             * also selects what unEnrollClicked does.
             */
            enum class ClassUiState {
                Public,
                Self,
                Enrolled,
                FreeRequested,
                PaidRequested,
                PaidApproved
            }
        }
        data class Error(
            val throwable: Throwable?,
            override val isLoadingNavigatingToTeacherMessage: Boolean = false
        ): UiState(isLoadingNavigatingToTeacherMessage)

        data class Loading(override val isLoadingNavigatingToTeacherMessage: Boolean = false): UiState(isLoadingNavigatingToTeacherMessage)
    }

    /**
     * Builds the topic route from the current userClass, so it reflects any update made by the
     * collector.
     */
    fun onLectureClicked(clickedLecture: User.UserClass.Topic) {
        val route = ClassTopicRoute.route(
            userClass,
            clickedLecture,
        )
        navigateToRoute(route)
    }

    /**
     * Suspends until an auth id is available, then loads the teacher's profile. The profile opens
     * as the signed-in user's own when the ids match, otherwise as another user's. On error it
     * only prints and does not navigate.
     */
    fun onTeacherClicked(teacher: SimpleUser) {
        viewModelScope.launch {
            val id = settingsManager.userAuthIdFlow.filterNotNull().first()
            when (val result = userRepository.getUserProfile(teacher.id)) {
                is LocalResult.Error -> {
                    println("Error getting user profile: ${result.throwable}")
                }
                is LocalResult.Success<*> -> {
                    // The cast assumes a successful getUserProfile always carries a User.
                    navigateToRoute(
                        ProfileRoute.route(
                            gson,
                            result.data as User,
                            if (id == teacher.id) {
                                ProfileViewModel.ProfileType.AuthenticatedUser
                            } else {
                                ProfileViewModel.ProfileType.OtherUser
                            }
                        )
                    )
                }
            }
        }
    }

    /**
     * Passes only the class id; the target screen gets nothing else about the class.
     */
    fun onStudentsClicked() {
        navigateToRoute(EnrolledStudentsRoute.route(userClass.id))
    }

    /**
     * Passes the current user and class objects, which may be newer than those decoded in init.
     */
    fun onAddLectureClicked() {
        navigateToRoute(
            route = AddClassTopicRoute.route(
                user = user,
                userClass = userClass
            )
        )
    }

    /**
     * Like onStudentsClicked, this hands over only the class id.
     */
    fun onAddStudentClicked() {
        navigateToRoute(EnrollStudentsRoute.route(userClass.id))
    }

    /**
     * Unlike the two routes above, this one is built with gson, so the user and class objects are
     * handed to it along with the serializer.
     */
    fun onEditClassClicked() {
        navigateToRoute(
            EditUserClassRoute.route(
                gson,
                user,
                userClass
            )
        )
    }

    /**
     * Payment runs in steps: create a subscription or order, start the payment, wait for one new
     * verification completion, then complete the enrollment and save the returned user. A failure
     * at subscription creation or at enrollment sets showPaymentFailure; a verification reporting
     * "Payment Failed" clears both flags instead.
     */
    fun payClicked() {
        paymentJob?.cancel()
        paymentJob = viewModelScope.launch(CoroutineName("Pay") + dispatchers.default) {

            AnalyticsUtils.logClick(
                event = "user_class_pay",
                mapOf(
                    "class_id" to userClass.id,
                    "price" to userClass.price.toString(),
                )
            )

            // The amount is the class price multiplied by 100 and sent as a string; startPayment
            // below recomputes the same expression instead of reusing this value.
            val price = (userClass.price * 100).toString()
            when(val result = paymentRepository.startSubscription(
                amount = price,
                classId = userClass.id,
                studentId = user.uid,
                teacherId = userClass.teacher.id
            )) {
                is LocalResult.Error -> {
                    mutableUiStateFlow.value = (mutableUiStateFlow.value as UiState.Loaded).copy(showPaymentFailure = true)
                }
                is LocalResult.Success<*> -> {

                    val orderId = (result.data as CreatePaymentOrderResponse).orderId
                    val receiptId = (result.data as CreatePaymentOrderResponse).receiptId
                    val subscriptionId = (result.data as CreatePaymentOrderResponse).subscriptionId
                    // At least one of orderId or subscriptionId must be present, and receiptId
                    // always. For example, orderId null, subscriptionId set and receiptId set
                    // passes; receiptId null fails whatever the ids.
                    if((orderId == null && subscriptionId == null) || receiptId == null) {
                        mutableUiStateFlow.value = (mutableUiStateFlow.value as UiState.Loaded).copy(showPaymentFailure = true)
                        return@launch
                    } else {

                        AnalyticsUtils.logEvent(
                            event = "user_class_start_subscription_success",
                            mapOf(
                                "class_id" to userClass.id,
                                "price" to userClass.price.toString(),
                            )
                        )

                        // The payment is started before the state stream is collected; the collect
                        // below then suspends this coroutine until a matching completion arrives
                        // or paymentJob is cancelled.
                        paymentRepository.startPayment(
                            amount = (userClass.price * 100).toString(),
                            orderId = orderId,
                            subscriptionId = subscriptionId,
                            receiptId = receiptId
                        )
                        // Only PaymentVerificationCompleted is acted on. Every other payment state
                        // passes through. The collect ends after one new completion, and a
                        // completion already handled is skipped.
                        paymentRepository.paymentState.filter {
                            it is PaymentRepository.PaymentState.PaymentVerificationCompleted && it !== handledPaymentState
                        }.take(1).collect {
                            // The check is repeated because filter does not narrow the element
                            // type, and it gives the smart cast needed for message and paymentId.
                            if(it is PaymentRepository.PaymentState.PaymentVerificationCompleted) {
                                // Recorded before any further work, so even a failed verification
                                // is not processed again by a later payClicked.
                                handledPaymentState = it
                                // The failure test is an exact string comparison; any other
                                // message, including a different wording or casing, continues as a
                                // success.
                                if(it.message == "Payment Failed") {

                                AnalyticsUtils.logEvent(
                                    event = "user_class_payment_verification_failure",
                                    mapOf(
                                        "class_id" to userClass.id,
                                        "price" to userClass.price.toString(),
                                    )
                                )

                                    mutableUiStateFlow.value = (mutableUiStateFlow.value as UiState.Loaded).copy(showPaymentFailure = false, showPaymentSuccess = false)
                                    // Leaves only this lambda; since take(1) has already taken its
                                    // one item, the collect then finishes and the job ends.
                                    return@collect
                                }

                                AnalyticsUtils.logEvent(
                                    event = "user_class_payment_verification_success",
                                    mapOf(
                                        "class_id" to userClass.id,
                                        "price" to userClass.price.toString(),
                                    )
                                )

                                // orderId may still be null here when the subscription path was
                                // used; it is passed as it is.
                                val enrolledResult = discoverRepository.completePaidClassEnrollment(
                                    classId = userClass.id,
                                    paymentId = it.paymentId,
                                    orderId = orderId
                                )
                                when(enrolledResult) {
                                    is LocalResult.Error -> {

                                        AnalyticsUtils.logEvent(
                                            event = "user_class_complete_enrollment_failure",
                                            mapOf(
                                                "class_id" to userClass.id,
                                                "price" to userClass.price.toString(),
                                            )
                                        )

                                        mutableUiStateFlow.value = (mutableUiStateFlow.value as UiState.Loaded).copy(showPaymentFailure = true)
                                    }
                                    is LocalResult.Success<*> -> {

                                        AnalyticsUtils.logEvent(
                                            event = "user_class_complete_enrollment_success",
                                            mapOf(
                                                "class_id" to userClass.id,
                                                "price" to userClass.price.toString(),
                                            )
                                        )

                                        // This local user shadows the field; the enrollment result
                                        // is cast to User and saved locally, and the field itself
                                        // is left unchanged.
                                        val user = enrolledResult.data as User
                                        userRepository.saveUserProfileLocal(user = user)
                                        // classState is updated together with the flow, so later
                                        // analytics in onMessageTeacherClicked and any fallback
                                        // Loaded built by the collector use Enrolled.
                                        classState = UiState.Loaded.ClassUiState.Enrolled
                                        mutableUiStateFlow.value =
                                            (mutableUiStateFlow.value as UiState.Loaded).copy(state = UiState.Loaded.ClassUiState.Enrolled, showPaymentSuccess = true)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Public does nothing. Self deletes the class, and Enrolled opens the leaving-class screen
     * without a repository call. The three request states cancel the request or enrollment here.
     * Repository errors are ignored silently and leave the screen in place.
     */
    fun unEnrollClicked(classUiState: UiState.Loaded.ClassUiState) {
        when(classUiState) {
            UiState.Loaded.ClassUiState.Public -> {

            }
            UiState.Loaded.ClassUiState.Self -> {
                viewModelScope.launch(CoroutineName("UnEnroll Teacher") + dispatchers.default) {

                    AnalyticsUtils.logClick(
                        event = "user_class_delete_class",
                        mapOf(
                            "class_id" to userClass.id,
                            "price" to userClass.price.toString(),
                        )
                    )

                    when(classRepository.deleteClass(
                        userClass = userClass,
                        reason = "Teacher Deleting Class"
                    )) {
                        is LocalResult.Error -> {

                        }
                        is LocalResult.Success<*> -> {
                            // The profile result is not used here; navigateUp runs once this call
                            // has returned.
                            userRepository.getUserProfile(user.uid)
                            navigateUp()
                        }
                    }
                }
            }
            UiState.Loaded.ClassUiState.Enrolled -> {

                AnalyticsUtils.logClick(
                    event = "user_class_leave_class",
                    mapOf(
                        "class_id" to userClass.id,
                        "price" to userClass.price.toString(),
                    )
                )
                navigateToRoute(
                    StudentsLeavingClassRoute.route(
                        classId = userClass.id
                    )
                )
            }
            UiState.Loaded.ClassUiState.FreeRequested,
            UiState.Loaded.ClassUiState.PaidRequested,
            UiState.Loaded.ClassUiState.PaidApproved -> {
                viewModelScope.launch(CoroutineName("UnEnroll Student") + dispatchers.default) {

                    // A price above zero marks the paid flavour for analytics only; the same
                    // unEnrollFromClass call is made for both paid and free classes.
                    if(userClass.price > 0) {
                        AnalyticsUtils.logClick(
                            event = "user_class_cancel_paid_class_enrollment",
                            mapOf(
                                "class_id" to userClass.id,
                                "price" to userClass.price.toString(),
                            )
                        )
                    } else {
                        AnalyticsUtils.logClick(
                            event = "user_class_cancel_class_request",
                            mapOf(
                                "class_id" to userClass.id,
                            )
                        )
                    }

                    when(discoverRepository.unEnrollFromClass(
                        classId = userClass.id,
                        reason = "Cancel Request to Join Class"
                    )) {
                        is LocalResult.Error -> {

                        }
                        is LocalResult.Success<*> -> {

                            if(userClass.price > 0) {
                                AnalyticsUtils.logEvent(
                                    event = "cancel_paid_class_enrollment_success",
                                    mapOf(
                                        "class_id" to userClass.id,
                                        "price" to userClass.price.toString(),
                                    )
                                )
                            } else {
                                AnalyticsUtils.logEvent(
                                    event = "cancel_class_request_success",
                                    mapOf(
                                        "class_id" to userClass.id,
                                        "price" to userClass.price.toString(),
                                    )
                                )
                            }

                            // As in the Self branch, the profile result is not used, and the
                            // screen closes only after a successful unenroll.
                            userRepository.getUserProfile(user.uid)
                            navigateUp()
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the loading flag first, then resolves a message board: the user's own board when the
     * signed-in user is the teacher, otherwise a board built from the user and the teacher's
     * fetched profile. It navigates only if the board has an id.
     */
    fun onMessageTeacherClicked() {
        viewModelScope.launch(CoroutineName("Message Teacher") + dispatchers.default) {

            AnalyticsUtils.logClick(
                event = "user_class_message_teacher",
                mapOf(
                    "class_id" to userClass.id,
                    "price" to userClass.price.toString(),
                    "state" to classState.name
                )
            )

            // Read again from the flow at each step, so values set meanwhile by the collector are
            // kept in the copy.
            mutableUiStateFlow.value = (mutableUiStateFlow.value as UiState.Loaded).copy(isLoadingNavigatingToTeacherMessage = true)

            // This local user is the signed-in user from AuthUseCase and shadows the field. If it
            // is null the coroutine returns and the loading flag stays true.
            val user = authUseCase.getAuthenticatedUser() ?: return@launch

            val messageBoard = if(user.uid == userClass.teacher.id) {
                // In both branches the flag is cleared before the board is fetched, so it does not
                // cover that fetch.
                mutableUiStateFlow.value = (mutableUiStateFlow.value as UiState.Loaded).copy(isLoadingNavigatingToTeacherMessage = false)
                userMessagingRepository.getSelfUserMessageBoard(
                    user = user
                )
            } else {
                // A profile error clears the flag and stops without navigating or showing an
                // error.
                when(val result = userRepository.getUserProfile(userClass.teacher.id)) {
                    is LocalResult.Error -> {
                        val stateValue = (mutableUiStateFlow.value as UiState.Loaded).copy(isLoadingNavigatingToTeacherMessage = false)
                        mutableUiStateFlow.value = stateValue
                        return@launch
                    }
                    is LocalResult.Success<*> -> {
                        mutableUiStateFlow.value = (mutableUiStateFlow.value as UiState.Loaded).copy(isLoadingNavigatingToTeacherMessage = false)
                        userMessagingRepository.getUserMessageBoardFromUsers(
                            user = user,
                            board = result.data as User
                        )
                    }
                }
            }

            // A board without an id ends the flow silently, with the loading flag already cleared.
            val id = messageBoard.id
            if(id != null) {
                navigateToRoute(UserMessagingRoute.route(id))
            }
        }
    }

    /**
     * Uses the state currently published rather than classState, and does nothing unless the value
     * is Loaded.
     */
    fun toolbarUnEnrollOrDeleteClicked() {
        viewModelScope.launch {
            (uiStateFlow.value as? UiState.Loaded)?.let {
                unEnrollClicked(it.state)
            }
        }
    }

    /**
     * Logs the request, then opens booking with the teacher id, the class's freeSessions count and
     * the class id; no repository call is made here.
     */
    fun onFreeSessionClicked() {

        AnalyticsUtils.logEvent(
            event = "user_class_request_free_class",
            mapOf(
                "class_id" to userClass.id,
            )
        )

        navigateToRoute(
            BookVideoSessionRoute.route(
                teacherId = userClass.teacher.id,
                freeSessionsCount = userClass.freeSessions,
                classId = userClass.id
            )
        )
    }
}
