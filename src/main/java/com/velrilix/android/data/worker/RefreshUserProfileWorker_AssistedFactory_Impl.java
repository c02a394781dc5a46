/*
 * Implements the assisted factory by passing each create call's context and worker parameters to a
 * RefreshUserProfileWorker_Factory, which adds the injected user repository, settings manager and
 * dispatchers. Both static methods wrap one new implementation in an InstanceFactory, so every
 * lookup through the returned provider gives that same object.
 */
package com.velrilix.android.data.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RefreshUserProfileWorker_AssistedFactory_Impl implements RefreshUserProfileWorker_AssistedFactory {
  private final RefreshUserProfileWorker_Factory delegateFactory;

  RefreshUserProfileWorker_AssistedFactory_Impl(
      RefreshUserProfileWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RefreshUserProfileWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<RefreshUserProfileWorker_AssistedFactory> create(
      RefreshUserProfileWorker_Factory delegateFactory) {
    return InstanceFactory.create(new RefreshUserProfileWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<RefreshUserProfileWorker_AssistedFactory> createFactoryProvider(
      RefreshUserProfileWorker_Factory delegateFactory) {
    // Identical to create apart from returning Dagger's internal Provider type.
    return InstanceFactory.create(new RefreshUserProfileWorker_AssistedFactory_Impl(delegateFactory));
  }
}
