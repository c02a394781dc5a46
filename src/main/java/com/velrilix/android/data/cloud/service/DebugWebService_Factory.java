/*
 * Provides DebugWebService objects built from a FirebaseFunctions client, a LocalDispatchers and a
 * Gson instance. The constructor or create() captures three providers. get() reads one value from
 * each and passes them to newInstance, which calls the DebugWebService constructor.
 */
package com.velrilix.android.data.cloud.service;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.gson.Gson;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugWebService_Factory implements Factory<DebugWebService> {
  private final Provider<FirebaseFunctions> firebaseFunctionsProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<Gson> gsonProvider;

  public DebugWebService_Factory(Provider<FirebaseFunctions> firebaseFunctionsProvider,
      Provider<LocalDispatchers> dispatchersProvider, Provider<Gson> gsonProvider) {
    this.firebaseFunctionsProvider = firebaseFunctionsProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DebugWebService get() {
    // Providers are read left to right on each call, and a new DebugWebService is returned every
    // time. A null provider field would throw NullPointerException here.
    return newInstance(firebaseFunctionsProvider.get(), dispatchersProvider.get(), gsonProvider.get());
  }

  public static DebugWebService_Factory create(Provider<FirebaseFunctions> firebaseFunctionsProvider,
      Provider<LocalDispatchers> dispatchersProvider, Provider<Gson> gsonProvider) {
    return new DebugWebService_Factory(firebaseFunctionsProvider, dispatchersProvider, gsonProvider);
  }

  /**
   * Takes the dependencies directly, so it builds the service without going through any provider.
   */
  public static DebugWebService newInstance(FirebaseFunctions firebaseFunctions,
      LocalDispatchers dispatchers, Gson gson) {
    return new DebugWebService(firebaseFunctions, dispatchers, gson);
  }
}
