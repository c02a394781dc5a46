/*
 * Builds DashboardRepository objects from dispatchers, a DashboardWebService and a DashboardDao,
 * each obtained from its own Provider only when get() runs and then passed through newInstance()
 * to the constructor.
 */
package com.velrilix.android.data.repository;

import com.velrilix.android.data.cloud.service.DashboardWebService;
import com.velrilix.android.data.database.DashboardDao;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DashboardRepository_Factory implements Factory<DashboardRepository> {
  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<DashboardWebService> dashboardWebServiceProvider;

  private final Provider<DashboardDao> dashboardDaoProvider;

  // Only records the three Providers and calls none of them here, so the factory can be built
  // before its dependencies can be created.
  public DashboardRepository_Factory(Provider<LocalDispatchers> dispatchersProvider,
      Provider<DashboardWebService> dashboardWebServiceProvider,
      Provider<DashboardDao> dashboardDaoProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.dashboardWebServiceProvider = dashboardWebServiceProvider;
    this.dashboardDaoProvider = dashboardDaoProvider;
  }

  @Override
  public DashboardRepository get() {
    // Each call queries all three Providers in order and returns a separate DashboardRepository.
    return newInstance(dispatchersProvider.get(), dashboardWebServiceProvider.get(), dashboardDaoProvider.get());
  }

  public static DashboardRepository_Factory create(Provider<LocalDispatchers> dispatchersProvider,
      Provider<DashboardWebService> dashboardWebServiceProvider,
      Provider<DashboardDao> dashboardDaoProvider) {
    return new DashboardRepository_Factory(dispatchersProvider, dashboardWebServiceProvider, dashboardDaoProvider);
  }

  // Use when the three values are already resolved; no Provider is involved.
  public static DashboardRepository newInstance(LocalDispatchers dispatchers,
      DashboardWebService dashboardWebService, DashboardDao dashboardDao) {
    return new DashboardRepository(dispatchers, dashboardWebService, dashboardDao);
  }
}
