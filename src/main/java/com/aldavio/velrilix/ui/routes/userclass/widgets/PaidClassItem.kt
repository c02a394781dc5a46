package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.aldavio.velrilix.ui.routes.userclass.UserClassViewModel.UiState

/**
 * Paid class item.
 * @param classState the current state of the class.
 * @param unEnrollFromClassRequestClicked to unenroll from the class.
 * @param payClicked to pay for this class.
 */
class PaidClassItem(
    private val classState: UiState.Loaded.ClassUiState,
    private val unEnrollFromClassRequestClicked: ((UiState.Loaded.ClassUiState) -> Unit),
    private val payClicked: () -> Unit
) {

    /**
     * Meant to be called from a LazyColumn item block, since the extension receiver needs a
     * LazyItemScope.
     */
    @Composable
    operator fun LazyItemScope.invoke() {

        // Only two states are told apart here; every other state leaves both flags false.
        val isPaidApproved = classState == UiState.Loaded.ClassUiState.PaidApproved
        val isEnrolled = classState == UiState.Loaded.ClassUiState.Enrolled

        // The lambda binds the current classState so the caller learns which state the unenroll
        // came from.
        PaidClassApprovedProcess(
            approved = isPaidApproved,
            paymentSuccess = isEnrolled,
            unEnrollClicked = { unEnrollFromClassRequestClicked(classState) },
            payClicked = payClicked
        )

    }
}
