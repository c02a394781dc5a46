/*
 * Supplies app-wide singletons to Hilt: crash reporting, a phone sign-in options builder, the Room
 * database, settings storage, coroutine dispatchers, the content resolver, a route navigator and a
 * link-preview metadata parser. Several providers take the application context, so what they build
 * lives as long as the process. Hilt resolves dependencies between providers, such as
 * SettingsManager needing LocalDispatchers, regardless of the order they are declared in.
 */
package com.aldavio.velrilix.injection

import android.content.ContentResolver
import android.content.Context

import androidx.room.Room

import com.fresh.materiallinkpreview.parsing.IOpenGraphMetaDataProvider
import com.fresh.materiallinkpreview.parsing.OpenGraphMetaDataProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.velrilix.android.data.database.AppDatabase
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.manager.settingsDataStore
import com.velrilix.android.data.navigation.AppRouteNavigator
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.utils.AppDispatchers
import com.velrilix.android.data.utils.LocalDispatchers

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

@Module
internal class AppModule {

    @Provides
    @Singleton
    fun provideFirebaseCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /**
     * One builder is shared for the whole app. It is already tied to the injected FirebaseAuth and
     * capped at a 60 second verification timeout, while the phone number, activity and callbacks
     * are not set here.
     */
    @Provides
    @Singleton
    fun providePhoneAuthOptionsBuilder(firebaseAuth: FirebaseAuth): PhoneAuthOptions.Builder =
        PhoneAuthOptions.newBuilder(firebaseAuth)
            .setTimeout(60L, TimeUnit.SECONDS)

    /**
     * If the schema version changes and no migration is defined, fallbackToDestructiveMigration
     * makes Room drop and recreate the tables, so stored rows are lost instead of the open
     * failing.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(
        @ApplicationContext applicationContext: Context
    ): AppDatabase = Room.databaseBuilder(
        applicationContext,
        AppDatabase::class.java,
        "velrilix-main-db"
    ).fallbackToDestructiveMigration()
        .build()

    @Provides
    @Singleton
    fun provideSettingsManager(
        @ApplicationContext appContext: Context,
        dispatchers: LocalDispatchers,
        gson: Gson,
    ): SettingsManager =
        SettingsManager(dispatchers, appContext.settingsDataStore, gson)

    @Provides
    @Singleton
    fun provideAppDispatchers(): LocalDispatchers = AppDispatchers()

    @Provides
    @Singleton
    fun provideContentResolver(
        @ApplicationContext applicationContext: Context
    ): ContentResolver = applicationContext.contentResolver

    @Provides
    @Singleton
    fun provideRouteNavigator(): RouteNavigator = AppRouteNavigator()

    @Provides
    @Singleton
    fun bindOpenGraphMetaData(): IOpenGraphMetaDataProvider = OpenGraphMetaDataProvider()
}
