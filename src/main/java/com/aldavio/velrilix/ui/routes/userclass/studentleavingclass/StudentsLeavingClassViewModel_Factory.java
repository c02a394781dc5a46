/*
 * Builds StudentsLeavingClassViewModel objects for Dagger from six dependencies: a saved state
 * handle, dispatchers, a route navigator, an auth use case and the class and discover
 * repositories. The constructor only stores one Provider per dependency. Each get() call asks
 * every provider for a value and hands them, in constructor order, to newInstance, which calls the
 * view model constructor. Wiring code builds the factory through create(), and newInstance can be
 * called on its own when the dependencies are already at hand.
 */
package com.aldavio.velrilix.ui.routes.userclass.studentleavingclass;

import androidx.lifecycle.SavedStateHandle;

import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.ClassRepository;
import com.velrilix.android.data.repository.DiscoverRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentsLeavingClassViewModel_Factory implements Factory<StudentsLeavingClassViewModel> {
  /**
   * Providers are held instead of values, so nothing is resolved until get() runs, and whether two
   * get() calls share a dependency instance depends on that provider's scope.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<ClassRepository> classRepositoryProvider;

  private final Provider<DiscoverRepository> discoverRepositoryProvider;

  /**
   * Arguments are stored as passed, with no null checks, so a null provider fails only when get()
   * first uses it.
   */
  public StudentsLeavingClassViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<ClassRepository> classRepositoryProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.classRepositoryProvider = classRepositoryProvider;
    this.discoverRepositoryProvider = discoverRepositoryProvider;
  }

  @Override
  public StudentsLeavingClassViewModel get() {
    // Each call makes a new view model, and Java evaluates the arguments left to right, so if the
    // dependency providers throw, those to its right are never asked.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), authUseCaseProvider.get(), classRepositoryProvider.get(), discoverRepositoryProvider.get());
  }

  public static StudentsLeavingClassViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<ClassRepository> classRepositoryProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider) {
    // Each call returns a new factory; nothing is cached here.
    return new StudentsLeavingClassViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, authUseCaseProvider, classRepositoryProvider, discoverRepositoryProvider);
  }

  public static StudentsLeavingClassViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator, AuthUseCase authUseCase,
      ClassRepository classRepository, DiscoverRepository discoverRepository) {
    // Values are passed positionally, so this order must match the view model constructor's
    // parameter order.
    return new StudentsLeavingClassViewModel(savedStateHandle, dispatchers, routeNavigator, authUseCase, classRepository, discoverRepository);
  }
}
