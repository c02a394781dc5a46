/*
 * Checks the ordering and deletion queries of the app's Room database on a fresh in-memory
 * instance, closed after each test.
 */
package com.velrilix.android.data.database

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.velrilix.android.data.database.entity.NotificationEntity
import com.velrilix.android.data.database.entity.QuizGameEntity
import java.time.OffsetDateTime
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's Room database with its given queries, on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * JUnit makes a new instance per test, so each test starts with an empty in-memory database;
     * main-thread queries are allowed because the DAOs are called straight from the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    private fun notification(id: String, body: String, time: Long) =
        NotificationEntity(id, "title $id", body, "GENERAL", "", false, Date(time))

    // the inbox lists newest first, and deleting a notification deletes every one with its body
    @Test
    fun notificationsComeNewestFirstAndDeleteByBody() = runBlocking {
        val dao = db.notificationDao()
        // Inserted out of time order (1000, 3000, 2000 ms), so newest first must give b, c, a
        // rather than insertion order.
        dao.insertAll(notification("a", "hello", 1_000), notification("b", "other", 3_000), notification("c", "hello", 2_000))
        assertEquals(listOf("b", "c", "a"), dao.getAllNotifications().first().map { it.notificationId })

        // Deleting by the body "hello" removes both a and c, leaving only b.
        dao.deleteNotification("hello")
        assertEquals(listOf("b"), dao.getAllNotifications().first().map { it.notificationId })
    }

    // a topic shows only its own quiz games, oldest first
    @Test
    fun quizGamesOfATopicComeOldestFirst() = runBlocking {
        val dao = db.quizGameDao()
        val now = OffsetDateTime.now()
        fun game(id: String, topic: String, created: OffsetDateTime) =
            QuizGameEntity(id, topic, "quiz $id", "", 30, emptyList(), null, created)
        // "other" is the oldest game but belongs to t2, so it must be filtered out rather than
        // merely sorted after; "early" is a day older than "late".
        dao.insertAll(game("late", "t1", now), game("other", "t2", now.minusDays(2)), game("early", "t1", now.minusDays(1)))
        assertEquals(listOf("early", "late"), dao.getAllGamesFlow("t1").first().map { it.id })
    }
}
