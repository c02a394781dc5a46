/*
 * Supplies AuthUseCase objects to Dagger from three providers: the dispatchers, the user
 * repository and the settings manager. get resolves each provider once per call and hands the
 * values to newInstance, which runs the AuthUseCase constructor. create is the static entry point;
 * it wraps the providers without resolving them.
 */
package com.velrilix.android.data.usecase;

import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthUseCase_Factory implements Factory<AuthUseCase> {
  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public AuthUseCase_Factory(Provider<LocalDispatchers> dispatchersProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public AuthUseCase get() {
    // Providers are resolved in argument order, so the dispatchers are fetched before the
    // repository and the settings manager, and each call yields a fresh AuthUseCase.
    return newInstance(dispatchersProvider.get(), userRepositoryProvider.get(), settingsManagerProvider.get());
  }

  public static AuthUseCase_Factory create(Provider<LocalDispatchers> dispatchersProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new AuthUseCase_Factory(dispatchersProvider, userRepositoryProvider, settingsManagerProvider);
  }

  public static AuthUseCase newInstance(LocalDispatchers dispatchers, UserRepository userRepository,
      SettingsManager settingsManager) {
    return new AuthUseCase(dispatchers, userRepository, settingsManager);
  }
}
