/*
 * Provides one GlanceAppWidgetManager built on the application context, so every injection site
 * receives the same manager and it holds no activity context.
 */
package com.aldavio.velrilix.injection

import android.content.Context

import androidx.glance.appwidget.GlanceAppWidgetManager

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
internal object WidgetModule {

    @Provides
    @Singleton
    fun providesGlanceWidgetManager(@ApplicationContext context: Context): GlanceAppWidgetManager =
        GlanceAppWidgetManager(context)

}
