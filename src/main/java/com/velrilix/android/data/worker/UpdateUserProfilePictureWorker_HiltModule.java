/*
 * Adds UpdateUserProfilePictureWorker_AssistedFactory to Dagger's map of worker assisted
 * factories, keyed by the worker's fully qualified class name, so that a lookup using that exact
 * name reaches this factory.
 */
package com.velrilix.android.data.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface UpdateUserProfilePictureWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.velrilix.android.data.worker.UpdateUserProfilePictureWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      UpdateUserProfilePictureWorker_AssistedFactory factory);
}
