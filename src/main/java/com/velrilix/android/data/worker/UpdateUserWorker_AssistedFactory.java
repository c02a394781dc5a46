/*
 * Declares the assisted factory that Hilt's worker factory uses to build UpdateUserWorker
 * instances.
 */
package com.velrilix.android.data.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UpdateUserWorker_AssistedFactory extends WorkerAssistedFactory<UpdateUserWorker> {
}
