/*
 * Declares the Dagger assisted factory type Hilt uses to create RefreshUserProfileWorker
 * instances.
 */
package com.velrilix.android.data.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface RefreshUserProfileWorker_AssistedFactory extends
    WorkerAssistedFactory<RefreshUserProfileWorker> {
}
