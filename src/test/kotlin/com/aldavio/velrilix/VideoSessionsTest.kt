package com.aldavio.velrilix

import android.Manifest
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.app.Application

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VideoSessionsTest : AppTestBase() {

    // J41: a teacher sees the requests from Home's pending sessions, the past ones on demand,
    // approves one in its detail and the list shows the decision
    @Test
    fun teacherApprovesARequestFromTheSessionsList() {
        val teacher = seedUser("9000061001", "Tara Teacher", "Teacher")
        val asha = seedUser("9000061002", "Asha Student", "Student")
        val ravi = seedUser("9000061003", "Ravi Student", "Student")
        val mina = seedUser("9000061004", "Mina Student", "Student")
        seedSessionPreferences(teacher, price = 0, hours = listOf(9, 10, 11))
        val algebra = sessionIdOf(requestSession(asha, teacher, "Algebra help", 9))
        requestSession(ravi, teacher, "Physics doubts", 10)
        val chemistry = sessionIdOf(requestSession(mina, teacher, "Chemistry revision", 11))
        callBackend("GET", "api/v1/videoSession/cancelVideoSession?sessionId=$chemistry", mina)

        signIn("9000061001")
        click(text(R.string.homePendingSessionsCountLabel))
        waitFor("Algebra help")
        waitFor("Physics doubts")
        click(text(R.string.upcomingSessionsPastSessionLabel))
        waitFor("Chemistry revision")

        click("Algebra help")
        click(text(R.string.videoSessionDetailScreenAcceptButton))
        waitFor(text(R.string.upcomingVideoSessionsTitle))
        waitFor("ACCEPTED")
        assertTrue(callBackend("GET", "api/v1/videoSession?sessionId=$algebra", teacher).contains("\"status\":\"ACCEPTED\""))
    }

}
