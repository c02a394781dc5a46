/*
 * Builds DiscussionBoardMessageWebService objects for Dagger. The fields skillTaskApiProvider and
 * skillTaskEndpointsProvider hold the DiscussionBoardMessageApi and
 * DiscussionBoardMessageEndpoints providers, alongside a LocalDispatchers provider. get() reads
 * one value from each, dispatchers first, and newInstance passes them to the service constructor
 * in that same order.
 */
package com.velrilix.android.data.cloud.service;

import com.velrilix.android.data.cloud.api.DiscussionBoardMessageApi;
import com.velrilix.android.data.cloud.api.DiscussionBoardMessageEndpoints;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscussionBoardMessageWebService_Factory implements Factory<DiscussionBoardMessageWebService> {
  private final Provider<LocalDispatchers> dispatchersProvider;

  /**
   * Holds the DiscussionBoardMessageApi provider. The generic type, not the field name, decides
   * what value reaches the service.
   */
  private final Provider<DiscussionBoardMessageApi> skillTaskApiProvider;

  private final Provider<DiscussionBoardMessageEndpoints> skillTaskEndpointsProvider;

  public DiscussionBoardMessageWebService_Factory(Provider<LocalDispatchers> dispatchersProvider,
      Provider<DiscussionBoardMessageApi> skillTaskApiProvider,
      Provider<DiscussionBoardMessageEndpoints> skillTaskEndpointsProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.skillTaskApiProvider = skillTaskApiProvider;
    this.skillTaskEndpointsProvider = skillTaskEndpointsProvider;
  }

  @Override
  public DiscussionBoardMessageWebService get() {
    // A new service is constructed on every call from freshly requested values. Nothing is cached
    // in this class.
    return newInstance(dispatchersProvider.get(), skillTaskApiProvider.get(), skillTaskEndpointsProvider.get());
  }

  public static DiscussionBoardMessageWebService_Factory create(
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<DiscussionBoardMessageApi> skillTaskApiProvider,
      Provider<DiscussionBoardMessageEndpoints> skillTaskEndpointsProvider) {
    return new DiscussionBoardMessageWebService_Factory(dispatchersProvider, skillTaskApiProvider, skillTaskEndpointsProvider);
  }

  public static DiscussionBoardMessageWebService newInstance(LocalDispatchers dispatchers,
      DiscussionBoardMessageApi skillTaskApi, DiscussionBoardMessageEndpoints skillTaskEndpoints) {
    return new DiscussionBoardMessageWebService(dispatchers, skillTaskApi, skillTaskEndpoints);
  }
}
