/*
 * Forwards user details and UI events to Firebase Analytics through one stateless object. Each
 * call reads Firebase.analytics directly, and no state is kept between calls.
 */
package com.velrilix.android.data.utils

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.velrilix.android.data.model.User

object AnalyticsUtils {

  fun updateUserProperties(user: User) {
    // Null role, school or grade are passed as null values; the class count is sent as text, so 3
    // classes become "3".
    mapOf(
      "uid" to user.uid,
      "name" to user.name,
      "role" to user.role?.name,
      "school" to user.school?.name,
      "grade" to user.grade?.name,
      "classesCount" to user.userClasses.size.toString(),
    ).also { properties ->
      Firebase.analytics.run {
        setUserId(user.uid)
        properties.forEach { (key, value) ->
          setUserProperty(key, value)
        }
      }
    }
  }

  fun logScreen(screenName: String) {
    Firebase.analytics.logEvent(
      FirebaseAnalytics.Event.SCREEN_VIEW,
      bundleOf(
        "screen_name" to screenName
      )
    )
  }

  /**
   * Params are spread after item_name, so a param with the key "item_name" replaces the event name
   * in the bundle.
   */
  fun logClick(event: String, params: Map<String, String>? = null) {
    Firebase.analytics.logEvent(
      FirebaseAnalytics.Event.SELECT_ITEM,
      bundleOf(
        "item_name" to event,
        *(params?.toList() ?: emptyList()).toTypedArray()
      )
    )
  }

  /**
   * A null params map sends the event with an empty bundle.
   */
  fun logEvent(event: String, params: Map<String, String>? = null) {
    Firebase.analytics.logEvent(
      event,
      bundleOf(
        *(params?.toList() ?: emptyList()).toTypedArray()
      )
    )
  }
}
