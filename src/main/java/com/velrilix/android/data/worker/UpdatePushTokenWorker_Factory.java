/*
 * Builds UpdatePushTokenWorker instances from three injected providers and two runtime arguments.
 * get resolves the user repository, settings manager and dispatchers, then passes them with the
 * Context and WorkerParameters to newInstance, which calls the worker constructor. The providers
 * are stored once, at construction or through create, and are read again on every get.
 */
package com.velrilix.android.data.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import javax.inject.Provider;

public final class UpdatePushTokenWorker_Factory {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public UpdatePushTokenWorker_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public UpdatePushTokenWorker get(Context context, WorkerParameters workerParams) {
    // Each provider is queried once per worker, so a provider that is not a singleton can hand
    // each worker its own repository or settings manager.
    return newInstance(userRepositoryProvider.get(), settingsManagerProvider.get(), dispatchersProvider.get(), context, workerParams);
  }

  public static UpdatePushTokenWorker_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new UpdatePushTokenWorker_Factory(userRepositoryProvider, settingsManagerProvider, dispatchersProvider);
  }

  public static UpdatePushTokenWorker newInstance(UserRepository userRepository,
      SettingsManager settingsManager, LocalDispatchers dispatchers, Context context,
      WorkerParameters workerParams) {
    // The constructor order is repository, settings manager, dispatchers, context, parameters, and
    // it must stay in step with the worker's own constructor.
    return new UpdatePushTokenWorker(userRepository, settingsManager, dispatchers, context, workerParams);
  }
}
