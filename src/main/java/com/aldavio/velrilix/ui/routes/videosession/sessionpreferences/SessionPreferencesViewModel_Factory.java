/*
 * Produces SessionPreferencesViewModel objects for Hilt from four providers: dispatchers, a route
 * navigator, an auth use case and a dashboard repository. The providers are stored at construction
 * and read only inside get, which passes one value from each to newInstance. newInstance calls the
 * view model constructor, so every get call yields a new view model.
 */
package com.aldavio.velrilix.ui.routes.videosession.sessionpreferences;

import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.DashboardRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The four final provider fields are the factory's only state, so one instance can be called
 * repeatedly.
 */
public final class SessionPreferencesViewModel_Factory implements Factory<SessionPreferencesViewModel> {
  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<DashboardRepository> dashboardRepositoryProvider;

  /**
   * Stores the providers unchecked; a null provider throws a NullPointerException only once get
   * calls it.
   */
  public SessionPreferencesViewModel_Factory(Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<DashboardRepository> dashboardRepositoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
  }

  @Override
  public SessionPreferencesViewModel get() {
    // Resolves each dependency on demand at view model creation, in the same order as the
    // newInstance parameters.
    return newInstance(dispatchersProvider.get(), routeNavigatorProvider.get(), authUseCaseProvider.get(), dashboardRepositoryProvider.get());
  }

  public static SessionPreferencesViewModel_Factory create(
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<DashboardRepository> dashboardRepositoryProvider) {
    // Static form of the constructor; each call builds a fresh factory around the given providers.
    return new SessionPreferencesViewModel_Factory(dispatchersProvider, routeNavigatorProvider, authUseCaseProvider, dashboardRepositoryProvider);
  }

  public static SessionPreferencesViewModel newInstance(LocalDispatchers dispatchers,
      RouteNavigator routeNavigator, AuthUseCase authUseCase,
      DashboardRepository dashboardRepository) {
    // Builds the view model from already resolved values; this is the only point where the
    // constructor runs.
    return new SessionPreferencesViewModel(dispatchers, routeNavigator, authUseCase, dashboardRepository);
  }
}
