/*
 * Supplies SetUserRoleWorker.Factory objects through Dagger's Factory contract. It keeps providers
 * for the user repository, settings manager and dispatchers. get resolves all three and passes
 * them to newInstance, which calls the nested Factory constructor. create and the public
 * constructor only store the providers, so nothing is resolved until get runs.
 */
package com.velrilix.android.data.worker;

import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetUserRoleWorker_Factory_Factory implements Factory<SetUserRoleWorker.Factory> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public SetUserRoleWorker_Factory_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public SetUserRoleWorker.Factory get() {
    // Nothing is cached, so each call builds a new SetUserRoleWorker.Factory from whatever the
    // providers return at that moment.
    return newInstance(userRepositoryProvider.get(), settingsManagerProvider.get(), dispatchersProvider.get());
  }

  public static SetUserRoleWorker_Factory_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new SetUserRoleWorker_Factory_Factory(userRepositoryProvider, settingsManagerProvider, dispatchersProvider);
  }

  public static SetUserRoleWorker.Factory newInstance(UserRepository userRepository,
      SettingsManager settingsManager, LocalDispatchers dispatchers) {
    // The argument order must match the nested Factory constructor: repository, then settings
    // manager, then dispatchers.
    return new SetUserRoleWorker.Factory(userRepository, settingsManager, dispatchers);
  }
}
