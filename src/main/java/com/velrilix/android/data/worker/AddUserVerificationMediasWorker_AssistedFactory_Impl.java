/*
 * Implements the assisted factory by forwarding each create call, with its run-time context and
 * worker parameters, to an AddUserVerificationMediasWorker_Factory. That factory adds the injected
 * user repository, verification repository and dispatchers. Both static methods wrap a single new
 * implementation in an InstanceFactory, so each lookup through the returned provider gives back
 * that one object.
 */
package com.velrilix.android.data.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AddUserVerificationMediasWorker_AssistedFactory_Impl implements AddUserVerificationMediasWorker_AssistedFactory {
  private final AddUserVerificationMediasWorker_Factory delegateFactory;

  AddUserVerificationMediasWorker_AssistedFactory_Impl(
      AddUserVerificationMediasWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AddUserVerificationMediasWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<AddUserVerificationMediasWorker_AssistedFactory> create(
      AddUserVerificationMediasWorker_Factory delegateFactory) {
    return InstanceFactory.create(new AddUserVerificationMediasWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AddUserVerificationMediasWorker_AssistedFactory> createFactoryProvider(
      AddUserVerificationMediasWorker_Factory delegateFactory) {
    // Same as create, but typed as Dagger's internal Provider.
    return InstanceFactory.create(new AddUserVerificationMediasWorker_AssistedFactory_Impl(delegateFactory));
  }
}
