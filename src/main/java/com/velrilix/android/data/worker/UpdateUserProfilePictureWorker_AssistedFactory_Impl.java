/*
 * Implements UpdateUserProfilePictureWorker_AssistedFactory by forwarding to
 * UpdateUserProfilePictureWorker_Factory. create passes the Context and WorkerParameters through,
 * and the delegate adds the repository, auth use case and dispatchers.
 */
package com.velrilix.android.data.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UpdateUserProfilePictureWorker_AssistedFactory_Impl implements UpdateUserProfilePictureWorker_AssistedFactory {
  private final UpdateUserProfilePictureWorker_Factory delegateFactory;

  UpdateUserProfilePictureWorker_AssistedFactory_Impl(
      UpdateUserProfilePictureWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UpdateUserProfilePictureWorker create(Context context, WorkerParameters workerParams) {
    // The only state is the delegate, so calls on one Impl are independent and each returns a new
    // worker.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<UpdateUserProfilePictureWorker_AssistedFactory> create(
      UpdateUserProfilePictureWorker_Factory delegateFactory) {
    // Each call wraps a new Impl in an InstanceFactory, whose get always returns that same Impl.
    return InstanceFactory.create(new UpdateUserProfilePictureWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<UpdateUserProfilePictureWorker_AssistedFactory> createFactoryProvider(
      UpdateUserProfilePictureWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UpdateUserProfilePictureWorker_AssistedFactory_Impl(delegateFactory));
  }
}
