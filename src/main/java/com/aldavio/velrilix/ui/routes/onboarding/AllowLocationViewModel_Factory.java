/*
 * Creates AllowLocationViewModel instances from six providers: saved state, dispatchers, settings
 * manager, navigator, user repository and Gson. The factory stores the providers. get() resolves
 * them per call and passes the values through newInstance to the view model constructor. create
 * wraps providers in a new factory, and newInstance builds from ready values.
 */
package com.aldavio.velrilix.ui.routes.onboarding;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.UserRepository;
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
public final class AllowLocationViewModel_Factory implements Factory<AllowLocationViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  // The settings manager comes before the navigator in this class, unlike the other factories,
  // because the field, constructor, get(), create and newInstance orders all follow this view
  // model's constructor.
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  // Gson is the last dependency in every position, from the fields through the constructor call.
  private final Provider<Gson> gsonProvider;

  public AllowLocationViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AllowLocationViewModel get() {
    // Each call resolves the six providers and builds a new view model. The settings manager is
    // passed third and the navigator fourth, matching newInstance, so copying argument order from
    // a sibling factory would not compile here.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), settingsManagerProvider.get(), routeNavigatorProvider.get(), userRepositoryProvider.get(), gsonProvider.get());
  }

  public static AllowLocationViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Gson> gsonProvider) {
    // A new factory per call that holds the providers as given. Nothing is resolved until get()
    // runs.
    return new AllowLocationViewModel_Factory(savedStateHandleProvider, dispatchersProvider, settingsManagerProvider, routeNavigatorProvider, userRepositoryProvider, gsonProvider);
  }

  public static AllowLocationViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, SettingsManager settingsManager,
      RouteNavigator routeNavigator, UserRepository userRepository, Gson gson) {
    // Direct construction from plain values in this view model's parameter order, used by get()
    // and by any caller with the dependencies in hand.
    return new AllowLocationViewModel(savedStateHandle, dispatchers, settingsManager, routeNavigator, userRepository, gson);
  }
}
