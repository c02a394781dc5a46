/*
 * Declares the Room database behind the local cache: it names each table-backed entity class,
 * registers the converters that store nested objects and times as text columns, and exposes one
 * accessor per DAO. Room generates the concrete subclass and the DAO implementations, and callers
 * reach every table through these accessors. The non-Flow DAO methods block, so Room rejects them
 * on the main thread unless the builder allows main-thread queries.
 */
package com.velrilix.android.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.velrilix.android.data.database.entity.CommunityDataEntity
import com.velrilix.android.data.database.entity.CommunityEntity
import com.velrilix.android.data.database.entity.DashboardEntity
import com.velrilix.android.data.database.entity.DiscoverClassEntity
import com.velrilix.android.data.database.entity.DiscoverStudentEntity
import com.velrilix.android.data.database.entity.DiscussionMessageEntity
import com.velrilix.android.data.database.entity.MatchEntity
import com.velrilix.android.data.database.entity.NotificationEntity
import com.velrilix.android.data.database.entity.QuizGameEntity
import com.velrilix.android.data.database.entity.UserEntity

/**
 * Nested entity classes are listed as tables of their own. Room checks the schema when the
 * database opens, so any change to a listed entity needs version 8 raised plus a migration or a
 * fallback set on the builder. With exportSchema = false, no schema JSON is written.
 */
@Database(
    entities = [
        NotificationEntity::class,
        UserEntity::class,
        UserEntity.TeacherEntity::class,
        UserEntity.VelrilixEntity::class,
        UserEntity.StudentEntity::class,
        QuizGameEntity::class,
        QuizGameEntity.QuizQuestionEntity::class,
        QuizGameEntity.QuizQuestionEntity.OptionEntity::class,
        QuizGameEntity.QuizQuestionEntity.MetadataEntity::class,
        QuizGameEntity.QuizQuestionEntity.MetadataEntity.SourceQuizQuestionEntity::class,
        QuizGameEntity.QuizQuestionEntity.MetadataEntity.LearningOutcomeEntity::class,
        QuizGameEntity.MetadataEntity::class,
        DiscoverStudentEntity::class,
        DiscoverClassEntity::class,
        DiscoverClassEntity.DiscoverClassTeacher::class,
        DashboardEntity::class,
        DashboardEntity.Session::class,
        DashboardEntity.Session.SessionStudentEntity::class,
        DiscoverClassEntity.DiscoverClassStudentEntity::class,
        DiscoverClassEntity.DiscoverClassArchivedTopicEntity::class,
        DiscoverClassEntity.DiscoverClassTopicEntity::class,
        CommunityEntity::class,
        DiscussionMessageEntity::class,
        CommunityDataEntity::class,
        MatchEntity::class,
    ], version = 8, exportSchema = false
)
/**
 * Converters registered here apply to every entity and DAO, so a column or query parameter of a
 * converted type is handled the same way everywhere.
 */
@TypeConverters(
    QuizGameTypeConverters::class,
    DashboardTypeConverters::class,
    CommunityTypeConverters::class,
    DateTypeConverters::class,
    DiscussionMessageTypeConverters::class,
    DiscoverTypeConverters::class,
    UserTypeConverters::class
)
@Suppress("Detekt.TooManyFunctions")
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun quizGameDao(): QuizGameDao
    abstract fun dashboardDao(): DashboardDao
    abstract fun discoverStudentDao(): DiscoverStudentDao
    abstract fun communityDao(): CommunityDao
    abstract fun communityDataDao(): CommunityDataDao
    abstract fun discussionMessageDao(): DiscussionMessageDao
    abstract fun notificationDao(): NotificationsDao
    abstract fun discoverClassesDao(): DiscoverClassesDao
    abstract fun matchesDao(): MatchesDao
}
