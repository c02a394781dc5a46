/*
 * Holds the long-press handler as a class wrapping a MutableState, so it can be passed wherever a
 * message callback is expected.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.compose.runtime.MutableState

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

/**
 * Selects the long-pressed message, which opens its detail sheet.
 */
internal class ShowMessageDetailsAction(
    private val showMessageDetails: MutableState<UserMessageBoardMessage>
) : (UserMessageBoardMessage) -> Unit {
    override fun invoke(boardMessage: UserMessageBoardMessage) {
        // Writing the state triggers recomposition of whatever reads it; each call replaces the
        // earlier selection.
        showMessageDetails.value = boardMessage
    }
}
