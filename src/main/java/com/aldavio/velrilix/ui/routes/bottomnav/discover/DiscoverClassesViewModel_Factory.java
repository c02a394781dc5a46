/*
 * Builds a DiscoverClassesViewModel from seven dependencies. The instance keeps one Provider per
 * dependency. Each get() call pulls one value from every provider and passes them to newInstance,
 * which calls the view model's constructor. create is a static shortcut to the constructor, and
 * newInstance can be called directly by code that already holds the seven values.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.discover;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.DiscoverRepository;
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
public final class DiscoverClassesViewModel_Factory implements Factory<DiscoverClassesViewModel> {
  // Values are not read when the factory is built but on every get(), so whether two view models
  // share a dependency depends on how that dependency's provider is bound, not on this class.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DiscoverRepository> discoverRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  // Stores the providers without checking them, so a null provider is only noticed when get()
  // calls it and a NullPointerException is thrown.
  public DiscoverClassesViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider, Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.discoverRepositoryProvider = discoverRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  // Java evaluates arguments left to right, so the providers are queried in parameter order, from
  // the saved state handle to Gson. If one of them throws, the later ones are never asked and no
  // view model is built.
  @Override
  public DiscoverClassesViewModel get() {
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), settingsManagerProvider.get(), routeNavigatorProvider.get(), userRepositoryProvider.get(), discoverRepositoryProvider.get(), gsonProvider.get());
  }

  // Has the same parameters in the same order as the constructor, so either path gives an
  // identical factory.
  public static DiscoverClassesViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider, Provider<Gson> gsonProvider) {
    return new DiscoverClassesViewModel_Factory(savedStateHandleProvider, dispatchersProvider, settingsManagerProvider, routeNavigatorProvider, userRepositoryProvider, discoverRepositoryProvider, gsonProvider);
  }

  // Takes ready values instead of providers, so no provider is consulted and the view model gets
  // exactly the objects passed in.
  public static DiscoverClassesViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, SettingsManager settingsManager,
      RouteNavigator routeNavigator, UserRepository userRepository,
      DiscoverRepository discoverRepository, Gson gson) {
    return new DiscoverClassesViewModel(savedStateHandle, dispatchers, settingsManager, routeNavigator, userRepository, discoverRepository, gson);
  }
}
