/*
 * Callback object that forwards a chosen lecture topic unchanged to the view model's
 * onLectureClicked.
 */
package com.aldavio.velrilix.ui.routes.userclass

import com.velrilix.android.data.model.User

private class OnLectureClicked constructor(private val viewModel: UserClassViewModel) :
    (User.UserClass.Topic) -> Unit {
    override fun invoke(topic: User.UserClass.Topic) {
        viewModel.onLectureClicked(topic)
    }
}
