/*
 * Connects SetUserRoleWorker_AssistedFactory to SetUserRoleWorker_Factory. create forwards the
 * Context and WorkerParameters that WorkManager supplies to the delegate, and the delegate adds
 * the injected dependencies and builds the worker.
 */
package com.velrilix.android.data.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SetUserRoleWorker_AssistedFactory_Impl implements SetUserRoleWorker_AssistedFactory {
  private final SetUserRoleWorker_Factory delegateFactory;

  SetUserRoleWorker_AssistedFactory_Impl(SetUserRoleWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SetUserRoleWorker create(Context context, WorkerParameters workerParams) {
    // The Impl holds no state beyond the delegate, so each call yields a new worker.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<SetUserRoleWorker_AssistedFactory> create(
      SetUserRoleWorker_Factory delegateFactory) {
    // Each call wraps a new Impl in an InstanceFactory, whose get returns that one object every
    // time.
    return InstanceFactory.create(new SetUserRoleWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SetUserRoleWorker_AssistedFactory> createFactoryProvider(
      SetUserRoleWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SetUserRoleWorker_AssistedFactory_Impl(delegateFactory));
  }
}
