/*
 * Lets the system's app widget broadcasts reach a DashboardWidget, which Glance uses to update the
 * widget.
 */
package com.aldavio.velrilix.util

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class MyAppWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = DashboardWidget()
}
