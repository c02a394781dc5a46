/*
 * Supplies a GlanceAppWidgetManager for a resolved Context through the WidgetModule singleton, so
 * unlike the AppModule factories it holds no module instance and create takes only the context
 * provider.
 */
package com.aldavio.velrilix.injection;

import android.content.Context;

import androidx.glance.appwidget.GlanceAppWidgetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WidgetModule_ProvidesGlanceWidgetManagerFactory implements Factory<GlanceAppWidgetManager> {
  private final Provider<Context> contextProvider;

  public WidgetModule_ProvidesGlanceWidgetManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GlanceAppWidgetManager get() {
    return providesGlanceWidgetManager(contextProvider.get());
  }

  public static WidgetModule_ProvidesGlanceWidgetManagerFactory create(
      Provider<Context> contextProvider) {
    return new WidgetModule_ProvidesGlanceWidgetManagerFactory(contextProvider);
  }

  public static GlanceAppWidgetManager providesGlanceWidgetManager(Context context) {
    // The module is reached through its static INSTANCE field rather than a stored reference, and
    // a null manager throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(WidgetModule.INSTANCE.providesGlanceWidgetManager(context));
  }
}
