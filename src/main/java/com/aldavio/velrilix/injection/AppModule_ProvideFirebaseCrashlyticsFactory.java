/*
 * Returns the FirebaseCrashlytics instance that the module's provideFirebaseCrashlytics yields,
 * taking no inputs beyond the module.
 */
package com.aldavio.velrilix.injection;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideFirebaseCrashlyticsFactory implements Factory<FirebaseCrashlytics> {
  private final AppModule module;

  public AppModule_ProvideFirebaseCrashlyticsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseCrashlytics get() {
    return provideFirebaseCrashlytics(module);
  }

  public static AppModule_ProvideFirebaseCrashlyticsFactory create(AppModule module) {
    return new AppModule_ProvideFirebaseCrashlyticsFactory(module);
  }

  public static FirebaseCrashlytics provideFirebaseCrashlytics(AppModule instance) {
    // The result is checked for null before it is returned, so a null from the module throws
    // NullPointerException instead of being handed on.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseCrashlytics());
  }
}
