/*
 * Supplies DiscoverWebService objects, building each one from an EnrollmentApi,
 * EnrollmentEndpoints and LocalDispatchers. The three providers are stored once in final fields.
 * get() pulls a value from each and forwards them through newInstance to the DiscoverWebService
 * constructor.
 */
package com.velrilix.android.data.cloud.service;

import com.velrilix.android.data.cloud.api.EnrollmentApi;
import com.velrilix.android.data.cloud.api.EnrollmentEndpoints;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoverWebService_Factory implements Factory<DiscoverWebService> {
  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<EnrollmentEndpoints> enrollmentEndpointsProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public DiscoverWebService_Factory(Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<EnrollmentEndpoints> enrollmentEndpointsProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.enrollmentEndpointsProvider = enrollmentEndpointsProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public DiscoverWebService get() {
    // Each invocation resolves the providers afresh and builds a new service, so this class shares
    // no instance between get() calls.
    return newInstance(enrollmentApiProvider.get(), enrollmentEndpointsProvider.get(), dispatchersProvider.get());
  }

  public static DiscoverWebService_Factory create(Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<EnrollmentEndpoints> enrollmentEndpointsProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new DiscoverWebService_Factory(enrollmentApiProvider, enrollmentEndpointsProvider, dispatchersProvider);
  }

  /**
   * Parameter order matches the constructor call below. The distinct types make any reordering a
   * compile error.
   */
  public static DiscoverWebService newInstance(EnrollmentApi enrollmentApi,
      EnrollmentEndpoints enrollmentEndpoints, LocalDispatchers dispatchers) {
    return new DiscoverWebService(enrollmentApi, enrollmentEndpoints, dispatchers);
  }
}
