/*
 * Builds a DashboardViewModel for Dagger's graph from six Providers, one per constructor
 * dependency. Building the factory only stores those providers, so nothing is resolved until get()
 * runs. create() is a static wrapper over the constructor for callers that hold the providers.
 * newInstance() accepts dependencies that are already resolved and calls the ViewModel constructor
 * directly, so both routes construct the ViewModel the same way.
 */
package com.aldavio.velrilix.ui.routes.dashboard;

import androidx.lifecycle.SavedStateHandle;

import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.DashboardRepository;
import com.velrilix.android.data.repository.VideoSessionRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<DashboardRepository> dashboardRepositoryProvider;

  private final Provider<VideoSessionRepository> videoSessionRepositoryProvider;

  public DashboardViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<DashboardRepository> dashboardRepositoryProvider,
      Provider<VideoSessionRepository> videoSessionRepositoryProvider) {
    // Only the providers are kept here, so constructing this factory does not construct the
    // repositories, the use case or the dispatchers. They are fetched lazily inside get().
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
    this.videoSessionRepositoryProvider = videoSessionRepositoryProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Providers are resolved left to right in the ViewModel's parameter order, and a fresh
    // DashboardViewModel is made on every call. If any provider throws, the exception propagates
    // before the constructor runs, and no partly built ViewModel is returned.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), authUseCaseProvider.get(), dashboardRepositoryProvider.get(), videoSessionRepositoryProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<DashboardRepository> dashboardRepositoryProvider,
      Provider<VideoSessionRepository> videoSessionRepositoryProvider) {
    return new DashboardViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, authUseCaseProvider, dashboardRepositoryProvider, videoSessionRepositoryProvider);
  }

  /**
   * Argument order must match DashboardViewModel's constructor. All six parameter types differ, so
   * reordering the constructor surfaces as a compile error here rather than a silent swap of
   * dependencies.
   */
  public static DashboardViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator, AuthUseCase authUseCase,
      DashboardRepository dashboardRepository, VideoSessionRepository videoSessionRepository) {
    return new DashboardViewModel(savedStateHandle, dispatchers, routeNavigator, authUseCase, dashboardRepository, videoSessionRepository);
  }
}
