/*
 * Hands out the LocalDispatchers instance produced by the module's provideAppDispatchers, needing
 * no other dependencies, and rejects a null result.
 */
package com.aldavio.velrilix.injection;

import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppDispatchersFactory implements Factory<LocalDispatchers> {
  private final AppModule module;

  public AppModule_ProvideAppDispatchersFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocalDispatchers get() {
    return provideAppDispatchers(module);
  }

  public static AppModule_ProvideAppDispatchersFactory create(AppModule module) {
    return new AppModule_ProvideAppDispatchersFactory(module);
  }

  public static LocalDispatchers provideAppDispatchers(AppModule instance) {
    // Wrapping the call makes a null from the module throw NullPointerException here rather than
    // later at the point of use.
    return Preconditions.checkNotNullFromProvides(instance.provideAppDispatchers());
  }
}
