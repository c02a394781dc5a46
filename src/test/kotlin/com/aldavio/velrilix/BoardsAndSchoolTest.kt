package com.aldavio.velrilix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.velrilix.android.data.injection.NetworkModule
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.R as SignInR
import java.awt.image.BufferedImage
import java.io.File
import java.net.InetSocketAddress
import java.time.OffsetDateTime
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BoardsAndSchoolTest : AppTestBase() {

    private val teacherPhone = "9000000201"
    private val studentPhone = "9000000202"
    private lateinit var teacher: String
    private lateinit var student: String
    private lateinit var classId: String
    private lateinit var topicId: String

    /** Teacher's class "Algebra" with topic "Fractions" and one enrolled student, as those users would set it up. */
    private fun seedClass() {
        teacher = seedUser(teacherPhone, "Tina Teacher", "Teacher")
        val user = JsonParser.parseString(callBackend("POST", "api/v1/class", teacher,
            """{"title":"Algebra","description":"Basics","grade":"Eighth","price":0,"freeSessions":0}""")).asJsonObject
        classId = user.getAsJsonArray("classes")[0].asJsonObject.get("id").asString
        topicId = JsonParser.parseString(callBackend("POST", "api/v1/topic", teacher,
            """{"classId":"$classId","name":"Fractions","description":"Parts of a whole","tags":[]}""")).asJsonObject.get("id").asString
        student = seedUser(studentPhone, "Sam Student", "Student")
        callBackend("POST", "api/v1/classEnrollment/enrollStudents", teacher, """{"classId":"$classId","studentIds":["$student"]}""")
        callBackend("POST", "api/v1/classEnrollment/enrollIntoClass", student, """{"classIds":["$classId"]}""")
    }

    private val addButton get() = hasContentDescription(text(R.string.addDiscussionBoardButtonDescription))

    private fun openBoard(phone: String) {
        signIn(phone)
        click("Algebra")
        click("Fractions")
        click(text(R.string.topicDiscussionBoardCardButton))
        rule.waitUntil(15_000) { rule.onAllNodes(addButton).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun addFromMenu(item: String) {
        rule.waitUntil(15_000) { rule.onAllNodes(addButton).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(addButton).performClick()
        clickExact(item)
    }

    /** Waits until the board (not the form that was just left) shows [text]. */
    private fun waitOnBoard(text: String) {
        rule.waitUntil(15_000) {
            rule.onAllNodes(addButton).fetchSemanticsNodes().isNotEmpty() &&
                rule.onAllNodes(hasText(text, substring = true) and hasSetTextAction().not()).fetchSemanticsNodes().isNotEmpty()
        }
    }

    private fun clickExact(text: String) {
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        val node = rule.onAllNodes(hasText(text))[0]
        runCatching { node.performScrollTo() }   // buttons at the foot of a scrolling form
        node.performClick()
    }

    /** Answers the file picker the screen opened, as the system picker would, with [file]. */
    private fun pickFile(file: File) {
        val activity = resumedActivity()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        rule.waitForIdle()
    }

    private fun picture(name: String): File = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, name)
        .apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this) }

    private fun pdf(name: String): File = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, name)
        .apply { writeText("%PDF-1.4\n%%EOF\n") }

    private fun serverMessages() = synchronized(server.store) { server.store.messages.values.toList() }

    /** A message as another member's app writes it to the topic's board in the Realtime Database (see TopicWebService.addMessage). */
    private fun pushToBoard(sender: String, name: String, message: DiscussionBoardMessage, role: User.Role = User.Role.Teacher): String {
        val full = message.copy(topicId = topicId, classId = classId, senderUserId = sender,
            sender = DiscussionBoardMessage.Sender(sender, role, name, null))
        val ref = FirebaseDatabase.getInstance().getReference("discussionBoards/$topicId/messages").push()
        ref.setValue(NetworkModule().provideGson().toJson(full))
        return ref.key!!
    }

    /** A post as its sender's app adds it: to the board, then to the server under the board's key. */
    private fun seedPost(text: String, sender: String = teacher, name: String = "Tina Teacher", type: String = "POST"): String {
        val id = pushToBoard(sender, name, DiscussionBoardMessage(null, text, null, DiscussionBoardMessage.Type.valueOf(type),
            "", null, OffsetDateTime.now(), null, null), if (sender == teacher) User.Role.Teacher else User.Role.Student)
        callBackend("POST", "api/v1/discussionBoardMessage", sender, """{"id":"$id","classId":"$classId","topicId":"$topicId","type":"$type","message":"$text"}""")
        return id
    }

    private fun skillTask(title: String, url: String, type: String) = DiscussionBoardMessage(
        topicId = null, message = "About $title", url = url, type = DiscussionBoardMessage.Type.SKILLTASK,
        senderUserId = "", sender = null, createdDate = OffsetDateTime.now(), modifiedDate = null,
        skillTaskType = type, title = title, assignedBy = "TEACHER"
    )

    // J32: the board lists the topic's messages from the Realtime Database, with a YouTube thumbnail and a
    // link's Open Graph image as previews, and shows a message another member adds while it is open
    @Test
    fun boardListsMessagesLiveWithPreviews() {
        val page = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/article") { ex ->
                val body = """<html><head><meta property="og:image" content="/cover.png"></head><body>Fractions</body></html>""".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            seedClass()
            pushToBoard(teacher, "Tina Teacher", skillTask("Watch halves", "https://www.youtube.com/watch?v=abcdefghijk", "YOUTUBE"))
            pushToBoard(teacher, "Tina Teacher", skillTask("Read about thirds", "http://127.0.0.1:${page.address.port}/article", "MEDIUM"))
            openBoard(studentPhone)
            rule.waitUntil(20_000) {
                rule.onAllNodes(hasContentDescription("Watch halves")).fetchSemanticsNodes().isNotEmpty() &&
                    rule.onAllNodes(hasContentDescription("Read about thirds")).fetchSemanticsNodes().isNotEmpty()
            }
            pushToBoard(teacher, "Tina Teacher", skillTask("Practise quarters", "https://www.youtube.com/watch?v=bcdefghijkl", "YOUTUBE"))
            waitFor("Practise quarters")
        } finally {
            page.stop(0)
        }
    }

    // J33: a class member posts a text post (empty: Add stays disabled), a question, a YouTube note,
    // a picture note with two pictures and a PDF note (none picked: the app's error); each shows on
    // the board and reaches the server
    @Test
    fun memberPostsEachKindOfMessageToBoard() {
        seedClass()
        openBoard(teacherPhone)
        waitFor(text(R.string.discussionBoardEmptyMessage))
        addFromMenu(text(R.string.addDiscussionBoardNewPostButton))
        clickExact(text(R.string.addLectureMediaButton))
        waitFor(text(R.string.addDiscussionBoardNewPostButton))
        type("Who wants to revise together?")
        clickExact(text(R.string.addLectureMediaButton))
        waitOnBoard("Who wants to revise together?")

        addFromMenu(text(R.string.addDiscussionBoardNewQuestionButton))
        type("Is 2/4 the same as 1/2?")
        clickExact(text(R.string.addLectureMediaButton))
        waitOnBoard("Is 2/4 the same as 1/2?")

        addFromMenu(text(R.string.addDiscussionBoardNewNoteYoutubeButton))
        type("Halves explained", 0); type("https://www.youtube.com/watch?v=abcdefghijk", 1); type("Watch before class", 2)
        clickExact(text(R.string.addTopicMessagePostButton))
        waitOnBoard("Halves explained")

        addFromMenu(text(R.string.addDiscussionBoardNewNoteImagesButton))
        clickExact(text(R.string.discussionBoardAddMessageUploadImagesButton)); pickFile(picture("pie.png"))
        clickExact(text(R.string.discussionBoardAddMessageUploadMoreImagesButton)); pickFile(picture("bar.png"))
        type("Pie and bar", 0); type("Two pictures of halves", 1)
        clickExact(text(R.string.addTopicMessagePostButton))
        waitOnBoard("Pie and bar")

        addFromMenu(text(R.string.addDiscussionBoardNewNotePdfButton))
        type("Worksheet", 0); type("Do page one", 1)
        clickExact(text(R.string.addTopicMessagePostButton))
        rule.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == text(R.string.newMessageMediaUploadAddMessageMediaUploadEmptyError) }
        clickExact(text(R.string.discussionBoardAddMessageUploadPdfsButton)); pickFile(pdf("sheet.pdf"))
        clickExact(text(R.string.addTopicMessagePostButton))
        waitOnBoard("Worksheet")

        val stored = serverMessages()
        // the PDF shows as a row named after its stored file; the viewer it opens can't draw here (no pdfium build for this JVM)
        val pdfName = Uri.parse(stored[4].getAsJsonArray("pdfs")[0].asString).lastPathSegment!!
        click(pdfName)
        click(text(SignInR.string.closeDialogBottomCloseButton))
        waitOnBoard(pdfName)
        assertEquals(listOf("POST", "QUESTION", "NOTE", "NOTE", "NOTE"), stored.map { it.get("type").asString })
        assertEquals(2, stored[3].getAsJsonArray("images").size())
        assertTrue((stored[3].getAsJsonArray("images") + stored[4].getAsJsonArray("pdfs")).all { "firebase-storage-stand-in/User/$teacher/" in it.asString })
        assertEquals(1, stored[4].getAsJsonArray("pdfs").size())
    }

    /** The school "Green Valley High" with the teacher and the student as its members, as the teacher would set it up. */
    private fun seedSchool(vararg students: Pair<String, String>): String {
        val id = JsonParser.parseString(callBackend("POST", "api/v1/school", teacher,
            """{"name":"Green Valley High","location":{"type":"Point","coordinates":[73.85,18.52],"name":"Pune","city":"Pune"}}""")).asJsonObject.get("id").asString
        callBackend("PUT", "api/v1/school", teacher, """{"schoolId":"$id","teachers":[{"id":"$teacher","name":"Tina Teacher"}],
            "students":[${students.joinToString { """{"id":"${it.first}","name":"${it.second}"}""" }}]}""")
        return id
    }

    // J36: the school page shows the user's school (GET api/v1/school) with its teachers and students
    @Test
    fun schoolPageShowsTeachersAndStudents() {
        teacher = seedUser(teacherPhone, "Tina Teacher", "Teacher")
        student = seedUser(studentPhone, "Sam Student", "Student")
        val school = seedSchool(student to "Sam Student")
        signIn(studentPhone)
        waitFor("Green Valley High")
        // a student joins after the app stored the user's school: only the page's fetch can show him
        val other = seedUser("9000000203", "Omar Other", "Student")
        callBackend("PUT", "api/v1/school", teacher, """{"schoolId":"$school","students":[{"id":"$student","name":"Sam Student"},{"id":"$other","name":"Omar Other"}]}""")
        click("Green Valley High")
        waitFor("Tina Teacher"); waitFor("Omar Other"); waitFor("Sam Student")
    }

    // J36: a user without a school sees the no-school view
    @Test
    fun userWithoutSchoolSeesNoSchoolView() {
        seedUser(studentPhone, "Sam Student", "Student")
        signIn(studentPhone)
        click(text(R.string.homeSchoolNotConfirmedLabel))
        waitFor(text(R.string.noSchoolTitle))
    }

    /** The icon-only button [index] places from the top (the top bars' back and menu buttons carry no label). */
    private fun clickUnlabelled(index: Int) {
        rule.waitUntil(15_000) { rule.onAllNodes(unlabelledButton).fetchSemanticsNodes().size > index }
        rule.onAllNodes(unlabelledButton)[index].performClick()
    }

    private fun noSendButton() = rule.onAllNodes(hasContentDescription(text(R.string.sendContentDescription))).fetchSemanticsNodes().isEmpty()

    private fun send() {
        rule.waitUntil(15_000) { rule.onAllNodes(hasContentDescription(text(R.string.sendContentDescription))).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasContentDescription(text(R.string.sendContentDescription)))[0].performClick()
    }

    // J37: a school member posts on the school board by name and anonymously (the anonymous one shows
    // no sender), opens the named one, comments, reports it, edits it and deletes it
    @Test
    fun schoolBoardPostCommentReportEditDelete() {
        teacher = seedUser(teacherPhone, "Tina Teacher", "Teacher")
        student = seedUser(studentPhone, "Sam Student", "Student")
        val school = seedSchool(student to "Sam Student")
        signIn(studentPhone)
        click("Green Valley High")
        click(text(R.string.schoolMessage))
        waitFor(text(R.string.schoolDiscussionBoardAnonymousModeLabel))
        assertTrue(noSendButton())                           // nothing typed: nothing to send
        type("Sports day is on Friday")
        send()
        waitOnSchoolBoard("Sports day is on Friday")
        rule.onNode(isToggleable()).performClick()
        type("Who took my pen?")
        send()
        waitOnSchoolBoard("Who took my pen?")
        assertEquals(1, rule.onAllNodes(hasText("Sam Student")).fetchSemanticsNodes().size)

        clickListed("Sports day is on Friday")
        waitFor(text(R.string.addMessageCommentPlaceholder))
        type("I will bring water", 0)
        send()
        waitFor("I will bring water")
        clickUnlabelled(1)
        clickExact(text(R.string.report))
        clickExact(text(SignInR.string.reportReasonSpamOrPromotional))
        clickExact(text(SignInR.string.submit))
        rule.waitUntil(15_000) { synchronized(server.store) { server.store.reports.any { it.get("type").asString == "SCHOOLMESSAGE" } } }

        clickUnlabelled(1)
        clickExact(text(R.string.edit))
        waitFor(text(R.string.editMessageTitle))
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Sports day moved to Monday")
        clickExact(text(R.string.save))
        waitFor("Sports day moved to Monday")
        clickUnlabelled(1)
        clickExact(text(R.string.edit))
        clickExact(text(R.string.delete))
        waitOnSchoolBoard("Who took my pen?")
        waitUntilGone("Sports day")
        // When the last message leaves the board, the board empties
        FirebaseDatabase.getInstance().getReference("schoolDiscussionBoards/$school/schoolDiscussionBoardsMessages").removeValue()
        waitUntilGone("Who took my pen?")
    }

    private fun waitOnSchoolBoard(text: String) = rule.waitUntil(15_000) {
        rule.onAllNodes(hasText(text(R.string.schoolDiscussionBoardAnonymousModeLabel))).fetchSemanticsNodes().isNotEmpty() &&
            rule.onAllNodes(hasText(text, substring = true) and hasSetTextAction().not()).fetchSemanticsNodes().isNotEmpty()
    }

    private fun clickListed(text: String) {
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text) and hasSetTextAction().not()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasText(text) and hasSetTextAction().not())[0].performClick()
    }

    private fun top(text: String) = rule.onAllNodes(hasText(text) and hasSetTextAction().not())[0].fetchSemanticsNode().boundsInRoot.top

    // J35: on another member's post a student likes, then dislikes (the like goes), comments twice, orders the
    // comments oldest first, likes one, deletes the other and reports the post; on the own question the
    // student edits it and deletes it
    @Test
    fun messageDetailsReactCommentReportEditDelete() {
        seedClass()
        val post = seedPost("Bring a ruler tomorrow")
        openBoard(studentPhone)
        addFromMenu(text(R.string.addDiscussionBoardNewQuestionButton))
        type("Is zero a fraction?")
        clickExact(text(R.string.addLectureMediaButton))
        waitOnBoard("Is zero a fraction?")

        clickListed("Bring a ruler tomorrow")
        clickDescribed(text(R.string.likesCountButtonDescription))
        val stored = { synchronized(server.store) { server.store.messages[post]!!.deepCopy() } }
        rule.waitUntil(15_000) { stored().getAsJsonArray("likes").map { it.asString } == listOf(student) }
        clickDescribed(text(R.string.dislikesCountButtonDescription))
        rule.waitUntil(15_000) { stored().getAsJsonArray("dislikes").map { it.asString } == listOf(student) && stored().getAsJsonArray("likes").isEmpty }

        assertTrue(noSendButton())                           // an empty comment can't be sent
        type("I have one", 0); send(); waitFor("I have one")
        type("Mine is broken", 0); send(); waitFor("Mine is broken")
        clickExact(text(R.string.messageCommentFilterNewest))
        rule.waitUntil(15_000) { top("Mine is broken") < top("I have one") }
        clickExact(text(R.string.messageCommentFilterOldest))
        rule.waitUntil(15_000) { top("I have one") < top("Mine is broken") }
        rule.onAllNodes(hasText("0") and hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()   // the oldest-listed comment's like (the last)
        rule.waitUntil(15_000) { synchronized(server.store) { server.store.comments.values.any { it.message == "Mine is broken" && student in it.likes } } }
        rule.onAllNodes(hasContentDescription("more options"))[0].performClick()
        clickExact(text(R.string.delete))
        waitUntilGone("I have one")
        clickDescribed(text(R.string.more))
        clickExact(text(R.string.report))
        clickExact(text(SignInR.string.reportReasonSpamOrPromotional))
        clickExact(text(SignInR.string.submit))
        rule.waitUntil(15_000) { synchronized(server.store) { server.store.reports.any { it.get("reportedItemId").asString == post && it.get("type").asString == "POST" } } }
        clickDescribed(text(R.string.backButtonDescription))

        clickListed("Is zero a fraction?")
        clickDescribed(text(R.string.more))
        clickExact(text(R.string.edit))
        waitFor(text(R.string.discussionBoardEditQuestionTitle))
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Is zero a whole number?")
        clickExact(text(R.string.updatePostButtonDescription))
        waitFor("Is zero a whole number?")
        clickDescribed(text(R.string.more))
        clickExact(text(R.string.edit))
        clickExact(text(R.string.deletePostButtonText))
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text(R.string.deletePostButtonText))).fetchSemanticsNodes().size == 2 }
        rule.onAllNodes(hasText(text(R.string.deletePostButtonText)))[1].performClick()
        waitOnBoard("Bring a ruler tomorrow")
        waitUntilGone("Is zero")
        assertEquals(listOf(post), synchronized(server.store) { server.store.messages.keys.toList() })
    }

    private fun pressBack() = rule.runOnUiThread {
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
            .let { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
    }

    // J34: a student adds an article skill task (Add stays disabled until title and link are given) and a
    // YouTube one; both show on the board; after signing out, the teacher approves the article from its
    // details and it shows as approved
    @Test
    fun studentAddsSkillTasksAndTeacherApproves() {
        seedClass()
        openBoard(studentPhone)
        for ((item, title, url) in listOf(
            Triple(R.string.addDiscussionBoardNewSkillTaskArticleButton, "Read about ratios", "https://en.wikipedia.org/wiki/Ratio"),
            Triple(R.string.addDiscussionBoardNewSkillTaskYoutubeButton, "Watch fractions", "https://www.youtube.com/watch?v=abcdefghijk"),
        )) {
            addFromMenu(text(item))
            clickExact(text(R.string.addSkillTaskTutorialButton))
            clickExact(text(R.string.addLectureMediaButton))
            waitFor(text(R.string.discussionBoardAddSkillTaskTitle))
            type(title, 0); type(url, 1); type("Summarise it", 2)
            clickExact(text(R.string.addLectureMediaButton))
            waitOnBoard(title)
        }
        val tasks = serverMessages()
        assertEquals(listOf("MEDIUM" to false, "YOUTUBE" to false), tasks.map { it.get("skillTaskType").asString to it.get("approvedByTeacher").asBoolean })

        repeat(3) { pressBack() }        // board, topic, class page: back on Home
        click(text(R.string.profileTabLabel))
        rule.waitUntil(15_000) { rule.onAllNodes(hasContentDescription(text(R.string.moreButtonDescription))).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasContentDescription(text(R.string.moreButtonDescription)))[0].performClick()
        click(text(R.string.signOutButton))
        waitFor(text(SignInR.string.signInTitle))
        type(teacherPhone)
        click(text(SignInR.string.enterPhoneNumberConfirmButton))
        waitFor(text(SignInR.string.enterOtpBody))
        type(PhoneAuthProvider.lastCodeSent!!)
        click(text(SignInR.string.enterOtpConfirmButton))
        click("Algebra"); click("Fractions"); click(text(R.string.topicDiscussionBoardCardButton))
        clickListed("Read about ratios")
        clickDescribed(text(R.string.approveSkillTaskCardButtonDescription))
        waitFor(text(R.string.skillTaskApprovedButton))
        rule.waitUntil(15_000) { serverMessages().map { it.get("approvedByTeacher").asBoolean } == listOf(true, false) }
    }

    // J35 rules: another member's post offers Report but not Edit; on the own question the menu offers
    // Edit but not Report, and the author's own like is not counted
    @Test
    fun messageMenuAndLikesFollowAuthorship() {
        seedClass()
        seedPost("Bring a ruler tomorrow")
        val own = seedPost("Is zero a fraction?", student, "Sam Student", "QUESTION")
        openBoard(studentPhone)
        clickListed("Bring a ruler tomorrow")
        clickDescribed(text(R.string.more))
        waitFor(text(R.string.report))
        assertTrue(rule.onAllNodes(hasText(text(R.string.edit))).fetchSemanticsNodes().isEmpty())
        pressBack()
        clickListed("Is zero a fraction?")
        clickDescribed(text(R.string.likesCountButtonDescription))
        clickDescribed(text(R.string.more))
        waitFor(text(R.string.edit))
        assertTrue(rule.onAllNodes(hasText(text(R.string.report))).fetchSemanticsNodes().isEmpty())
        assertTrue(synchronized(server.store) { server.store.messages[own]!!.getAsJsonArray("likes").isEmpty })
    }
}
