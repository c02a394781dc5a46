/*
 * Builds DebugViewModel instances from four providers: dispatchers, route navigator, auth
 * repository and settings manager. The constructor only stores the providers. Each get call
 * resolves all four again and passes them to newInstance, so an unscoped dependency is new for
 * each view model. create is the static entry point for building the factory.
 */
package com.aldavio.velrilix.ui.routes.debug;

import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.AuthRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugViewModel_Factory implements Factory<DebugViewModel> {
  /**
   * A provider is held for each constructor argument so that resolution waits until get.
   */
  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public DebugViewModel_Factory(Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public DebugViewModel get() {
    // The providers are asked left to right; an exception from any of them stops construction
    // before DebugViewModel is created.
    return newInstance(dispatchersProvider.get(), routeNavigatorProvider.get(), authRepositoryProvider.get(), settingsManagerProvider.get());
  }

  public static DebugViewModel_Factory create(Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new DebugViewModel_Factory(dispatchersProvider, routeNavigatorProvider, authRepositoryProvider, settingsManagerProvider);
  }

  /**
   * The parameter order must match the DebugViewModel constructor, since get calls this method.
   */
  public static DebugViewModel newInstance(LocalDispatchers dispatchers,
      RouteNavigator routeNavigator, AuthRepository authRepository,
      SettingsManager settingsManager) {
    return new DebugViewModel(dispatchers, routeNavigator, authRepository, settingsManager);
  }
}
