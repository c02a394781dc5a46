/*
 * Creates a SettingsManager from three resolved dependencies, the app Context, LocalDispatchers
 * and Gson, passed to the module's provideSettingsManager. The factory stores the module and the
 * three providers, and get resolves each provider before delegating to the static helper that
 * performs the null check.
 */
package com.aldavio.velrilix.injection;

import android.content.Context;

import com.google.gson.Gson;
import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSettingsManagerFactory implements Factory<SettingsManager> {
  private final AppModule module;

  private final Provider<Context> appContextProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideSettingsManagerFactory(AppModule module,
      Provider<Context> appContextProvider, Provider<LocalDispatchers> dispatchersProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SettingsManager get() {
    // Providers are resolved left to right, context first, then dispatchers, then Gson, matching
    // the parameter order of the module method; each call resolves all three again.
    return provideSettingsManager(module, appContextProvider.get(), dispatchersProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideSettingsManagerFactory create(AppModule module,
      Provider<Context> appContextProvider, Provider<LocalDispatchers> dispatchersProvider,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvideSettingsManagerFactory(module, appContextProvider, dispatchersProvider, gsonProvider);
  }

  public static SettingsManager provideSettingsManager(AppModule instance, Context appContext,
      LocalDispatchers dispatchers, Gson gson) {
    // A null SettingsManager from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsManager(appContext, dispatchers, gson));
  }
}
