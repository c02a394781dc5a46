/*
 * Drives the screen for booking a video session with one teacher; the teacher id, free-session
 * count and optional class id come from the saved route arguments. Setup work in init runs in
 * three separate coroutines: it loads the class, the teacher's name, and the signed-in user. After
 * the user is loaded, it also loads that teacher's pending sessions, or the booking preferences
 * when none are pending. Each user action first sets isLoading, then calls the repository and, on
 * success, runs the same reload. Every change goes into one MutableStateFlow of UiState by copying
 * the current value. Confirm, cancel and request read authenticatedUser, which is only assigned
 * once the init lookup returns a user.
 */
package com.aldavio.velrilix.ui.routes.videosession.bookvideosession

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.ClassRepository
import com.velrilix.android.data.repository.PaymentRepository
import com.velrilix.android.data.repository.UserMessagingRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.repository.VideoSessionRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.usermessaging.UserMessagingRoute
import com.aldavio.velrilix.ui.routes.videosession.videosessioncall.VideoSessionRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.OffsetDateTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Implementing RouteNavigator by delegation sends every navigateToRoute call here to the injected
 * routeNavigator.
 */
@HiltViewModel
class BookVideoSessionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val userRepository: UserRepository,
    private val classRepository: ClassRepository,
    private val userMessagingRepository: UserMessagingRepository,
    private val videoSessionRepository: VideoSessionRepository,
    private val paymentRepository: PaymentRepository
) : ViewModel(),
    RouteNavigator by routeNavigator {

    /**
     * This is assigned only at the init lookup, and only when a user is returned; Kotlin throws
     * UninitializedPropertyAccessException if it is read before that.
     */
    private lateinit var authenticatedUser: User
    /**
     * This is set only when classId is non-null and the class lookup succeeds; otherwise it stays
     * null.
     */
    private var userClass: User.UserClass? = null
    private val teacherId = BookVideoSessionRoute.getTeacherId(savedStateHandle)
    /**
     * This count seeds UiState and, together with classId, decides whether the charge shown is
     * zero.
     */
    private val freeSessionsCount = BookVideoSessionRoute.getFreeSessionsCount(savedStateHandle)
    /**
     * The route argument arrives as text, so the literal "null" is mapped to a real null, meaning
     * no class.
     */
    private val classId = BookVideoSessionRoute.getClassId(savedStateHandle).let {
        if (it != "null") it else null
    }

    /**
     * isLoading starts as true and becomes false only after the reload, or after an action that
     * failed; bookingPreferences is a nested list of flags exactly as the repository returns it.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val authUser: User? = null,
        val freeSessionsCount: Int = 0,
        val acknowledgedFreeSession: Boolean = false,
        val teacherName: String = "",
        val sessionPrice: Double = 0.0,
        val pendingSessions: List<SessionsResponse> = emptyList(),
        val bookingPreferences: List<List<Boolean>> = emptyList()
    )

    private val mutableUiStateFlow = MutableStateFlow(
        UiState(
            freeSessionsCount = freeSessionsCount // Set freeSessionsCount here
        )
    )
    /**
     * This exposes a read-only view; only this class writes through mutableUiStateFlow.
     */
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    /**
     * The three launches are independent, so the teacher name may land before or after the
     * sessions; each write copies the latest value, so fields set by the others are kept.
     */
    init {
        if (classId != null) {
            // Get Class
            viewModelScope.launch(CoroutineName("Get User Class") + dispatchers.default) {
                when (val result = classRepository.getClass(classId)) {
                    is LocalResult.Error -> {
                        // Handle error
                        println("Error getting user class")
                    }

                    is LocalResult.Success -> {
                        userClass = result.data
                    }
                }
            }
        }
        viewModelScope.launch(CoroutineName("Get Teacher Name") + dispatchers.default) {
            // On failure teacherName keeps its empty default; a null profile name is also stored
            // as an empty string.
            when (val result = userRepository.getUserProfile(teacherId)) {
                is LocalResult.Error -> {
                    println("Error getting teacher profile")
                }

                is LocalResult.Success -> {
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        teacherName = result.data.name ?: ""
                    )
                }
            }
        }
        viewModelScope.launch(CoroutineName("initUserMessaging") + dispatchers.default) {
            // With no signed-in user, the coroutine ends here: isLoading stays true and
            // authenticatedUser stays unassigned.
            val user = authUseCase.getAuthenticatedUser() ?: return@launch
            authenticatedUser = user
            getPendingSessionsAndUpdateUiState(authenticatedUser)
        }
    }

    /**
     * This reloads the screen data. Pending sessions for the teacher are fetched first, then
     * preferences only if none are pending. Every branch clears isLoading and stores the user, and
     * confirm, cancel and request call it after they succeed.
     */
    private suspend fun getPendingSessionsAndUpdateUiState(authenticatedUser: User) {
        when (val pendingSessionResult =
            videoSessionRepository.getPendingSessionsForThisTeacher(teacherId)) {
            is LocalResult.Error -> {
                println("Error getting pending sessions: ${pendingSessionResult.throwable}")
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoading = false,
                    authUser = authenticatedUser
                )
            }

            is LocalResult.Success -> {
                // A non-empty pending list ends the reload here, so bookingPreferences and
                // sessionPrice keep their earlier values.
                if (pendingSessionResult.data.pendingSessions.isNotEmpty()) {
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        isLoading = false,
                        authUser = authenticatedUser,
                        pendingSessions = pendingSessionResult.data.pendingSessions
                    )
                    return
                }


                // Booking preferences are only loaded when there are no pending sessions
                when (val result = videoSessionRepository.getBookingPreferences(teacherId)) {
                    is LocalResult.Error -> {
                        println("Error getting booking preferences")
                        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                            isLoading = false,
                            authUser = authenticatedUser,
                            pendingSessions = pendingSessionResult.data.pendingSessions
                        )
                    }

                    is LocalResult.Success -> {
                        val bookingPreferences = result.data.bookingPreferences
                        val sessionPrice = result.data.sessionPrice
                        // The elvis applies only in the else branch. With a class and
                        // freeSessionsCount 2, the charge is 0.0. Without a class and a price of
                        // 500.0, it is 500.0. Without a class and a null price, it is 0.0.
                        val sessionCharge =
                            if (classId != null && freeSessionsCount > 0) 0.0 else sessionPrice
                                ?: 0.0



                        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                            isLoading = false,
                            authUser = authenticatedUser,
                            sessionPrice = sessionCharge,
                            pendingSessions = pendingSessionResult.data.pendingSessions,
                            bookingPreferences = bookingPreferences
                        )
                    }
                }
            }
        }
    }

    /**
     * This looks up the tapped user's profile, finds the message board shared with the signed-in
     * user, and navigates only when the board has a non-empty id.
     */
    fun onMessageClicked(userId: String) {
        viewModelScope.launch(CoroutineName("Message Clicked") + dispatchers.default) {
            val user = authUseCase.getAuthenticatedUser() ?: return@launch

            when (val response = userRepository.getUserProfile(userId)) {
                is LocalResult.Error -> {
                    println("Error getting user")
                }

                is LocalResult.Success -> {
                    // The profile result is cast to User so it can be passed to the board lookup
                    // with the signed-in user.
                    val class_user = response.data as User
                    val userMessageBoard =
                        userMessagingRepository.getUserMessageBoardFromUsers(user, class_user)
                    if (userMessageBoard != null) {
                        if (!userMessageBoard.id.isNullOrEmpty()) {
                            navigateToRoute(UserMessagingRoute.route(userMessageBoard.id!!))
                        } else {
                            // Handle error
                            println("Error getting user message board")
                        }
                    } else {
                        // Handle error
                        println("Error getting user message board")
                    }

                }

            }
        }
    }

    /**
     * Only a price of exactly 0.0 skips payment; a null price does not equal 0.0, so it goes down
     * the payment path.
     */
    fun onConfirmBookingClicked(session: SessionsResponse) {
        viewModelScope.launch(CoroutineName("Confirm Session") + dispatchers.default) {
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = true)

            if (session.price == 0.0) {
                // The free path passes the class id and no order id.
                confirmVideoSession(session, classId = classId)
            } else {
                initiatePaymentAndConfirmVideoSessionOnSuccess(session)

            }
        }
    }

    /**
     * This creates a server order for the session amount, starts the payment with the returned
     * ids, and then waits on paymentState to confirm or abandon the booking.
     */
    private suspend fun initiatePaymentAndConfirmVideoSessionOnSuccess(session: SessionsResponse) {
        // Call the Server to start an Order
        val amountInPaisa = session.price?.times(100)?.toInt()?.toString() ?: "0"
        // The price is scaled by 100 and truncated by toInt, so 499.5 becomes "49950" and 10.999
        // becomes "1099"; a null price sends "0". The teacher's id falls back to _id.
        when (val order =
            paymentRepository.startOrder(
                amountInPaisa,
                authenticatedUser.uid,
                session.teacher.id ?: session.teacher._id
            )) {
            is LocalResult.Error -> {
                println("Error starting order")
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = false)
            }

            is LocalResult.Success -> {
                val order_id = order.data.orderId
                val receipt_id = order.data.receiptId
                val subscription_id = order.data.subscriptionId

                // Both the order id and the receipt id are needed to start the payment; the
                // subscription id may be null.
                if (order_id == null || receipt_id == null) {
                    // Handle error
                    println("Error Order Id or Receipt Id is null")
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = false)
                    return
                }

                // Start the payment
                paymentRepository.startPayment(
                    amount = session.price?.times(100)?.toInt()?.toString() ?: "0",
                    orderId = order_id,
                    receiptId = receipt_id,
                    subscriptionId = subscription_id,
                )

                //Wait for the payment to be done
                paymentRepository.paymentState.collect {
                    // collect suspends and handles every state emitted from now on. Only
                    // PaymentVerificationCompleted acts: any message except the exact text
                    // "Payment Failed" confirms the session.
                    if (it is PaymentRepository.PaymentState.PaymentVerificationCompleted) {
                        if (it.message != "Payment Failed") {
                            // The paid path passes the order id and no class id.
                            confirmVideoSession(session, order_id)
                        } else {
                            println("Payment failed")

                            mutableUiStateFlow.value =
                                mutableUiStateFlow.value.copy(isLoading = false)
                        }
                    }
                }
            }
        }
    }

    /**
     * This confirms the session with the repository. On success it reuses the shared reload, which
     * also clears isLoading; on error it only clears isLoading.
     */
    private suspend fun confirmVideoSession(
        session: SessionsResponse,
        orderId: String? = null,
        classId: String? = null
    ) {
        when (val response =
            videoSessionRepository.confirmVideoSession(
                session.id,
                orderId = orderId,
                classId = classId
            )) {
            is LocalResult.Error -> {
                println("Error confirming session")
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = false)
            }

            is LocalResult.Success -> {
                getPendingSessionsAndUpdateUiState(authenticatedUser)
            }
        }
    }

    /**
     * This cancels by session id and then reloads, so the screen can switch back to booking
     * preferences once nothing is pending.
     */
    fun onCancelRequestClicked(sessionId: String) {
        viewModelScope.launch(CoroutineName("Cancel Session") + dispatchers.default) {
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = true)
            when (val response = videoSessionRepository.cancelVideoSession(sessionId = sessionId)) {
                is LocalResult.Error -> {
                    println("Error cancelling session")
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = false)
                }

                is LocalResult.Success -> {
                    getPendingSessionsAndUpdateUiState(authenticatedUser)
                }
            }
        }
    }

    /**
     * This only records in state that the free session was acknowledged; it makes no repository
     * call.
     */
    fun onBookFreeSessionClicked() {
        viewModelScope.launch(CoroutineName("Book Free Session") + dispatchers.default) {
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(acknowledgedFreeSession = true)
        }
    }

    /**
     * The price is sent as Double.toString, so 2.5 becomes "2.5", and the timestamp as
     * OffsetDateTime.toString in ISO-8601 form. The class id is passed as is, and may be null.
     */
    fun onSendRequestClicked(
        title: String,
        description: String,
        timestamp: OffsetDateTime,
        price: Double
    ) {
        viewModelScope.launch(CoroutineName("Request Session") + dispatchers.default) {
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = true)
            when (val response = videoSessionRepository.requestSession(
                teacherId = teacherId,
                classId = classId,
                price = price.toString(),
                sessionTimestamp = timestamp.toString(),
                title = title,
                description = description
            )) {
                is LocalResult.Error -> {
                    println("Error requesting session")
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = false)
                }

                is LocalResult.Success -> {
                    println("Session requested")
                    getPendingSessionsAndUpdateUiState(authenticatedUser)
                }
            }
        }
    }

    /**
     * This checks only that a signed-in user exists, then opens the call route for the session id.
     */
    fun onJoinCallClicked(session: SessionsResponse) {
        viewModelScope.launch(CoroutineName("Start Call") + dispatchers.default) {
            val user = authUseCase.getAuthenticatedUser()
            if (user == null) {
                println("Session or User is null")
                return@launch
            }

            navigateToRoute(VideoSessionRoute.route(session.id))
        }
    }


}
