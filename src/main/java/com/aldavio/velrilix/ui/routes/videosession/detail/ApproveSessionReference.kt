/*
 * Function object that hands the approve-or-reject choice to the view model's
 * onApproveSessionClicked.
 */
package com.aldavio.velrilix.ui.routes.videosession.detail

internal class ApproveSessionReference(
    private val viewModel: SessionDetailViewModel,
): (Boolean) -> Unit {
    override fun invoke(isApproved: Boolean) {
        viewModel.onApproveSessionClicked(isApproved)
    }
}
