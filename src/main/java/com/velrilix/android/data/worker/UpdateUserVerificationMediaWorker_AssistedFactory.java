/*
 * Declares the assisted factory that builds UpdateUserVerificationMediaWorker from a Context and
 * WorkerParameters.
 */
package com.velrilix.android.data.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UpdateUserVerificationMediaWorker_AssistedFactory extends
    WorkerAssistedFactory<UpdateUserVerificationMediaWorker> {
}
