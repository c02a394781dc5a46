/*
 * Puts the assisted factory into Dagger's map of worker factories under the worker's fully
 * qualified class name, the key Hilt's worker factory looks it up by.
 */
package com.velrilix.android.data.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface RefreshUserProfileWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.velrilix.android.data.worker.RefreshUserProfileWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      RefreshUserProfileWorker_AssistedFactory factory);
}
