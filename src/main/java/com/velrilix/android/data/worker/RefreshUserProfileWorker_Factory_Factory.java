/*
 * Gives Dagger a way to build RefreshUserProfileWorker.Factory, a nested type built from the same
 * three dependencies as the worker but without a context or WorkerParameters. The constructor or
 * create stores the providers. get resolves each one once per call and passes them to newInstance,
 * which calls the nested constructor. It implements Dagger's Factory interface since all its
 * inputs are known at injection time.
 */
package com.velrilix.android.data.worker;

import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshUserProfileWorker_Factory_Factory implements Factory<RefreshUserProfileWorker.Factory> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public RefreshUserProfileWorker_Factory_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public RefreshUserProfileWorker.Factory get() {
    // Each call returns a new nested Factory, with the providers resolved in this order: user
    // repository, settings manager, dispatchers.
    return newInstance(userRepositoryProvider.get(), settingsManagerProvider.get(), dispatchersProvider.get());
  }

  public static RefreshUserProfileWorker_Factory_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new RefreshUserProfileWorker_Factory_Factory(userRepositoryProvider, settingsManagerProvider, dispatchersProvider);
  }

  public static RefreshUserProfileWorker.Factory newInstance(UserRepository userRepository,
      SettingsManager settingsManager, LocalDispatchers dispatchers) {
    return new RefreshUserProfileWorker.Factory(userRepository, settingsManager, dispatchers);
  }
}
