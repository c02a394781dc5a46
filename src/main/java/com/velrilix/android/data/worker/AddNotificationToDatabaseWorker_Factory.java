/*
 * Builds AddNotificationToDatabaseWorker objects by joining five injected dependencies with two
 * values known only when work runs: the application context and the WorkerParameters. The
 * constructor or create stores the providers once. get resolves all five on each call and passes
 * them, followed by the two run-time arguments, to newInstance, which calls the worker
 * constructor. The class does not implement Dagger's Factory because get needs arguments;
 * AddNotificationToDatabaseWorker_AssistedFactory_Impl calls it from its create method.
 */
package com.velrilix.android.data.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.repository.DiscoverRepository;
import com.velrilix.android.data.repository.NotificationRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import javax.inject.Provider;

public final class AddNotificationToDatabaseWorker_Factory {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DiscoverRepository> discoverRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public AddNotificationToDatabaseWorker_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.discoverRepositoryProvider = discoverRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * Each call builds a new worker and resolves each provider once, in this order: notification
   * repository, user repository, discover repository, settings manager, dispatchers. The context
   * and parameters are passed through unchanged.
   */
  public AddNotificationToDatabaseWorker get(Context appContext, WorkerParameters workerParams) {
    return newInstance(notificationRepositoryProvider.get(), userRepositoryProvider.get(), discoverRepositoryProvider.get(), settingsManagerProvider.get(), dispatchersProvider.get(), appContext, workerParams);
  }

  public static AddNotificationToDatabaseWorker_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new AddNotificationToDatabaseWorker_Factory(notificationRepositoryProvider, userRepositoryProvider, discoverRepositoryProvider, settingsManagerProvider, dispatchersProvider);
  }

  /**
   * Argument order must match the worker constructor: the five dependencies first, then appContext
   * and workerParams.
   */
  public static AddNotificationToDatabaseWorker newInstance(
      NotificationRepository notificationRepository, UserRepository userRepository,
      DiscoverRepository discoverRepository, SettingsManager settingsManager,
      LocalDispatchers dispatchers, Context appContext, WorkerParameters workerParams) {
    return new AddNotificationToDatabaseWorker(notificationRepository, userRepository, discoverRepository, settingsManager, dispatchers, appContext, workerParams);
  }
}
