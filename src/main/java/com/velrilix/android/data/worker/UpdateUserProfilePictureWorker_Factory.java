/*
 * Builds UpdateUserProfilePictureWorker instances from injected providers plus the runtime Context
 * and WorkerParameters. get resolves the user repository, auth use case and dispatchers, then
 * passes them with the two runtime arguments to newInstance, which calls the worker constructor.
 * The providers are fixed at construction, and create is a static shortcut to the constructor.
 */
package com.velrilix.android.data.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import javax.inject.Provider;

public final class UpdateUserProfilePictureWorker_Factory {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public UpdateUserProfilePictureWorker_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public UpdateUserProfilePictureWorker get(Context context, WorkerParameters workerParams) {
    // The providers are read on every call, so the scoping of AuthUseCase and UserRepository
    // decides whether successive workers share instances.
    return newInstance(userRepositoryProvider.get(), authUseCaseProvider.get(), dispatchersProvider.get(), context, workerParams);
  }

  public static UpdateUserProfilePictureWorker_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new UpdateUserProfilePictureWorker_Factory(userRepositoryProvider, authUseCaseProvider, dispatchersProvider);
  }

  public static UpdateUserProfilePictureWorker newInstance(UserRepository userRepository,
      AuthUseCase authUseCase, LocalDispatchers dispatchers, Context context,
      WorkerParameters workerParams) {
    // The constructor order is repository, auth use case, dispatchers, context, parameters, and it
    // must match the worker's constructor.
    return new UpdateUserProfilePictureWorker(userRepository, authUseCase, dispatchers, context, workerParams);
  }
}
