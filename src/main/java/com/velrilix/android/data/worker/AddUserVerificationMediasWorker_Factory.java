/*
 * Builds AddUserVerificationMediasWorker objects from three injected providers, plus the context
 * and WorkerParameters supplied when work runs. The providers give the user repository, the
 * verification repository and the dispatchers. get resolves the providers on each call and passes
 * everything to newInstance, which calls the worker constructor.
 * AddUserVerificationMediasWorker_AssistedFactory_Impl reaches this class only through get.
 */
package com.velrilix.android.data.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.repository.VerificationRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import javax.inject.Provider;

public final class AddUserVerificationMediasWorker_Factory {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<VerificationRepository> verificationRepositoryProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public AddUserVerificationMediasWorker_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<VerificationRepository> verificationRepositoryProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.verificationRepositoryProvider = verificationRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public AddUserVerificationMediasWorker get(Context appContext, WorkerParameters workerParams) {
    // Each call yields a new worker. The providers are resolved once apiece, in argument order,
    // and the two run-time values are passed through untouched.
    return newInstance(userRepositoryProvider.get(), verificationRepositoryProvider.get(), dispatchersProvider.get(), appContext, workerParams);
  }

  public static AddUserVerificationMediasWorker_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<VerificationRepository> verificationRepositoryProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new AddUserVerificationMediasWorker_Factory(userRepositoryProvider, verificationRepositoryProvider, dispatchersProvider);
  }

  public static AddUserVerificationMediasWorker newInstance(UserRepository userRepository,
      VerificationRepository verificationRepository, LocalDispatchers dispatchers,
      Context appContext, WorkerParameters workerParams) {
    // Argument order must match the worker constructor: the three dependencies first, then
    // appContext and workerParams.
    return new AddUserVerificationMediasWorker(userRepository, verificationRepository, dispatchers, appContext, workerParams);
  }
}
