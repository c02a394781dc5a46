/*
 * Builds EditUserClassViewModel instances for Dagger from six providers: the saved state handle,
 * dispatchers, route navigator, user and class repositories, and a Gson instance. get asks every
 * provider for its current value in constructor order and hands the values to newInstance, which
 * calls the constructor directly. create wraps the providers in a new factory, and newInstance
 * serves callers that already hold all six values.
 */
package com.aldavio.velrilix.ui.routes.edituserclass;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.ClassRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider per constructor parameter. The fields are final, so the set of dependencies
 * is fixed once the factory is built.
 */
public final class EditUserClassViewModel_Factory implements Factory<EditUserClassViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ClassRepository> classRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public EditUserClassViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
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
  public EditUserClassViewModel get() {
    // Nothing is cached here, so every call constructs a new view model. Whether its dependencies
    // are shared depends on how each provider was bound.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), userRepositoryProvider.get(), classRepositoryProvider.get(), gsonProvider.get());
  }

  public static EditUserClassViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ClassRepository> classRepositoryProvider, Provider<Gson> gsonProvider) {
    return new EditUserClassViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, userRepositoryProvider, classRepositoryProvider, gsonProvider);
  }

  /**
   * Parameter order mirrors the constructor. Adding or reordering a dependency there needs the
   * same change here, in get and in create.
   */
  public static EditUserClassViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator, UserRepository userRepository,
      ClassRepository classRepository, Gson gson) {
    return new EditUserClassViewModel(savedStateHandle, dispatchers, routeNavigator, userRepository, classRepository, gson);
  }
}
