/*
 * Creates UpcomingSessionsViewModel objects from six injected dependencies. The constructor keeps
 * one Provider for each dependency. get() asks every provider for a value and passes the results
 * to newInstance, which calls the view model constructor. create() is the static way to wire the
 * providers in, and newInstance builds a view model straight from values already resolved.
 */
package com.aldavio.velrilix.ui.routes.videosession.upcomingsessions;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.paging.PastSessionSource;
import com.velrilix.android.data.repository.VideoSessionRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpcomingSessionsViewModel_Factory implements Factory<UpcomingSessionsViewModel> {
  /**
   * Each field holds a Provider rather than a value, so no dependency is resolved until get()
   * runs.
   */
  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<VideoSessionRepository> videoSessionRepositoryProvider;

  private final Provider<PastSessionSource> pastSessionSourceProvider;

  private final Provider<Gson> gsonProvider;

  public UpcomingSessionsViewModel_Factory(Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<VideoSessionRepository> videoSessionRepositoryProvider,
      Provider<PastSessionSource> pastSessionSourceProvider, Provider<Gson> gsonProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.videoSessionRepositoryProvider = videoSessionRepositoryProvider;
    this.pastSessionSourceProvider = pastSessionSourceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UpcomingSessionsViewModel get() {
    // Providers are read in the view model constructor's parameter order, and a new view model is
    // built on every call. Whether a dependency object is shared or fresh depends on that
    // provider's binding, not on this class.
    return newInstance(dispatchersProvider.get(), routeNavigatorProvider.get(), authUseCaseProvider.get(), videoSessionRepositoryProvider.get(), pastSessionSourceProvider.get(), gsonProvider.get());
  }

  /**
   * Does the same as the constructor; each argument must be the provider for the matching
   * parameter type.
   */
  public static UpcomingSessionsViewModel_Factory create(
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<VideoSessionRepository> videoSessionRepositoryProvider,
      Provider<PastSessionSource> pastSessionSourceProvider, Provider<Gson> gsonProvider) {
    return new UpcomingSessionsViewModel_Factory(dispatchersProvider, routeNavigatorProvider, authUseCaseProvider, videoSessionRepositoryProvider, pastSessionSourceProvider, gsonProvider);
  }

  /**
   * Parameter order mirrors the view model constructor, so a change to that signature must also be
   * made here, in get() and in create().
   */
  public static UpcomingSessionsViewModel newInstance(LocalDispatchers dispatchers,
      RouteNavigator routeNavigator, AuthUseCase authUseCase,
      VideoSessionRepository videoSessionRepository, PastSessionSource pastSessionSource,
      Gson gson) {
    return new UpcomingSessionsViewModel(dispatchers, routeNavigator, authUseCase, videoSessionRepository, pastSessionSource, gson);
  }
}
