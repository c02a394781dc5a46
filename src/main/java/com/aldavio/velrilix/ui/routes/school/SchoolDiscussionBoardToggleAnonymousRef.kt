/*
 * Wraps onToggleAnonymousModeClicked as a parameterless callback that holds only the view model
 * reference.
 */
package com.aldavio.velrilix.ui.routes.school

internal class SchoolDiscussionBoardToggleAnonymousRef(
    private val viewModel: SchoolDiscussionBoardViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onToggleAnonymousModeClicked()
    }
}
