/*
 * Adapts the view model's addMessage into a plain (String) -> Unit callback for the board content.
 */
package com.aldavio.velrilix.ui.routes.school

internal class SchoolDiscussionBoardAddMessageRef(
    private val viewModel: SchoolDiscussionBoardViewModel
): (String) -> Unit {

    override fun invoke(message: String) {
        viewModel.addMessage(message)
    }
}
