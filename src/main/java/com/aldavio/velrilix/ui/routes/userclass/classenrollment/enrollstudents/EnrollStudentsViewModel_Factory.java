/*
 * Builds an EnrollStudentsViewModel from eight dependency providers, ClassRepository among them.
 * The constructor only stores the providers. get() resolves all eight and hands them to
 * newInstance in a fixed positional order, so each call returns a new view model. create() mirrors
 * the constructor, and newInstance builds the view model directly from objects the caller already
 * holds.
 */
package com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollstudents;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.ClassRepository;
import com.velrilix.android.data.repository.DiscoverRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Being a dagger Factory, and so a javax.inject.Provider, this object can stand in wherever a
 * provider of the view model is wanted.
 */
public final class EnrollStudentsViewModel_Factory implements Factory<EnrollStudentsViewModel> {
  /**
   * Every field is a provider, not a resolved value, so no dependency is created while the factory
   * is built; each is resolved inside get().
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<DiscoverRepository> discoverRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<ClassRepository> classRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public EnrollStudentsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<ClassRepository> classRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.discoverRepositoryProvider = discoverRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.classRepositoryProvider = classRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public EnrollStudentsViewModel get() {
    // The eight providers are read left to right on each call. Whether an object is shared or new
    // depends on each provider, not on this factory.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), discoverRepositoryProvider.get(), userRepositoryProvider.get(), authUseCaseProvider.get(), classRepositoryProvider.get(), gsonProvider.get());
  }

  public static EnrollStudentsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<ClassRepository> classRepositoryProvider,
      Provider<Gson> gsonProvider) {
    return new EnrollStudentsViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, discoverRepositoryProvider, userRepositoryProvider, authUseCaseProvider, classRepositoryProvider, gsonProvider);
  }

  /**
   * Here UserRepository comes before AuthUseCase, the reverse of the enroll-into-class factory.
   * The order must match this view model's constructor, and get() and create() must follow it too.
   */
  public static EnrollStudentsViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      DiscoverRepository discoverRepository, UserRepository userRepository,
      AuthUseCase authUseCase, ClassRepository classRepository, Gson gson) {
    return new EnrollStudentsViewModel(savedStateHandle, dispatchers, routeNavigator, discoverRepository, userRepository, authUseCase, classRepository, gson);
  }
}
