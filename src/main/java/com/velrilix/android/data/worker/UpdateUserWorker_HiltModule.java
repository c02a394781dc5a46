/*
 * Registers the UpdateUserWorker assisted factory in the multibound map of worker factories, keyed
 * by the worker's fully qualified class name string.
 */
package com.velrilix.android.data.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface UpdateUserWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.velrilix.android.data.worker.UpdateUserWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      UpdateUserWorker_AssistedFactory factory);
}
