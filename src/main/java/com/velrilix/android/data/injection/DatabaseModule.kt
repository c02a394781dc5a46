/*
 * Dagger module that gives out each DAO by calling the matching accessor on an injected
 * AppDatabase. Every provider is scoped @Singleton, so each DAO is fetched once per component and
 * then shared with all who inject it. The graph must also be able to supply AppDatabase itself,
 * because every provider here depends on it.
 */
package com.velrilix.android.data.injection

import com.velrilix.android.data.database.AppDatabase
import com.velrilix.android.data.database.CommunityDao
import com.velrilix.android.data.database.CommunityDataDao
import com.velrilix.android.data.database.DashboardDao
import com.velrilix.android.data.database.DiscoverClassesDao
import com.velrilix.android.data.database.DiscoverStudentDao
import com.velrilix.android.data.database.DiscussionMessageDao
import com.velrilix.android.data.database.MatchesDao
import com.velrilix.android.data.database.NotificationsDao
import com.velrilix.android.data.database.QuizGameDao
import com.velrilix.android.data.database.UserDao

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class DatabaseModule {

    /**
     * Dagger resolves the AppDatabase argument from the graph. This method and each one below just
     * forwards that call and adds no logic, so a new DAO needs a new provider here in the same
     * shape.
     */
    @Provides
    @Singleton
    fun provideUserDao(appDatabase: AppDatabase): UserDao {
        return appDatabase.userDao()
    }

    @Provides
    @Singleton
    fun provideMatchesDao(appDatabase: AppDatabase): MatchesDao {
        return appDatabase.matchesDao()
    }

    @Provides
    @Singleton
    fun provideNotificationsDao(appDatabase: AppDatabase): NotificationsDao {
        return appDatabase.notificationDao()
    }

    @Provides
    @Singleton
    fun provideCommunityDataDao(appDatabase: AppDatabase): CommunityDataDao {
        return appDatabase.communityDataDao()
    }


    @Provides
    @Singleton
    fun provideDiscussionMessageDao(appDatabase: AppDatabase):DiscussionMessageDao{
        return appDatabase.discussionMessageDao()
    }

    @Provides
    @Singleton
    fun provideCommunityDao(appDatabase: AppDatabase): CommunityDao {
        return appDatabase.communityDao()
    }

    @Provides
    @Singleton
    fun provideDiscoverStudentDao(appDatabase: AppDatabase): DiscoverStudentDao {
        return appDatabase.discoverStudentDao()
    }

    /**
     * The provider's name differs from the type it returns; Dagger matches bindings by the return
     * type DiscoverClassesDao, not by the method name.
     */
    @Provides
    @Singleton
    fun provideDiscoverClassDao(appDatabase: AppDatabase): DiscoverClassesDao {
        return appDatabase.discoverClassesDao()
    }

    @Provides
    @Singleton
    fun provideDashboardDao(appDatabase: AppDatabase): DashboardDao {
        return appDatabase.dashboardDao()
    }

    @Provides
    @Singleton
    fun provideQuizGameDao(appDatabase: AppDatabase): QuizGameDao {
        return appDatabase.quizGameDao()
    }
}
