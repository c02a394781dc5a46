/*
 * Builds EnterNameViewModel instances for the dependency graph. The constructor stores five
 * providers. get pulls one value from each provider and hands them to newInstance, which calls the
 * view model's constructor. create is the static way to wrap the same five providers, and
 * newInstance can be called directly when the arguments are already resolved.
 */
package com.aldavio.velrilix.ui.routes.onboarding;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnterNameViewModel_Factory implements Factory<EnterNameViewModel> {
  /**
   * Providers are held instead of resolved values so that each get call asks them again at build
   * time.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<Gson> gsonProvider;

  public EnterNameViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SettingsManager> settingsManagerProvider, Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public EnterNameViewModel get() {
    // Each call constructs a new view model, with arguments read in the constructor's parameter
    // order. Adding a dependency means changing the fields, both parameter lists and this call
    // together.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), settingsManagerProvider.get(), gsonProvider.get());
  }

  public static EnterNameViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SettingsManager> settingsManagerProvider, Provider<Gson> gsonProvider) {
    return new EnterNameViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, settingsManagerProvider, gsonProvider);
  }

  /**
   * Static so callers that already hold the dependencies can build the view model without a
   * factory; arguments pass straight through with no checks.
   */
  public static EnterNameViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      SettingsManager settingsManager, Gson gson) {
    return new EnterNameViewModel(savedStateHandle, dispatchers, routeNavigator, settingsManager, gson);
  }
}
