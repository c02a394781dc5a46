/*
 * Declares a Dagger assisted factory for SetUserRoleWorker, typed as the androidx.hilt
 * WorkerAssistedFactory that builds it from a context and worker parameters.
 */
package com.velrilix.android.data.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SetUserRoleWorker_AssistedFactory extends WorkerAssistedFactory<SetUserRoleWorker> {
}
