/*
 * Handles the end-call button. It always logs a click event with the session and user ids. When
 * the UI state holds a video client, it ends the call through the view model. Without a client, it
 * logs a separate event and only navigates up.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.State
import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.AnalyticsUtils
import io.getstream.video.android.core.Call

class EndCallAction(
    private val videoSession: SessionsResponse,
    private val authUser: User,
    private val uiState: State<VideoSessionViewModel.UiState>,
    private val rowScope: RowScope,
    private val viewModel: VideoSessionViewModel,
    private val call: Call
) : () -> Unit {

    override fun invoke() {
        AnalyticsUtils.logEvent(
            "video_session_end_call_clicked",
            mapOf(
                "session_id" to videoSession.id,
                "user_id" to authUser.uid
            )
        )

        // The client is read from the state at click time, not at construction, so a client that
        // appears in the UI state later is still used.
        val client = uiState.value.streamVideoClient
        if (client != null) {
            viewModel.onEndCallClicked(call, client)
        } else {
            AnalyticsUtils.logEvent(
                "video_session_call_ended_by_user_without_client",
                mapOf(
                    "session_id" to videoSession.id,
                    "user_id" to authUser.uid
                )
            )

            viewModel.navigateUp()
        }
    }
}
