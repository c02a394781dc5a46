/*
 * Builds DebugRepository objects from dispatchers, a DebugWebService and a SettingsManager,
 * resolving each through a Provider inside get() and constructing the repository through
 * newInstance().
 */
package com.velrilix.android.data.repository;

import com.velrilix.android.data.cloud.service.DebugWebService;
import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DebugRepository_Factory implements Factory<DebugRepository> {
  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<DebugWebService> debugWebServiceProvider;

  // The SettingsManager is not fetched when the factory is built; it is requested from this
  // Provider on every get() call.
  private final Provider<SettingsManager> settingsManagerProvider;

  public DebugRepository_Factory(Provider<LocalDispatchers> dispatchersProvider,
      Provider<DebugWebService> debugWebServiceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.debugWebServiceProvider = debugWebServiceProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public DebugRepository get() {
    // Providers are queried left to right; if one throws, no DebugRepository is made and the later
    // Providers are not touched.
    return newInstance(dispatchersProvider.get(), debugWebServiceProvider.get(), settingsManagerProvider.get());
  }

  // Equivalent to the public constructor with the same three Providers.
  public static DebugRepository_Factory create(Provider<LocalDispatchers> dispatchersProvider,
      Provider<DebugWebService> debugWebServiceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new DebugRepository_Factory(dispatchersProvider, debugWebServiceProvider, settingsManagerProvider);
  }

  public static DebugRepository newInstance(LocalDispatchers dispatchers,
      DebugWebService debugWebService, SettingsManager settingsManager) {
    return new DebugRepository(dispatchers, debugWebService, settingsManager);
  }
}
