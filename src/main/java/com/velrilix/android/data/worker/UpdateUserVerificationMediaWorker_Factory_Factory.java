/*
 * Supplies UpdateUserVerificationMediaWorker.Factory through Dagger's Factory contract. It stores
 * providers for Gson, the user repository and dispatchers. get resolves all three and passes them
 * to newInstance, which calls the nested Factory constructor. create is a static shortcut to the
 * public constructor.
 */
package com.velrilix.android.data.worker;

import com.google.gson.Gson;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateUserVerificationMediaWorker_Factory_Factory implements Factory<UpdateUserVerificationMediaWorker.Factory> {
  private final Provider<Gson> gsonProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public UpdateUserVerificationMediaWorker_Factory_Factory(Provider<Gson> gsonProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.gsonProvider = gsonProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateUserVerificationMediaWorker.Factory get() {
    // Nothing is cached, so each get returns a new nested Factory.
    return newInstance(gsonProvider.get(), userRepositoryProvider.get(), dispatchersProvider.get());
  }

  public static UpdateUserVerificationMediaWorker_Factory_Factory create(
      Provider<Gson> gsonProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new UpdateUserVerificationMediaWorker_Factory_Factory(gsonProvider, userRepositoryProvider, dispatchersProvider);
  }

  public static UpdateUserVerificationMediaWorker.Factory newInstance(Gson gson,
      UserRepository userRepository, LocalDispatchers dispatchers) {
    // The argument order must match the nested Factory constructor: gson, then repository, then
    // dispatchers.
    return new UpdateUserVerificationMediaWorker.Factory(gson, userRepository, dispatchers);
  }
}
