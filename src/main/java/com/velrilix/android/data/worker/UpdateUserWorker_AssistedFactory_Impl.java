/*
 * Adapts UpdateUserWorker_Factory to the assisted-factory interface, so a caller holding only a
 * Context and WorkerParameters gets a fully built UpdateUserWorker. The repository and dispatchers
 * come from the delegate's providers.
 */
package com.velrilix.android.data.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * A proxy to adapt a @AssistedFactory-annotated type for binding in Dagger.
 */
public final class UpdateUserWorker_AssistedFactory_Impl implements UpdateUserWorker_AssistedFactory {
  private final UpdateUserWorker_Factory delegateFactory;

  UpdateUserWorker_AssistedFactory_Impl(UpdateUserWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UpdateUserWorker create(Context appContext, WorkerParameters workerParams) {
    // Each call yields a new worker, because the delegate reads its providers and invokes the
    // constructor at this moment.
    return delegateFactory.get(appContext, workerParams);
  }

  /**
   * Both static methods wrap one adapter in a constant provider, so every get() returns that same
   * adapter instance.
   */
  public static Provider<UpdateUserWorker_AssistedFactory> create(
      UpdateUserWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UpdateUserWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<UpdateUserWorker_AssistedFactory> createFactoryProvider(
      UpdateUserWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UpdateUserWorker_AssistedFactory_Impl(delegateFactory));
  }
}
