/*
 * Implements UpdateUserVerificationMediaWorker_AssistedFactory by forwarding to
 * UpdateUserVerificationMediaWorker_Factory. create passes the runtime Context and
 * WorkerParameters through, and the delegate supplies the Gson instance, repository and
 * dispatchers.
 */
package com.velrilix.android.data.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UpdateUserVerificationMediaWorker_AssistedFactory_Impl implements UpdateUserVerificationMediaWorker_AssistedFactory {
  private final UpdateUserVerificationMediaWorker_Factory delegateFactory;

  UpdateUserVerificationMediaWorker_AssistedFactory_Impl(
      UpdateUserVerificationMediaWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UpdateUserVerificationMediaWorker create(Context context, WorkerParameters workerParams) {
    // The delegate builds a new worker on every call, so this method never returns a worker it has
    // handed out before.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<UpdateUserVerificationMediaWorker_AssistedFactory> create(
      UpdateUserVerificationMediaWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UpdateUserVerificationMediaWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<UpdateUserVerificationMediaWorker_AssistedFactory> createFactoryProvider(
      UpdateUserVerificationMediaWorker_Factory delegateFactory) {
    // This works like create, but the result is typed as dagger.internal.Provider for callers that
    // need that interface.
    return InstanceFactory.create(new UpdateUserVerificationMediaWorker_AssistedFactory_Impl(delegateFactory));
  }
}
