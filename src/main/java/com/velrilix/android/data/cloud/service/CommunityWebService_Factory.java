/*
 * Builds CommunityWebService objects from three providers held in final fields. The constructor or
 * create() stores them, get() reads one CommunityApi, CommunityEndpoints and LocalDispatchers from
 * them, and newInstance passes those to the service constructor in that order.
 */
package com.velrilix.android.data.cloud.service;

import com.velrilix.android.data.cloud.api.CommunityApi;
import com.velrilix.android.data.cloud.api.CommunityEndpoints;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunityWebService_Factory implements Factory<CommunityWebService> {
  private final Provider<CommunityApi> communityApiProvider;

  private final Provider<CommunityEndpoints> communityEndpointsProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public CommunityWebService_Factory(Provider<CommunityApi> communityApiProvider,
      Provider<CommunityEndpoints> communityEndpointsProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.communityApiProvider = communityApiProvider;
    this.communityEndpointsProvider = communityEndpointsProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CommunityWebService get() {
    // The argument order here must match newInstance. Because the three types differ, a wrong
    // order fails to compile rather than mixing up dependencies.
    return newInstance(communityApiProvider.get(), communityEndpointsProvider.get(), dispatchersProvider.get());
  }

  public static CommunityWebService_Factory create(Provider<CommunityApi> communityApiProvider,
      Provider<CommunityEndpoints> communityEndpointsProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new CommunityWebService_Factory(communityApiProvider, communityEndpointsProvider, dispatchersProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the service without any provider. It
   * does no checks and only calls new.
   */
  public static CommunityWebService newInstance(CommunityApi communityApi,
      CommunityEndpoints communityEndpoints, LocalDispatchers dispatchers) {
    return new CommunityWebService(communityApi, communityEndpoints, dispatchers);
  }
}
