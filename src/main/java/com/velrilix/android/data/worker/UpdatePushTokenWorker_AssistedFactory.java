/*
 * Declares the assisted factory that builds UpdatePushTokenWorker from a Context and
 * WorkerParameters.
 */
package com.velrilix.android.data.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UpdatePushTokenWorker_AssistedFactory extends
    WorkerAssistedFactory<UpdatePushTokenWorker> {
}
