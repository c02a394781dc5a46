/*
 * Implements AnalyticsListener with no overrides, so every callback keeps the interface's default
 * body.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.media3.exoplayer.analytics.AnalyticsListener

class EmptyAnalyticsListener: AnalyticsListener {
}
