/*
 * Keeps app settings in a Preferences DataStore. Each setting is written as a string by its own
 * suspend update method and read back through a Flow that parses it. Every flow maps
 * settingsDataStore.data, so collectors get a fresh value after each edit to the store. Topic tags
 * are stored as a JSON array through Gson. clearAll wipes every key and also asks Firebase
 * Messaging to delete its token.
 */
package com.velrilix.android.data.manager

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.velrilix.android.data.utils.LocalDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.runBlocking

class SettingsManager(
    private val dispatchers: LocalDispatchers,
    private val settingsDataStore: DataStore<Preferences>,
    private val gson: Gson
) {
    val userAuthIdFlow: Flow<String?> = settingsDataStore.data.map { preferences: Preferences ->
        preferences[AUTH_USER_KEY]
    }

    val pushTokenFlow: Flow<String?> = settingsDataStore.data.map { preferences: Preferences ->
        preferences[PUSH_TOKEN_KEY]
    }

    /**
     * A missing key falls back to 50, so mapNotNull never drops a value here; a stored "25" yields
     * 25. A non-numeric string would make toInt throw.
     */
    val radiusFilterFlow: Flow<Int> = settingsDataStore.data.mapNotNull { preferences: Preferences ->
        preferences[RADIUS_FILTER_KEY]?.toInt()
            ?: 50
    }

    /**
     * Unlike the other flows, nothing is emitted while the key is absent, so first() on this flow
     * suspends until tags are saved once. A stored ["math","art"] yields a two-element array.
     */
    val tagsFlow: Flow<Array<String>> = settingsDataStore.data.mapNotNull { preferences: Preferences ->
        preferences[TOPIC_TAGS_KEY]?.let {
            gson.fromJson(it, Array<String>::class.java)
        }
    }

    val environmentUriFlow: Flow<String?> = settingsDataStore.data.map { preferences: Preferences ->
        preferences[ENVIRONMENT_URL_KEY]
    }

    /**
     * Only a stored "true" (any case) reads as true; a missing key or any other text reads as
     * false.
     */
    val schoolDiscussionBoardAnonymousModeFlow: Flow<Boolean> =
        settingsDataStore.data.map { preferences: Preferences ->
            preferences[SCHOOL_DISCUSSION_BOARD_ANONYMOUS_MODE]?.toBoolean() ?: false
        }

    val dashboardImageInfoFlow: Flow<String?> = settingsDataStore.data.map { preferences: Preferences ->
        preferences[DASHBOARD_IMAGE_INFO]
    }

    /**
     * Null until a time is saved; a non-numeric stored string would make toLong throw.
     */
    val dashboardPictureUpdatedTimeFlow: Flow<Long?> = settingsDataStore.data.map { preferences: Preferences ->
        preferences[DASHBOARD_PICTURE_UPDATED_TIME]?.toLong()
    }

    val lastRefreshTimeFlow: Flow<Long?> = settingsDataStore.data.map { preferences: Preferences ->
        preferences[LAST_REFRESH_TIME]?.toLong()
    }

    /**
     * Null while the tutorial count has never been written, so callers pick their own default.
     */
    val skillTaskAddingTutorialSeenCountFlow: Flow<Int?> = settingsDataStore.data.map { preferences: Preferences ->
        preferences[YOUTUBE_SKILLTASK_ADDING_TUTORIAL_SEEN_COUNT]?.toInt()
    }

    /**
     * Whether the enable-notifications prompt was answered; read and written where the caller runs,
     * so callers keep it off the main thread.
     */
    var notificationsShownKey: Boolean
        get() = runBlocking { settingsDataStore.data.first()[NOTIFICATIONS_SHOWN_KEY].toBoolean() }
        set(value) {
            // The getter reads a missing key as false because String?.toBoolean() treats null as
            // false. The setter stores "true" or "false" and blocks until the edit has committed.
            runBlocking { settingsDataStore.edit { it[NOTIFICATIONS_SHOWN_KEY] = value.toString() } }
        }

    /**
     * edit runs an atomic read-modify-write and suspends until the change is persisted; the flows
     * above then emit the new value.
     */
    suspend fun updateEnvironmentUrl(url: String) {
        settingsDataStore.edit { preferences: MutablePreferences ->
            preferences[ENVIRONMENT_URL_KEY] = url
        }
    }

    suspend fun updatePushToken(pushToken: String) {
        settingsDataStore.edit { preferences: MutablePreferences ->
            preferences[PUSH_TOKEN_KEY] = pushToken
        }
    }

    suspend fun updateUserId(userId: String) {
        settingsDataStore.edit { preferences: MutablePreferences ->
            preferences[AUTH_USER_KEY] = userId
        }
    }

    suspend fun updateDiscoverProfileFilterRadius(newRadius: Int) {
        settingsDataStore.edit { preferences ->
            preferences[RADIUS_FILTER_KEY] = newRadius.toString()
        }
    }

    suspend fun updateTopicTags(topicTags: List<String>) {
        settingsDataStore.edit { preferences ->
            // Stored as JSON so tagsFlow can read it back with Gson
            preferences[TOPIC_TAGS_KEY] = gson.toJson(topicTags)
        }
    }

    suspend fun updateDashboardPictureUrl(dashBoardInfo: String) {
        settingsDataStore.edit { settings ->
            settings[DASHBOARD_IMAGE_INFO] = dashBoardInfo
        }
    }

    suspend fun updateDashboardPictureUpdatedTime(time: Long) {
        settingsDataStore.edit { settings ->
            settings[DASHBOARD_PICTURE_UPDATED_TIME] = time.toString()
        }
    }

    suspend fun clearAll() {
        settingsDataStore.edit {
            it.clear()
            // deleteToken returns a Firebase Task that is not awaited, so the edit may complete
            // before the token is actually gone.
            FirebaseMessaging.getInstance().deleteToken()
        }
    }

    suspend fun updateSchoolDiscussionBoardAnonymousMode(isAnonymous: Boolean) {
        settingsDataStore.edit { preferences ->
            preferences[SCHOOL_DISCUSSION_BOARD_ANONYMOUS_MODE] = isAnonymous.toString()
        }
    }

    suspend fun updateLastRefreshTime(time: Long) {
        settingsDataStore.edit { settings ->
            settings[LAST_REFRESH_TIME] = time.toString()
        }
    }

    suspend fun updateYoutubeSkillTaskAddingTutorialSeenCount(count: Int) {
        settingsDataStore.edit { settings ->
            settings[YOUTUBE_SKILLTASK_ADDING_TUTORIAL_SEEN_COUNT] = count.toString()
        }
    }
}
