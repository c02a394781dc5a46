package com.aldavio.velrilix

import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.aldavio.velrilix.ui.routes.classtopic.edittopic.EditTopicViewModel
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TopicsAndQuizzesTest : AppTestBase() {

    private val teacherPhone = "9000000101"
    private val studentPhone = "9000000102"
    private lateinit var teacher: String
    private lateinit var classId: String
    private lateinit var topicId: String

    /** A teacher's class "Algebra" with the topic "Fractions" (two tags), as the teacher would add them. */
    private fun seedClassWithTopic() {
        teacher = seedUser(teacherPhone, "Tina Teacher", "Teacher")
        val user = JsonParser.parseString(callBackend("POST", "api/v1/class", teacher,
            """{"title":"Algebra","description":"Basics","grade":"Eighth","price":0,"freeSessions":0}""")).asJsonObject
        classId = user.getAsJsonArray("classes")[0].asJsonObject.get("id").asString
        val topic = JsonParser.parseString(callBackend("POST", "api/v1/topic", teacher,
            """{"classId":"$classId","name":"Fractions","description":"Parts of a whole","tags":["numbers","ratios"]}""")).asJsonObject
        topicId = topic.get("id").asString
    }

    /** A student of the class: the teacher invites, the student joins. */
    private fun seedStudent(phone: String, name: String, grade: String = "Eighth"): String {
        val uid = seedUser(phone, name, "Student", grade)
        callBackend("POST", "api/v1/classEnrollment/enrollStudents", teacher, """{"classId":"$classId","studentIds":["$uid"]}""")
        callBackend("POST", "api/v1/classEnrollment/enrollIntoClass", uid, """{"classIds":["$classId"]}""")
        return uid
    }

    private fun seedQuiz(title: String): String = JsonParser.parseString(callBackend("POST", "api/v1/games/quizGame", teacher,
        """{"topicId":"$topicId","title":"$title","description":"Warm up","timePerQuestion":60,"questions":[
           {"question":"Half of 8?","options":["2","3","5","4"],"answer":"4"},
           {"question":"A third of 9?","options":["1","2","6","3"],"answer":"3"}]}""")).asJsonObject.get("_id").asString

    private fun openTopic(phone: String) {
        signIn(phone)
        click("Algebra")
        click("Fractions")
        waitFor("Parts of a whole")
    }

    /** Clicks the node whose whole text is [text] (click() matches substrings). */
    private fun clickExact(text: String) {
        rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText(text)[0].performClick()
    }

    private fun topicMedias() = JsonParser.parseString(callBackend("GET", "api/v1/topic?topicId=$topicId&classId=$classId", teacher))
        .asJsonObject.getAsJsonArray("medias").map { it.asJsonObject }

    // J27: a student sees the topic's details, tags and quizzes; an unplayed quiz opens the game,
    // a played one its leaderboard
    @Test
    fun studentSeesTopicAndIsRoutedToPlayOrLeaderboard() {
        seedClassWithTopic()
        seedQuiz("Halves")
        val played = seedQuiz("Thirds")
        val student = seedStudent(studentPhone, "Sam Student")
        callBackend("POST", "api/v1/games/quizGame/complete", student, """{"score":12,"timeTaken":7,"quizMongoId":"$played"}""")

        openTopic(studentPhone)
        waitFor("numbers"); waitFor("ratios"); waitFor(text(R.string.classTopicQuizGamesLabel))
        click("Halves")
        waitFor(text(R.string.playGameStartGameStartLabel))
        click(text(R.string.playGameStartGameCancelButtonLabel))
        click("Thirds")
        waitFor(text(R.string.quizGameLeaderboardTitle))
        waitFor("Sam Student")
    }

    // J27 rule: a student of another grade than the class's may not play; the card opens the
    // leaderboard
    @Test
    fun studentOfAnotherGradeIsRoutedToLeaderboard() {
        seedClassWithTopic()
        seedQuiz("Halves")
        seedStudent(studentPhone, "Nina Ninth", grade = "Ninth")

        openTopic(studentPhone)
        click("Halves")
        waitFor(text(R.string.quizGameLeaderboardTitle))
    }

    // J28: a teacher adds a topic (an empty name shows the error; Next on the name moves to the
    // description) and edits it
    @Test
    fun teacherCreatesAndEditsTopic() {
        seedClassWithTopic()
        signIn(teacherPhone)
        click("Algebra")
        click(text(R.string.userClassAddTopicTitle))
        clickExact(text(R.string.addLectureMediaButton))   // empty name: the server refuses, the app shows its error
        waitFor(text(R.string.error))
        type("Decimals", 0)
        rule.onAllNodes(hasSetTextAction())[0].performImeAction()   // Next moves on to the description
        rule.onAllNodes(hasSetTextAction())[1].assertIsFocused()
        type("Tenths and hundredths", 1)
        clickExact(text(R.string.addLectureMediaButton))
        clickListed("Decimals")
        waitFor("Tenths and hundredths")
        openEdit()
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Decimals basics")
        click(text(R.string.editClassTopicUpdateButton))
        val cls = { JsonParser.parseString(callBackend("GET", "api/v1/class?classId=$classId", teacher)).asJsonObject }
        rule.waitUntil(15_000) { cls().getAsJsonArray("topics").any { it.asJsonObject.get("name").asString == "Decimals basics" } }
    }

    // J28: a teacher archives a topic with a reason from its edit screen; it leaves the class's topics
    @Test
    fun teacherArchivesTopicWithReason() {
        seedClassWithTopic()
        openTopic(teacherPhone)
        openEdit()
        // An M3 AlertDialog holding a text field never lets Compose idle under Robolectric (a bare one
        // does the same), so the reason is given as the dialog's Archive button hands it on
        rule.waitUntil(15_000) { rule.onAllNodes(hasContentDescription(text(R.string.archiveTopicButtonDescription))).fetchSemanticsNodes().isNotEmpty() }
        rule.runOnUiThread { viewModelOnScreen<EditTopicViewModel>().onArchivePostClicked("Merged into Decimals") }
        val archived = { server.store.classes[classId]!!.topics.single { it.id == topicId } }
        rule.waitUntil(15_000) { synchronized(server.store) { archived().archived } }
        assertEquals("Merged into Decimals", synchronized(server.store) { archived().archiveReason })
        val cls = JsonParser.parseString(callBackend("GET", "api/v1/class?classId=$classId", teacher)).asJsonObject
        assertTrue(cls.getAsJsonArray("topics").none { it.asJsonObject.get("id").asString == topicId })
        waitFor("Parts of a whole")                      // back on the topic page
        rule.runOnUiThread { (ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        waitFor(text(R.string.userClassAddTopicTitle))     // the class page no longer lists it
        waitUntilGone("Fractions")
    }

    /** The [T] of an entry on the navigation back stack (kept in the stores the activity's stores hold). */
    private inline fun <reified T : ViewModel> viewModelOnScreen(): T {
        val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as ComponentActivity
        val stores = mutableListOf(activity.viewModelStore)
        activity.viewModelStore.keys().mapNotNull { activity.viewModelStore[it] }.forEach { holder ->
            holder.javaClass.declaredFields.filter { Map::class.java.isAssignableFrom(it.type) }.forEach { field ->
                field.isAccessible = true
                (field.get(holder) as Map<*, *>).values.filterIsInstance<ViewModelStore>().forEach { stores += it }
            }
        }
        return stores.flatMap { store -> store.keys().mapNotNull { store[it] } }.filterIsInstance<T>().single()
    }

    /** Clicks a listed (not editable) text once it shows, e.g. after a form closes. */
    private fun clickListed(text: String) {
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text) and hasSetTextAction().not()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasText(text) and hasSetTextAction().not())[0].performClick()
    }

    private fun openEdit() {
        rule.waitUntil(15_000) { rule.onAllNodes(hasContentDescription("more_vert_icon_description")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasContentDescription("more_vert_icon_description")).performClick()
        clickExact("Edit")
    }

    // J29: the teacher adds lecture text to a topic from its add sheet; the Functions callable
    // addClassLectureMedia stores it on the topic
    @Test
    fun teacherAddsLectureTextToTopic() {
        seedClassWithTopic()
        openTopic(teacherPhone)
        rule.onNode(hasContentDescription(text(R.string.addLectureMediaButton))).performClick()
        clickExact(text(R.string.lectureAddTextButton))
        waitFor(text(R.string.userClassLectureAddTextTitle))
        clickExact(text(R.string.addLectureMediaButton))   // empty text: nothing is sent
        type("A fraction is a part of a whole.")
        clickExact(text(R.string.addLectureMediaButton))
        rule.waitUntil(15_000) { topicMedias().isNotEmpty() }
        assertEquals(listOf("text" to "A fraction is a part of a whole."), topicMedias().map { it.get("type").asString to it.get("body").asString })
    }

    // J30: a teacher creates a quiz of two questions (creating it empty shows the title error); it appears on the topic
    @Test
    fun teacherCreatesQuizShownOnTopic() {
        seedClassWithTopic()
        openTopic(teacherPhone)
        click("+ Add quiz games")
        click(text(R.string.addNewQuizGameCreateButton))
        waitFor(text(R.string.addNewQuizGameSelectTitleError))
        type("Mental maths", 0)
        type("Quick sums", 1)
        for (q in listOf(listOf("2+2?", "4", "3", "5", "6"), listOf("3+3?", "6", "5", "7", "8"))) {
            val before = rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size
            waitFor(text(R.string.addNewQuizGameAddQuestionButton)).performScrollTo().performClick()
            rule.waitUntil(15_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size >= before + 5 }
            q.forEachIndexed { i, value -> rule.onAllNodes(hasSetTextAction())[before + i].performScrollTo(); type(value, before + i) }
        }
        waitFor(text(R.string.addNewQuizGameCreateButton)).performScrollTo().performClick()
        // back on the topic, the new quiz is listed (as a card, not the title field)
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("Mental maths") and hasSetTextAction().not()).fetchSemanticsNodes().isNotEmpty() }
        val games = JsonParser.parseString(callBackend("GET", "api/v1/games/quizGame?topicId=$topicId", teacher)).asJsonArray
        assertEquals(1, games.size())
        val questions = games[0].asJsonObject.getAsJsonArray("questions")
        assertEquals(listOf("4", "6"), questions.map { it.asJsonObject.get("answer").asString })
        assertTrue(questions.all { q -> q.asJsonObject.getAsJsonArray("options").map { it.asString }.containsAll(listOf(q.asJsonObject.get("answer").asString)) })
    }

    // J31: a student plays a quiz against the clock; the score is posted and the leaderboard ranks it
    // among the completions the server holds
    @Test
    fun studentPlaysQuizAndSeesRanking() {
        seedClassWithTopic()
        val quiz = seedQuiz("Halves")
        val rival = seedStudent("9000000103", "Rita Rival")
        callBackend("POST", "api/v1/games/quizGame/complete", rival, """{"score":30,"timeTaken":5,"quizMongoId":"$quiz"}""")
        seedStudent(studentPhone, "Sam Student")

        openTopic(studentPhone)
        click("Halves")      // the card (its Play button is clipped by the card's fixed height)
        click(text(R.string.playGameStartGameStartButtonLabel))
        waitFor("Half of 8?"); click("4")        // right
        waitFor("A third of 9?"); click("1")     // wrong
        waitFor(text(R.string.playQuizGameGameEndedTitle))
        val board = JsonParser.parseString(callBackend("GET", "api/v1/games/quizGame?topicId=$topicId", rival)).asJsonArray[0]
            .asJsonObject.getAsJsonObject("leaderBoard").getAsJsonArray("users").map { it.asJsonObject }
        assertEquals(listOf("Rita Rival", "Sam Student"), board.map { it.get("name").asString })
        val score = board[1].get("score").asInt
        assertTrue("one right answer scores 1..10, got $score", score in 1..10)
        waitFor(text(R.string.playQuizGameGameEndedPoints, score))
    }
}
