/*
 * Creates DashboardWebService instances on demand through the Dagger Factory interface. The three
 * providers are fixed at construction. Every get() resolves them in the order api, endpoints,
 * dispatchers and passes the results to newInstance, which runs the DashboardWebService
 * constructor.
 */
package com.velrilix.android.data.cloud.service;

import com.velrilix.android.data.cloud.api.DashboardApi;
import com.velrilix.android.data.cloud.api.DashboardEndpoints;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardWebService_Factory implements Factory<DashboardWebService> {
  private final Provider<DashboardApi> dashboardApiProvider;

  private final Provider<DashboardEndpoints> dashboardEndpointsProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public DashboardWebService_Factory(Provider<DashboardApi> dashboardApiProvider,
      Provider<DashboardEndpoints> dashboardEndpointsProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.dashboardApiProvider = dashboardApiProvider;
    this.dashboardEndpointsProvider = dashboardEndpointsProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public DashboardWebService get() {
    // Nothing is cached here. Each call resolves the providers again and returns a new service
    // object, so reusing one service is up to the caller.
    return newInstance(dashboardApiProvider.get(), dashboardEndpointsProvider.get(), dispatchersProvider.get());
  }

  /**
   * Static alternative to the constructor with identical parameters. It keeps no state of its own.
   */
  public static DashboardWebService_Factory create(Provider<DashboardApi> dashboardApiProvider,
      Provider<DashboardEndpoints> dashboardEndpointsProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new DashboardWebService_Factory(dashboardApiProvider, dashboardEndpointsProvider, dispatchersProvider);
  }

  public static DashboardWebService newInstance(DashboardApi dashboardApi,
      DashboardEndpoints dashboardEndpoints, LocalDispatchers dispatchers) {
    return new DashboardWebService(dashboardApi, dashboardEndpoints, dispatchers);
  }
}
