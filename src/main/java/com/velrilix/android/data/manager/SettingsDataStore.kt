/*
 * Declares one Preferences DataStore file named "settings" on Context, and the keys stored in it.
 * Every key is a string key, so counts, times and flags kept here must be written as strings and
 * parsed back when read.
 */
package com.velrilix.android.data.manager

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The preferencesDataStore delegate keeps a single DataStore per process for this file name;
 * opening a second DataStore on the same file by another route fails at runtime.
 */
val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * The name passed to each key is what is written on disk, so renaming one leaves the value stored
 * under the old name unread.
 */
internal val AUTH_USER_KEY = stringPreferencesKey("auth_user_key")
internal val RADIUS_FILTER_KEY = stringPreferencesKey("radius_filter_key")
internal val PUSH_TOKEN_KEY = stringPreferencesKey("push_token_key")
internal val ENVIRONMENT_URL_KEY = stringPreferencesKey("environment_url_key")
internal val SCHOOL_DISCUSSION_BOARD_ANONYMOUS_MODE = stringPreferencesKey("school_discussion_board_anonymous_mode")
internal val TOPIC_TAGS_KEY = stringPreferencesKey("topic_tags_key")
internal val DASHBOARD_IMAGE_INFO = stringPreferencesKey("dashboard_image_info")
internal val DASHBOARD_PICTURE_UPDATED_TIME = stringPreferencesKey("dashboard_picture_updated_time")
internal val LAST_REFRESH_TIME = stringPreferencesKey("last_refresh_time")
internal val NOTIFICATIONS_SHOWN_KEY = stringPreferencesKey("notifications_shown_key")
internal val YOUTUBE_SKILLTASK_ADDING_TUTORIAL_SEEN_COUNT = stringPreferencesKey("youtube_skilltask_adding_tutorial_seen_count")
