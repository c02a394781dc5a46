/*
 * Adds the assisted factory to Dagger's map of worker factories under the worker's fully qualified
 * class name, the key Hilt uses when asked to create that worker.
 */
package com.velrilix.android.data.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface AddUserVerificationMediasWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.velrilix.android.data.worker.AddUserVerificationMediasWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      AddUserVerificationMediasWorker_AssistedFactory factory);
}
