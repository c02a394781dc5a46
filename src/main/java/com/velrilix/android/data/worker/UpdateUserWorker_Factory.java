/*
 * Builds UpdateUserWorker by combining values from two providers with the Context and
 * WorkerParameters passed into each call. get resolves the providers and then calls newInstance,
 * which runs the constructor. create and the constructor only store the providers.
 */
package com.velrilix.android.data.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import javax.inject.Provider;

public final class UpdateUserWorker_Factory {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public UpdateUserWorker_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public UpdateUserWorker get(Context appContext, WorkerParameters workerParams) {
    // Providers are read on every call, so each worker receives whatever they return at that
    // moment rather than values captured when this factory was built.
    return newInstance(userRepositoryProvider.get(), dispatchersProvider.get(), appContext, workerParams);
  }

  public static UpdateUserWorker_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new UpdateUserWorker_Factory(userRepositoryProvider, dispatchersProvider);
  }

  public static UpdateUserWorker newInstance(UserRepository userRepository,
      LocalDispatchers dispatchers, Context appContext, WorkerParameters workerParams) {
    return new UpdateUserWorker(userRepository, dispatchers, appContext, workerParams);
  }
}
