/*
 * Implements the assisted factory by forwarding each create call to an
 * AddNotificationToDatabaseWorker_Factory, which supplies the injected dependencies. The call
 * carries the context and worker parameters chosen at run time. Both static methods wrap one new
 * implementation in an InstanceFactory, so every lookup through the returned provider yields that
 * same object.
 */
package com.velrilix.android.data.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AddNotificationToDatabaseWorker_AssistedFactory_Impl implements AddNotificationToDatabaseWorker_AssistedFactory {
  private final AddNotificationToDatabaseWorker_Factory delegateFactory;

  AddNotificationToDatabaseWorker_AssistedFactory_Impl(
      AddNotificationToDatabaseWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AddNotificationToDatabaseWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<AddNotificationToDatabaseWorker_AssistedFactory> create(
      AddNotificationToDatabaseWorker_Factory delegateFactory) {
    return InstanceFactory.create(new AddNotificationToDatabaseWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AddNotificationToDatabaseWorker_AssistedFactory> createFactoryProvider(
      AddNotificationToDatabaseWorker_Factory delegateFactory) {
    // Gives the same result as create, typed as Dagger's internal Provider interface.
    return InstanceFactory.create(new AddNotificationToDatabaseWorker_AssistedFactory_Impl(delegateFactory));
  }
}
