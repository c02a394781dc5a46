/*
 * Supplies the nested UpdateUserWorker.Factory type as a Dagger Factory. get reads the repository
 * and dispatchers from their providers and passes them to newInstance, which constructs a new
 * UpdateUserWorker.Factory on each call.
 */
package com.velrilix.android.data.worker;

import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateUserWorker_Factory_Factory implements Factory<UpdateUserWorker.Factory> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public UpdateUserWorker_Factory_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateUserWorker.Factory get() {
    // Two get() calls read both providers twice and return two distinct Factory objects.
    return newInstance(userRepositoryProvider.get(), dispatchersProvider.get());
  }

  public static UpdateUserWorker_Factory_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new UpdateUserWorker_Factory_Factory(userRepositoryProvider, dispatchersProvider);
  }

  /**
   * Static, so callers that already hold resolved dependencies can build the Factory without going
   * through providers.
   */
  public static UpdateUserWorker.Factory newInstance(UserRepository userRepository,
      LocalDispatchers dispatchers) {
    return new UpdateUserWorker.Factory(userRepository, dispatchers);
  }
}
