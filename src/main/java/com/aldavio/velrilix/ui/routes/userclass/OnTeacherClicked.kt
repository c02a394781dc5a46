/*
 * Callback object that passes the clicked teacher unchanged to the view model's onTeacherClicked.
 */
package com.aldavio.velrilix.ui.routes.userclass

import com.velrilix.android.data.model.SimpleUser

private class OnTeacherClicked constructor(private val viewModel: UserClassViewModel) :
    (SimpleUser) -> Unit {
    override fun invoke(teacher: SimpleUser) {
        viewModel.onTeacherClicked(teacher)
    }
}
