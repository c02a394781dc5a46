/*
 * Declares the Dagger assisted factory type through which Hilt's worker factory creates
 * AddUserVerificationMediasWorker instances.
 */
package com.velrilix.android.data.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface AddUserVerificationMediasWorker_AssistedFactory extends
    WorkerAssistedFactory<AddUserVerificationMediasWorker> {
}
