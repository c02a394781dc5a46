/*
 * Builds an EnrolledStudentsViewModel from eight dependency providers, UserMessagingRepository
 * among them. The constructor only stores the providers. get() resolves every one and passes the
 * results to newInstance in a fixed positional order, so each call gives a new view model.
 * create() mirrors the constructor, and newInstance constructs the view model directly from
 * objects that have already been resolved.
 */
package com.aldavio.velrilix.ui.routes.userclass.enrolledstudents;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.ClassRepository;
import com.velrilix.android.data.repository.UserMessagingRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * As a dagger Factory, which is a javax.inject.Provider, this object can be used wherever a
 * provider of the view model is needed.
 */
public final class EnrolledStudentsViewModel_Factory implements Factory<EnrolledStudentsViewModel> {
  /**
   * The fields hold providers only, so nothing is resolved while the factory is built; each
   * dependency is looked up inside get().
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ClassRepository> classRepositoryProvider;

  private final Provider<UserMessagingRepository> userMessagingRepositoryProvider;

  public EnrolledStudentsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Gson> gsonProvider, Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<ClassRepository> classRepositoryProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.gsonProvider = gsonProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.classRepositoryProvider = classRepositoryProvider;
    this.userMessagingRepositoryProvider = userMessagingRepositoryProvider;
  }

  @Override
  public EnrolledStudentsViewModel get() {
    // All eight providers are read left to right on each call; whether each one returns a shared
    // or a new object is up to that provider.
    return newInstance(savedStateHandleProvider.get(), gsonProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), authUseCaseProvider.get(), userRepositoryProvider.get(), classRepositoryProvider.get(), userMessagingRepositoryProvider.get());
  }

  public static EnrolledStudentsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Gson> gsonProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<ClassRepository> classRepositoryProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider) {
    return new EnrolledStudentsViewModel_Factory(savedStateHandleProvider, gsonProvider, dispatchersProvider, routeNavigatorProvider, authUseCaseProvider, userRepositoryProvider, classRepositoryProvider, userMessagingRepositoryProvider);
  }

  /**
   * Unlike the two enrollment factories, Gson comes second here, right after SavedStateHandle. The
   * order must track this view model's constructor exactly, along with get() and create().
   */
  public static EnrolledStudentsViewModel newInstance(SavedStateHandle savedStateHandle,
      Gson gson, LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      AuthUseCase authUseCase, UserRepository userRepository, ClassRepository classRepository,
      UserMessagingRepository userMessagingRepository) {
    return new EnrolledStudentsViewModel(savedStateHandle, gson, dispatchers, routeNavigator, authUseCase, userRepository, classRepository, userMessagingRepository);
  }
}
