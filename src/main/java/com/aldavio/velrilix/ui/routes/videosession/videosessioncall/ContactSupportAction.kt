/*
 * Forwards a click to the view model's contact-support handler and does nothing else.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

class ContactSupportAction(
    private val viewModel: VideoSessionViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onContactSupportClicked()
    }
}
