/*
 * Builds DiscoverClassProfileDetailsViewModel instances from seven providers, including the saved
 * state handle, repositories, navigator and a Gson instance. The constructor only stores the
 * providers. Each get call resolves all seven again and hands them to newInstance, which calls the
 * view model constructor in a fixed order. create builds the factory from the same providers.
 * Because every get resolves the providers again, an unscoped dependency such as the saved state
 * handle is new for each view model.
 */
package com.aldavio.velrilix.ui.routes.discoverclassprofile;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.DiscoverRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoverClassProfileDetailsViewModel_Factory implements Factory<DiscoverClassProfileDetailsViewModel> {
  /**
   * Read first in get, so a failure to supply the saved state handle stops construction before any
   * other dependency is resolved.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<DiscoverRepository> discoverRepositoryProvider;

  /**
   * The Gson instance is supplied through injection like the other six dependencies, not built
   * here, so its configuration comes from wherever the Gson binding is declared.
   */
  private final Provider<Gson> gsonProvider;

  public DiscoverClassProfileDetailsViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider, Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.discoverRepositoryProvider = discoverRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DiscoverClassProfileDetailsViewModel get() {
    // Seven provider calls are evaluated left to right, matching the constructor order; if any
    // provider throws, the later ones are not asked and no view model is created.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), settingsManagerProvider.get(), userRepositoryProvider.get(), routeNavigatorProvider.get(), discoverRepositoryProvider.get(), gsonProvider.get());
  }

  public static DiscoverClassProfileDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider, Provider<Gson> gsonProvider) {
    return new DiscoverClassProfileDetailsViewModel_Factory(savedStateHandleProvider, dispatchersProvider, settingsManagerProvider, userRepositoryProvider, routeNavigatorProvider, discoverRepositoryProvider, gsonProvider);
  }

  /**
   * The parameter order must match the view model constructor. The seven types are all different,
   * so a mismatched order fails to compile instead of swapping values silently.
   */
  public static DiscoverClassProfileDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, SettingsManager settingsManager,
      UserRepository userRepository, RouteNavigator routeNavigator,
      DiscoverRepository discoverRepository, Gson gson) {
    return new DiscoverClassProfileDetailsViewModel(savedStateHandle, dispatchers, settingsManager, userRepository, routeNavigator, discoverRepository, gson);
  }
}
