/*
 * Implements UpdatePushTokenWorker_AssistedFactory by forwarding to UpdatePushTokenWorker_Factory.
 * create passes the runtime Context and WorkerParameters through, and the delegate adds the
 * repository, settings manager and dispatchers before building the worker.
 */
package com.velrilix.android.data.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UpdatePushTokenWorker_AssistedFactory_Impl implements UpdatePushTokenWorker_AssistedFactory {
  private final UpdatePushTokenWorker_Factory delegateFactory;

  UpdatePushTokenWorker_AssistedFactory_Impl(UpdatePushTokenWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UpdatePushTokenWorker create(Context context, WorkerParameters workerParams) {
    // Each call returns a new worker, because the delegate builds one every time.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<UpdatePushTokenWorker_AssistedFactory> create(
      UpdatePushTokenWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UpdatePushTokenWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<UpdatePushTokenWorker_AssistedFactory> createFactoryProvider(
      UpdatePushTokenWorker_Factory delegateFactory) {
    // This works like create, but the result is typed as dagger.internal.Provider for callers that
    // need that interface.
    return InstanceFactory.create(new UpdatePushTokenWorker_AssistedFactory_Impl(delegateFactory));
  }
}
