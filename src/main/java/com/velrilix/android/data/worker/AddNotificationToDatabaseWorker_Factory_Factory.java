/*
 * Gives Dagger a way to build AddNotificationToDatabaseWorker.Factory, a nested factory type that
 * takes the same five dependencies as the worker but no context or WorkerParameters. The
 * constructor or create stores the providers. get resolves each provider once per call and passes
 * the values to newInstance, which calls the nested Factory constructor. Unlike
 * AddNotificationToDatabaseWorker_Factory, it implements Dagger's Factory interface, because none
 * of its inputs come from run time.
 */
package com.velrilix.android.data.worker;

import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.repository.DiscoverRepository;
import com.velrilix.android.data.repository.NotificationRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Its five provider fields match those of AddNotificationToDatabaseWorker_Factory in type and
 * order.
 */
public final class AddNotificationToDatabaseWorker_Factory_Factory implements Factory<AddNotificationToDatabaseWorker.Factory> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DiscoverRepository> discoverRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public AddNotificationToDatabaseWorker_Factory_Factory(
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

  @Override
  public AddNotificationToDatabaseWorker.Factory get() {
    // Each call returns a new nested Factory. The dependencies inside it are whatever the
    // providers return at that moment, shared or fresh.
    return newInstance(notificationRepositoryProvider.get(), userRepositoryProvider.get(), discoverRepositoryProvider.get(), settingsManagerProvider.get(), dispatchersProvider.get());
  }

  public static AddNotificationToDatabaseWorker_Factory_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new AddNotificationToDatabaseWorker_Factory_Factory(notificationRepositoryProvider, userRepositoryProvider, discoverRepositoryProvider, settingsManagerProvider, dispatchersProvider);
  }

  public static AddNotificationToDatabaseWorker.Factory newInstance(
      NotificationRepository notificationRepository, UserRepository userRepository,
      DiscoverRepository discoverRepository, SettingsManager settingsManager,
      LocalDispatchers dispatchers) {
    // Argument order follows the nested Factory constructor: notification repository, user
    // repository, discover repository, settings manager, dispatchers.
    return new AddNotificationToDatabaseWorker.Factory(notificationRepository, userRepository, discoverRepository, settingsManager, dispatchers);
  }
}
