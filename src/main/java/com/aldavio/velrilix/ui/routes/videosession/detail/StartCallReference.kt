/*
 * Function object that starts the call through the view model's onStartCallClicked.
 */
package com.aldavio.velrilix.ui.routes.videosession.detail

internal class StartCallReference(
    private val viewModel: SessionDetailViewModel,
): () -> Unit {
    override fun invoke() {
        viewModel.onStartCallClicked()
    }
}
