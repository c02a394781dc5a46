/*
 * These tests cover the community post viewer. Posts are seeded through the admin endpoint, opened
 * from Home's feed, and paged by tapping its click zones. The current page is read from a
 * progress-bar semantics value equal to page divided by count. Tap zones are told apart by width:
 * the widest one goes forward and the narrowest goes back.
 */
package com.aldavio.velrilix

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class CommunityPostTest : AppTestBase() {

    // J12: a post opens from Home's feed and pages forward through its image, video and YouTube
    // items and back again
    @Test
    fun postOpensFromTheFeedAndPagesThroughItsMedia() {
        // Three media items give the progress values 1/3, 2/3 and 3/3.
        seedPost("Monsoon science fair", """{"type":"image","url":"file:///fair.png"},{"type":"video","url":"file:///fair.mp4"},
            {"type":"youtubeLink","url":"https://www.youtube.com/watch?v=dQw4w9WgXcQ"}""")
        seedPost("Exam tips", """{"type":"image","url":"file:///tips.png"}""")
        seedUser("9876544401", "Ravi Kumar", "student")
        signIn("9876544401")
        // Waiting for the user's name ensures Home has loaded before the post is tapped.
        waitFor("Ravi Kumar")
        click("Monsoon science fair")
        waitForPage(1, 3)
        tapNext()
        waitForPage(2, 3)
        tapNext()
        waitForPage(3, 3)
        tapPrevious()
        waitForPage(2, 3)
    }

    // J12 rule: paging stops at the first and the last item
    @Test
    fun pagingStopsAtBothEnds() {
        seedPost("Exam tips", """{"type":"image","url":"file:///tips1.png"},{"type":"image","url":"file:///tips2.png"}""")
        seedUser("9876544411", "Ravi Kumar", "student")
        signIn("9876544411")
        waitFor("Ravi Kumar")
        click("Exam tips")
        waitForPage(1, 2)
        // On the first page, going back must leave the progress at 1/2.
        tapPrevious()
        waitForPage(1, 2)
        tapNext()
        // Two forward taps from page 1 must stop at page 2, not run past it.
        tapNext()
        waitForPage(2, 2)
    }

    /**
     * The medias JSON is placed inside the array brackets, and the admin call passes no user.
     */
    private fun seedPost(title: String, medias: String) = callBackend(
        "POST", "admin/community", null,
        """{"title":"$title","thumbnailImage":{"type":"image","url":"file:///thumb.png"},"medias":[$medias]}"""
    )

    private fun waitForPage(page: Int, of: Int) = rule.waitUntil(15_000) {
        // For example, page 2 of 3 gives 0.6667 over 0..1. The match compares floats, so the value
        // is computed the same way the screen shows it.
        rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo(page.toFloat() / of, 0f..1f)))
            .fetchSemanticsNodes().isNotEmpty()
    }

    /** The post's tap zones: the left third goes back, the rest goes forward. */
    private fun tapZone(widest: Boolean) {
        // Waiting for idle keeps the fetched nodes and the clicked collection in the same order,
        // so the index still points at the chosen zone.
        rule.waitForIdle()
        val zones = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        val zone = if (widest) zones.maxBy { it.size.width } else zones.minBy { it.size.width }
        rule.onAllNodes(hasClickAction())[zones.indexOf(zone)].performClick()
    }

    private fun tapNext() = tapZone(widest = true)
    private fun tapPrevious() = tapZone(widest = false)
}
