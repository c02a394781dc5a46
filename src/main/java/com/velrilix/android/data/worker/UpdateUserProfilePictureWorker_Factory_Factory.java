/*
 * Supplies UpdateUserProfilePictureWorker.Factory through Dagger's Factory contract. It stores
 * providers for the user repository, auth use case and dispatchers. get resolves all three and
 * passes them to newInstance, which calls the nested Factory constructor. Nothing is resolved
 * until get runs.
 */
package com.velrilix.android.data.worker;

import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateUserProfilePictureWorker_Factory_Factory implements Factory<UpdateUserProfilePictureWorker.Factory> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public UpdateUserProfilePictureWorker_Factory_Factory(
      Provider<UserRepository> userRepositoryProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateUserProfilePictureWorker.Factory get() {
    // No instance is kept, so every get builds a new nested Factory from the current provider
    // values.
    return newInstance(userRepositoryProvider.get(), authUseCaseProvider.get(), dispatchersProvider.get());
  }

  public static UpdateUserProfilePictureWorker_Factory_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new UpdateUserProfilePictureWorker_Factory_Factory(userRepositoryProvider, authUseCaseProvider, dispatchersProvider);
  }

  public static UpdateUserProfilePictureWorker.Factory newInstance(
      UserRepository userRepository, AuthUseCase authUseCase, LocalDispatchers dispatchers) {
    // The argument order must match the nested Factory constructor: repository, auth use case,
    // then dispatchers.
    return new UpdateUserProfilePictureWorker.Factory(userRepository, authUseCase, dispatchers);
  }
}
