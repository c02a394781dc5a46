/*
 * Builds an AppDatabase on demand by resolving the application Context from its provider and
 * handing it to the module's provideAppDatabase. The static create and provideAppDatabase methods
 * give construction and direct invocation without keeping factory state.
 */
package com.aldavio.velrilix.injection;

import android.content.Context;

import com.velrilix.android.data.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Context> applicationContextProvider;

  public AppModule_ProvideAppDatabaseFactory(AppModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AppDatabase get() {
    // The context provider is resolved again on each call and the module is asked anew; this
    // factory caches no database instance itself.
    return provideAppDatabase(module, applicationContextProvider.get());
  }

  public static AppModule_ProvideAppDatabaseFactory create(AppModule module,
      Provider<Context> applicationContextProvider) {
    return new AppModule_ProvideAppDatabaseFactory(module, applicationContextProvider);
  }

  public static AppDatabase provideAppDatabase(AppModule instance, Context applicationContext) {
    // A null database from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(applicationContext));
  }
}
