/*
 * Supplies AddVerificationIdsViewModel instances from five providers: saved state, dispatchers,
 * navigator, settings manager and Gson. The constructor captures the providers. Each get()
 * resolves them and passes the values through newInstance to the view model constructor. create
 * builds a factory from a set of providers, and newInstance constructs directly from values.
 */
package com.aldavio.velrilix.ui.routes.onboarding;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AddVerificationIdsViewModel_Factory implements Factory<AddVerificationIdsViewModel> {
  // Providers are stored unresolved, so dependencies are fetched per get() call rather than fixed
  // at factory creation.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<Gson> gsonProvider;

  public AddVerificationIdsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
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
  public AddVerificationIdsViewModel get() {
    // A new view model on every call. The order is saved state, dispatchers, navigator, settings
    // manager, Gson, the same order newInstance and the constructor take.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), settingsManagerProvider.get(), gsonProvider.get());
  }

  public static AddVerificationIdsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SettingsManager> settingsManagerProvider, Provider<Gson> gsonProvider) {
    return new AddVerificationIdsViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, settingsManagerProvider, gsonProvider);
  }

  public static AddVerificationIdsViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      SettingsManager settingsManager, Gson gson) {
    // Plain-value construction path, shared by get() and by callers that supply their own
    // dependencies.
    return new AddVerificationIdsViewModel(savedStateHandle, dispatchers, routeNavigator, settingsManager, gson);
  }
}
