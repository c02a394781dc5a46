/*
 * Builds MatchesWebService objects from a FirebaseFunctions client, a LocalDispatchers and a Gson
 * instance. Providers for the three are held in final fields. get() reads each once and forwards
 * the values via newInstance to the MatchesWebService constructor.
 */
package com.velrilix.android.data.cloud.service;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.gson.Gson;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MatchesWebService_Factory implements Factory<MatchesWebService> {
  private final Provider<FirebaseFunctions> firebaseFunctionsProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<Gson> gsonProvider;

  public MatchesWebService_Factory(Provider<FirebaseFunctions> firebaseFunctionsProvider,
      Provider<LocalDispatchers> dispatchersProvider, Provider<Gson> gsonProvider) {
    this.firebaseFunctionsProvider = firebaseFunctionsProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MatchesWebService get() {
    // Returns a separate service on every call, since newInstance always uses new. The providers
    // are consulted again each time.
    return newInstance(firebaseFunctionsProvider.get(), dispatchersProvider.get(), gsonProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same parameter order.
   */
  public static MatchesWebService_Factory create(
      Provider<FirebaseFunctions> firebaseFunctionsProvider,
      Provider<LocalDispatchers> dispatchersProvider, Provider<Gson> gsonProvider) {
    return new MatchesWebService_Factory(firebaseFunctionsProvider, dispatchersProvider, gsonProvider);
  }

  public static MatchesWebService newInstance(FirebaseFunctions firebaseFunctions,
      LocalDispatchers dispatchers, Gson gson) {
    return new MatchesWebService(firebaseFunctions, dispatchers, gson);
  }
}
