/*
 * Logs a back-button analytics event with the session's teacher id and the signed-in user's id,
 * then asks the view model to navigate up.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import androidx.compose.runtime.State
import com.velrilix.android.data.utils.AnalyticsUtils

class BackAction(
    private val uiState: State<VideoSessionViewModel.UiState>,
    private val viewModel: VideoSessionViewModel
) : () -> Unit {

    override fun invoke() {
        val session = uiState.value.session
        // If the session, teacher or user is null, toString() puts the text "null" into the logged
        // map.
        val teacherId = session?.teacher?.id
        val authUser = uiState.value.authUser

        AnalyticsUtils.logEvent(
            "video_session_back_clicked",
            mapOf(
                "teacher_id" to teacherId.toString(),
                "user_id" to authUser?.uid.toString(),
            )
        )
        viewModel.navigateUp()
    }
}
