/*
 * Obtains a ContentResolver by resolving the application Context provider and passing that context
 * to the module's provideContentResolver. get forwards to the static helper, so callers holding a
 * context can skip the factory entirely.
 */
package com.aldavio.velrilix.injection;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final AppModule module;

  private final Provider<Context> applicationContextProvider;

  public AppModule_ProvideContentResolverFactory(AppModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public ContentResolver get() {
    // The context is looked up lazily at call time, so constructing this factory does not require
    // the context to be available yet.
    return provideContentResolver(module, applicationContextProvider.get());
  }

  public static AppModule_ProvideContentResolverFactory create(AppModule module,
      Provider<Context> applicationContextProvider) {
    return new AppModule_ProvideContentResolverFactory(module, applicationContextProvider);
  }

  public static ContentResolver provideContentResolver(AppModule instance,
      Context applicationContext) {
    // A null resolver from the module triggers NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideContentResolver(applicationContext));
  }
}
