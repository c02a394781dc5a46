package com.aldavio.velrilix

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import java.net.URLEncoder
import java.time.LocalDate
import java.time.ZoneId

/** Buttons that show only an icon without a description (the send button, the call controls). */
val unlabelledButton: SemanticsMatcher =
    SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
        /**
         * A button is matched only when it has neither a content description nor text, so any
         * labelled button is left out.
         */
        SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription) and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)

fun AppTestBase.clickDescribed(description: String) {
    // Clicks the first node when several carry the same description.
    rule.waitUntil(15_000) { rule.onAllNodes(hasContentDescription(description)).fetchSemanticsNodes().isNotEmpty() }
    rule.onAllNodes(hasContentDescription(description))[0].performClick()
}

/** Clicks the unlabelled button [fromEnd] places before the last one on the screen. */
fun AppTestBase.clickUnlabelledButton(fromEnd: Int = 0) {
    // Waits for more than [fromEnd] buttons so the index below is never negative. With 4 buttons,
    // fromEnd 3 picks index 0 and fromEnd 0 picks index 3.
    rule.waitUntil(15_000) { rule.onAllNodes(unlabelledButton).fetchSemanticsNodes().size > fromEnd }
    val count = rule.onAllNodes(unlabelledButton).fetchSemanticsNodes().size
    rule.onAllNodes(unlabelledButton)[count - 1 - fromEnd].performClick()
}

/**
 * Matches substrings, so it waits until no node's text contains [text] at all.
 */
fun AppTestBase.waitUntilGone(text: String) =
    rule.waitUntil(15_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty() }

/** Tomorrow at [hour] o'clock, as the app sends session times. */
fun tomorrowAt(hour: Int): String =
    LocalDate.now().plusDays(1).atTime(hour, 0).atZone(ZoneId.systemDefault()).toOffsetDateTime().toString()

/** The start of the hour [hours] from now, as the app sends session times. */
fun inHours(hours: Long): String =
    java.time.OffsetDateTime.now().truncatedTo(java.time.temporal.ChronoUnit.HOURS).plusHours(hours).toString()

/**
 * URLEncoder turns spaces into "+" and a "+" in an offset such as +05:30 into %2B, so timestamps
 * and titles survive the query string.
 */
fun enc(value: String): String = URLEncoder.encode(value, "UTF-8")

/** A teacher's bookable hours (every day) and price, as the teacher saves them. */
fun AppTestBase.seedSessionPreferences(teacherUid: String, price: Int, hours: List<Int>) {
    callBackend(
        "PUT", "api/v1/dashboard/sessionPreferences", teacherUid,
        """{"price":"$price","preferredDays":["1","2","3","4","5","6","7"],"preferredTimes":[${hours.joinToString { "\"$it\"" }}]}"""
    )
}

/** A session request as the student [studentUid] sends it; returns the answer's body. */
fun AppTestBase.requestSession(studentUid: String, teacherUid: String, title: String, hour: Int, price: Int = 0, at: String = tomorrowAt(hour)): String =
    callBackend(
        "GET",
        "api/v1/videoSession/requestSession?teacherId=$teacherUid&classId=null&sessionTimestamp=${enc(at)}" +
            "&price=$price&title=${enc(title)}&description=${enc("About $title")}",
        studentUid
    )

/**
 * Takes the first "id" string in the body, and !! throws when there is none.
 */
fun sessionIdOf(body: String): String = Regex("\"id\"\\s*:\\s*\"([^\"]+)\"").find(body)!!.groupValues[1]
