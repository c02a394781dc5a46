/*
 * Adds SetUserRoleWorker_AssistedFactory to Dagger's map of worker assisted factories, keyed by
 * the worker's fully qualified class name, so that a lookup under that name reaches this factory.
 */
package com.velrilix.android.data.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SetUserRoleWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.velrilix.android.data.worker.SetUserRoleWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(SetUserRoleWorker_AssistedFactory factory);
}
