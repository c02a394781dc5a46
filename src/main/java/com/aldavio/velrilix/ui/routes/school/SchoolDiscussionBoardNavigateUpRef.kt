/*
 * Wraps the view model's navigateUp as a () -> Unit callback for the board content.
 */
package com.aldavio.velrilix.ui.routes.school

internal class SchoolDiscussionBoardNavigateUpRef(
    private val viewModel: SchoolDiscussionBoardViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.navigateUp()
    }
}
