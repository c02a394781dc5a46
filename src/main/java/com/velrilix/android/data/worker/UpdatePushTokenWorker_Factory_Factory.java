/*
 * Supplies UpdatePushTokenWorker.Factory through Dagger's Factory contract. It stores providers
 * for the user repository, settings manager and dispatchers. get resolves all three on each call
 * and passes them to newInstance, which calls the nested Factory constructor. create is a static
 * shortcut to the public constructor.
 */
package com.velrilix.android.data.worker;

import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePushTokenWorker_Factory_Factory implements Factory<UpdatePushTokenWorker.Factory> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public UpdatePushTokenWorker_Factory_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdatePushTokenWorker.Factory get() {
    // The result is not cached, so every get returns a separate nested Factory built from the
    // providers' current values.
    return newInstance(userRepositoryProvider.get(), settingsManagerProvider.get(), dispatchersProvider.get());
  }

  public static UpdatePushTokenWorker_Factory_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new UpdatePushTokenWorker_Factory_Factory(userRepositoryProvider, settingsManagerProvider, dispatchersProvider);
  }

  public static UpdatePushTokenWorker.Factory newInstance(UserRepository userRepository,
      SettingsManager settingsManager, LocalDispatchers dispatchers) {
    // The argument order must match the nested Factory constructor: repository, then settings
    // manager, then dispatchers.
    return new UpdatePushTokenWorker.Factory(userRepository, settingsManager, dispatchers);
  }
}
