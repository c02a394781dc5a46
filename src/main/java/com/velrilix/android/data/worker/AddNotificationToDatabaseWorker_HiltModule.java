/*
 * Registers the assisted factory in Dagger's map of worker factories, keyed by the worker's fully
 * qualified class name, which is the name Hilt's worker factory looks it up by.
 */
package com.velrilix.android.data.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface AddNotificationToDatabaseWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.velrilix.android.data.worker.AddNotificationToDatabaseWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      AddNotificationToDatabaseWorker_AssistedFactory factory);
}
