/*
 * Binds one discussion board message to a callback, so a click handler with no argument can report
 * which message was tapped.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import com.velrilix.android.data.model.TopicDiscussionBoard

internal class HomeScreenSkillTaskClick(
    private val onSkillTaskClicked: (TopicDiscussionBoard.DiscussionBoardMessage) -> Unit,
    private val message: TopicDiscussionBoard.DiscussionBoardMessage
) : () -> Unit {
    override fun invoke() {
        onSkillTaskClicked(message)
    }
}
