/*
 * Gives Dagger a way to build AddUserVerificationMediasWorker.Factory, a nested type whose
 * constructor takes the user repository, settings manager and dispatchers. The providers are
 * stored at construction. get resolves each one once per call, in that order, and passes them to
 * newInstance, which calls the nested constructor. It implements Dagger's Factory interface
 * because no argument comes from run time, unlike AddUserVerificationMediasWorker_Factory, which
 * also needs a context and WorkerParameters.
 */
package com.velrilix.android.data.worker;

import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddUserVerificationMediasWorker_Factory_Factory implements Factory<AddUserVerificationMediasWorker.Factory> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public AddUserVerificationMediasWorker_Factory_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public AddUserVerificationMediasWorker.Factory get() {
    // Returns a new nested Factory on every call; whether its dependencies are shared depends on
    // the providers.
    return newInstance(userRepositoryProvider.get(), settingsManagerProvider.get(), dispatchersProvider.get());
  }

  public static AddUserVerificationMediasWorker_Factory_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new AddUserVerificationMediasWorker_Factory_Factory(userRepositoryProvider, settingsManagerProvider, dispatchersProvider);
  }

  public static AddUserVerificationMediasWorker.Factory newInstance(
      UserRepository userRepository, SettingsManager settingsManager, LocalDispatchers dispatchers) {
    return new AddUserVerificationMediasWorker.Factory(userRepository, settingsManager, dispatchers);
  }
}
