/*
 * Builds RefreshUserProfileWorker objects from three injected providers, together with the
 * application context and WorkerParameters given when work runs. The providers give the user
 * repository, the settings manager and the dispatchers. get resolves them on each call and hands
 * all five values to newInstance, which calls the worker constructor.
 * RefreshUserProfileWorker_AssistedFactory_Impl calls get from its create method.
 */
package com.velrilix.android.data.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import javax.inject.Provider;

public final class RefreshUserProfileWorker_Factory {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public RefreshUserProfileWorker_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public RefreshUserProfileWorker get(Context appContext, WorkerParameters workerParams) {
    // Builds a new worker per call. Each provider is resolved once, in argument order, and the
    // run-time values pass through unchanged.
    return newInstance(userRepositoryProvider.get(), settingsManagerProvider.get(), dispatchersProvider.get(), appContext, workerParams);
  }

  public static RefreshUserProfileWorker_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new RefreshUserProfileWorker_Factory(userRepositoryProvider, settingsManagerProvider, dispatchersProvider);
  }

  public static RefreshUserProfileWorker newInstance(UserRepository userRepository,
      SettingsManager settingsManager, LocalDispatchers dispatchers, Context appContext,
      WorkerParameters workerParams) {
    // Argument order must match the worker constructor: the dependencies first, then appContext
    // and workerParams.
    return new RefreshUserProfileWorker(userRepository, settingsManager, dispatchers, appContext, workerParams);
  }
}
