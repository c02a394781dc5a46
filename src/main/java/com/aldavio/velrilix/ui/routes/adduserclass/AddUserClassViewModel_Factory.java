/*
 * Builds AddUserClassViewModel instances for dependency injection. The factory keeps one provider
 * per constructor dependency, supplied through create or the constructor. Each get call asks every
 * provider for a value at that moment and passes the values to newInstance, which calls the view
 * model constructor. Callers that already hold the six values can call newInstance directly and
 * skip the providers.
 */
package com.aldavio.velrilix.ui.routes.adduserclass;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.ClassRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddUserClassViewModel_Factory implements Factory<AddUserClassViewModel> {
  /**
   * Providers are stored rather than their values, so no dependency is resolved until get runs,
   * and the six provider fields are read only there.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ClassRepository> classRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public AddUserClassViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ClassRepository> classRepositoryProvider, Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.classRepositoryProvider = classRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AddUserClassViewModel get() {
    // Every call builds a new view model; whether its dependencies are shared between calls
    // depends only on what each provider returns. The order of the provider calls must match
    // newInstance's parameter order.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), userRepositoryProvider.get(), classRepositoryProvider.get(), gsonProvider.get());
  }

  /**
   * Does the same as the public constructor and caches nothing, so two calls give two separate
   * factories.
   */
  public static AddUserClassViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ClassRepository> classRepositoryProvider, Provider<Gson> gsonProvider) {
    return new AddUserClassViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, userRepositoryProvider, classRepositoryProvider, gsonProvider);
  }

  /**
   * Arguments follow the view model constructor's order exactly: saved state handle, dispatchers,
   * navigator, user repository, class repository, then Gson, so here the user repository comes
   * before the other repository.
   */
  public static AddUserClassViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      UserRepository userRepository, ClassRepository classRepository, Gson gson) {
    return new AddUserClassViewModel(savedStateHandle, dispatchers, routeNavigator, userRepository, classRepository, gson);
  }
}
