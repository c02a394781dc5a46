/*
 * Builds SetUserRoleWorker instances by joining two injected providers with the runtime Context
 * and WorkerParameters. get pulls a value from each provider on every call and hands all four
 * values to newInstance. newInstance calls the worker constructor in the order repository,
 * dispatchers, context, parameters. create and the constructor only store the providers.
 */
package com.velrilix.android.data.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import javax.inject.Provider;

public final class SetUserRoleWorker_Factory {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public SetUserRoleWorker_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public SetUserRoleWorker get(Context context, WorkerParameters workerParams) {
    // The providers are read on every call, so whether two workers share a UserRepository or
    // LocalDispatchers depends on how those bindings are scoped.
    return newInstance(userRepositoryProvider.get(), dispatchersProvider.get(), context, workerParams);
  }

  public static SetUserRoleWorker_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new SetUserRoleWorker_Factory(userRepositoryProvider, dispatchersProvider);
  }

  public static SetUserRoleWorker newInstance(UserRepository userRepository,
      LocalDispatchers dispatchers, Context context, WorkerParameters workerParams) {
    return new SetUserRoleWorker(userRepository, dispatchers, context, workerParams);
  }
}
