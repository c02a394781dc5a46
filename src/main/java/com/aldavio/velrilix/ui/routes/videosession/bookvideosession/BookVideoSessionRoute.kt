/*
 * Builds and reads the navigation route for booking a video session with a teacher, then renders
 * the booking screen. The path carries a teacher id, a free-session count and a class id. The view
 * model reads those values back from its SavedStateHandle through the getters. The path template,
 * the route builder and the getters must all use the same argument keys.
 */
package com.aldavio.velrilix.ui.routes.videosession.bookvideosession

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.aldavio.velrilix.ui.routes.videosession.bookvideosession.widgets.BookVideoSessionScreen

object BookVideoSessionRoute : NavRoute<BookVideoSessionViewModel> {

    private const val ARG_TEACHER_ID = "teacherId"
    private const val ARG_FREE_SESSIONS_COUNT = "freeSessionsCount"
    private const val ARG_CLASS_ID = "classId"

    override val route = NavigationRoute("bookVideoSessionRoute/{$ARG_TEACHER_ID}/{$ARG_FREE_SESSIONS_COUNT}/{$ARG_CLASS_ID}")

    /**
     * A missing classId is written as the text "null" so every path keeps three segments;
     * route("t1", 2) gives "bookVideoSessionRoute/t1/2/null".
     */
    fun route(teacherId: String, freeSessionsCount: Int, classId: String? = null) : NavigationRoute {
        return NavigationRoute(route.name
            .replace("{$ARG_TEACHER_ID}", teacherId)
            .replace("{$ARG_FREE_SESSIONS_COUNT}", freeSessionsCount.toString())
            .replace("{$ARG_CLASS_ID}", classId ?: "null")
        )
    }

    /**
     * Throws if the teacherId argument is absent.
     */
    fun getTeacherId(savedStateHandle: SavedStateHandle) : String = savedStateHandle.get<String>(ARG_TEACHER_ID)!!
    /**
     * Parsed from text; if the argument is absent the count is 0, and non-numeric text throws
     * NumberFormatException.
     */
    fun getFreeSessionsCount(savedStateHandle: SavedStateHandle) : Int = savedStateHandle.get<String>(ARG_FREE_SESSIONS_COUNT)?.toInt() ?: 0
    fun getClassId(savedStateHandle: SavedStateHandle) : String? = savedStateHandle.get<String>(ARG_CLASS_ID)

    @Composable
    override fun Content(viewModel: BookVideoSessionViewModel) {
        // Each new state emitted by the flow triggers recomposition of the screen.
        val uiState by viewModel.uiStateFlow.collectAsState()
        BookVideoSessionScreen(
            uiState = uiState,
            onBookFreeSessionClicked = viewModel::onBookFreeSessionClicked,
            onSendRequestClicked = viewModel::onSendRequestClicked,
            onCancelRequestClicked = viewModel::onCancelRequestClicked,
            onConfirmBookingClicked = viewModel::onConfirmBookingClicked,
            onBack = viewModel::navigateUp,
            onMessageClicked = viewModel::onMessageClicked,
            onJoinCallClicked = viewModel::onJoinCallClicked
        )
    }

    @Composable
    override fun viewModel(): BookVideoSessionViewModel = hiltViewModel()
}
