/*
 * Declares the assisted factory that builds UpdateUserProfilePictureWorker from a Context and
 * WorkerParameters.
 */
package com.velrilix.android.data.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UpdateUserProfilePictureWorker_AssistedFactory extends
    WorkerAssistedFactory<UpdateUserProfilePictureWorker> {
}
