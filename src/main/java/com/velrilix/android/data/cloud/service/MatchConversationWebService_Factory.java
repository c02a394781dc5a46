/*
 * Produces MatchConversationWebService objects from four dependencies: a FirebaseFunctions client,
 * a FirebaseDatabase, a LocalDispatchers and a Gson instance. The constructor or create() captures
 * the four providers once in final fields. Every get() reads one value from each in that order and
 * passes them to newInstance, which calls the service constructor.
 */
package com.velrilix.android.data.cloud.service;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.gson.Gson;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MatchConversationWebService_Factory implements Factory<MatchConversationWebService> {
  private final Provider<FirebaseFunctions> firebaseFunctionsProvider;

  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<Gson> gsonProvider;

  public MatchConversationWebService_Factory(Provider<FirebaseFunctions> firebaseFunctionsProvider,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<LocalDispatchers> dispatchersProvider, Provider<Gson> gsonProvider) {
    this.firebaseFunctionsProvider = firebaseFunctionsProvider;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MatchConversationWebService get() {
    // Unlike the matches factory, this one also resolves a FirebaseDatabase on each call. The new
    // service object is never cached here.
    return newInstance(firebaseFunctionsProvider.get(), firebaseDatabaseProvider.get(), dispatchersProvider.get(), gsonProvider.get());
  }

  public static MatchConversationWebService_Factory create(
      Provider<FirebaseFunctions> firebaseFunctionsProvider,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<LocalDispatchers> dispatchersProvider, Provider<Gson> gsonProvider) {
    return new MatchConversationWebService_Factory(firebaseFunctionsProvider, firebaseDatabaseProvider, dispatchersProvider, gsonProvider);
  }

  /**
   * Builds the service where all four dependencies are already at hand. The parameter types are
   * all distinct, so a misordered call will not compile.
   */
  public static MatchConversationWebService newInstance(FirebaseFunctions firebaseFunctions,
      FirebaseDatabase firebaseDatabase, LocalDispatchers dispatchers, Gson gson) {
    return new MatchConversationWebService(firebaseFunctions, firebaseDatabase, dispatchers, gson);
  }
}
