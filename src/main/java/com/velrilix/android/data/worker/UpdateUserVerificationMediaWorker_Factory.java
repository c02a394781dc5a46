/*
 * Builds UpdateUserVerificationMediaWorker instances from injected providers plus the runtime
 * Context and WorkerParameters. get resolves Gson, the user repository and dispatchers, then
 * passes them with the runtime arguments to newInstance, which calls the worker constructor. The
 * providers are set once and read again on each get.
 */
package com.velrilix.android.data.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import javax.inject.Provider;

public final class UpdateUserVerificationMediaWorker_Factory {
  private final Provider<Gson> gsonProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public UpdateUserVerificationMediaWorker_Factory(Provider<Gson> gsonProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.gsonProvider = gsonProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public UpdateUserVerificationMediaWorker get(Context context, WorkerParameters workerParams) {
    // A Gson instance is requested per worker, so whether workers share one depends on how Gson is
    // bound.
    return newInstance(gsonProvider.get(), userRepositoryProvider.get(), dispatchersProvider.get(), context, workerParams);
  }

  public static UpdateUserVerificationMediaWorker_Factory create(Provider<Gson> gsonProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new UpdateUserVerificationMediaWorker_Factory(gsonProvider, userRepositoryProvider, dispatchersProvider);
  }

  public static UpdateUserVerificationMediaWorker newInstance(Gson gson,
      UserRepository userRepository, LocalDispatchers dispatchers, Context context,
      WorkerParameters workerParams) {
    // The constructor order is gson, repository, dispatchers, context, parameters, and it must
    // match the worker's constructor.
    return new UpdateUserVerificationMediaWorker(gson, userRepository, dispatchers, context, workerParams);
  }
}
