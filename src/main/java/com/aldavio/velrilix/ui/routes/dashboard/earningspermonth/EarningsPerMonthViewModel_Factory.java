/*
 * Builds EarningsPerMonthViewModel instances by taking one value from each of five providers and
 * passing them to the view model's constructor. The constructor only stores the providers, so
 * nothing is resolved until get is called. Each get call asks every provider again, so a provider
 * without a scope gives a new dependency to each view model. create is a static way to build the
 * factory, and newInstance is the plain constructor call that get uses, so the argument order is
 * defined in one place.
 */
package com.aldavio.velrilix.ui.routes.dashboard.earningspermonth;

import androidx.lifecycle.SavedStateHandle;

import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.DashboardRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EarningsPerMonthViewModel_Factory implements Factory<EarningsPerMonthViewModel> {
  /**
   * Providers are stored instead of resolved values so that each dependency is looked up only when
   * a view model is actually built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<DashboardRepository> dashboardRepositoryProvider;

  public EarningsPerMonthViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<DashboardRepository> dashboardRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
  }

  @Override
  public EarningsPerMonthViewModel get() {
    // Java evaluates the arguments left to right, so the providers are asked in this order; if one
    // throws, the later ones are not called and no view model is created.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), authUseCaseProvider.get(), dashboardRepositoryProvider.get());
  }

  public static EarningsPerMonthViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<DashboardRepository> dashboardRepositoryProvider) {
    return new EarningsPerMonthViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, authUseCaseProvider, dashboardRepositoryProvider);
  }

  /**
   * The parameter order must match the EarningsPerMonthViewModel constructor. All five types
   * differ, so swapping two parameters fails to compile instead of passing the wrong value.
   */
  public static EarningsPerMonthViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator, AuthUseCase authUseCase,
      DashboardRepository dashboardRepository) {
    return new EarningsPerMonthViewModel(savedStateHandle, dispatchers, routeNavigator, authUseCase, dashboardRepository);
  }
}
