package com.velrilix.android.data.utils

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Walks the ContextWrapper chain to find the hosting ComponentActivity, or null if there is none.
 */
tailrec fun Context.getActivity(): ComponentActivity? = when (this) {
  is ComponentActivity -> this
  is ContextWrapper -> baseContext.getActivity()
  else -> null
}

/**
 * Uses the default Custom Tabs builder, with no toolbar or colour settings.
 */
fun Context.launchCustomTabs(url: String, useIncognito: Boolean = false) {
  val intent = CustomTabsIntent.Builder()
    .build()
  // This extra is read only by Chrome; other browsers ignore it and open a normal tab.
  if (useIncognito) {
    intent.intent.putExtra("com.google.android.apps.chrome.EXTRA_OPEN_NEW_INCOGNITO_TAB", true)
  }
  intent.launchUrl(this, Uri.parse(url))
}
