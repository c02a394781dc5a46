/*
 * Forwards each clicked SchoolDiscussionBoardMessage to the view model's onMessageClicked, so the
 * content composable gets a typed callback rather than the view model itself.
 */
package com.aldavio.velrilix.ui.routes.school

import com.velrilix.android.data.model.SchoolDiscussionBoardMessage

internal class SchoolDiscussionBoardMessageClickRef(
    private val viewModel: SchoolDiscussionBoardViewModel
) : (SchoolDiscussionBoardMessage) -> Unit {

    override fun invoke(message: SchoolDiscussionBoardMessage) {
        viewModel.onMessageClicked(message)
    }
}
