/*
 * Builds DiscoverStudentProfileDetailsRouteViewModel instances from eight injected dependencies.
 * The factory stores one Provider per dependency, and each get() pulls a value from every provider
 * and passes them to newInstance, which calls the view model's constructor. No dependency is
 * resolved until a view model is requested, and every get() call constructs a new view model
 * object.
 */
package com.aldavio.velrilix.ui.routes.discoverstudentprofile;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.DiscoverRepository;
import com.velrilix.android.data.repository.UserMessagingRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoverStudentProfileDetailsRouteViewModel_Factory implements Factory<DiscoverStudentProfileDetailsRouteViewModel> {
  /**
   * The fields follow the order of the view model's constructor parameters, which get() relies on
   * when it passes values by position.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<UserMessagingRepository> userMessagingRepositoryProvider;

  private final Provider<DiscoverRepository> discoverRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The constructor only stores the providers and calls none of them, so building the factory
   * never triggers dependency creation.
   */
  public DiscoverStudentProfileDetailsRouteViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider, Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.userMessagingRepositoryProvider = userMessagingRepositoryProvider;
    this.discoverRepositoryProvider = discoverRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DiscoverStudentProfileDetailsRouteViewModel get() {
    // Each provider is queried on every call, so whether dependencies are shared between view
    // models depends on how each provider is scoped, not on this factory.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), userRepositoryProvider.get(), authUseCaseProvider.get(), userMessagingRepositoryProvider.get(), discoverRepositoryProvider.get(), gsonProvider.get());
  }

  /**
   * This static entry point matches the constructor and does no caching, so each call returns a
   * separate factory wrapping the same providers.
   */
  public static DiscoverStudentProfileDetailsRouteViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider, Provider<Gson> gsonProvider) {
    return new DiscoverStudentProfileDetailsRouteViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, userRepositoryProvider, authUseCaseProvider, userMessagingRepositoryProvider, discoverRepositoryProvider, gsonProvider);
  }

  /**
   * This path is for callers that already hold concrete dependencies and skips the providers;
   * get() also goes through it, so construction happens in one place.
   */
  public static DiscoverStudentProfileDetailsRouteViewModel newInstance(
      SavedStateHandle savedStateHandle, LocalDispatchers dispatchers,
      RouteNavigator routeNavigator, UserRepository userRepository, AuthUseCase authUseCase,
      UserMessagingRepository userMessagingRepository, DiscoverRepository discoverRepository,
      Gson gson) {
    return new DiscoverStudentProfileDetailsRouteViewModel(savedStateHandle, dispatchers, routeNavigator, userRepository, authUseCase, userMessagingRepository, discoverRepository, gson);
  }
}
