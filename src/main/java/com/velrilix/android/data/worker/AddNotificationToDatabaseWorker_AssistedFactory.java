/*
 * Declares the Dagger assisted factory type through which Hilt's worker factory creates
 * AddNotificationToDatabaseWorker instances.
 */
package com.velrilix.android.data.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface AddNotificationToDatabaseWorker_AssistedFactory extends
    WorkerAssistedFactory<AddNotificationToDatabaseWorker> {
}
