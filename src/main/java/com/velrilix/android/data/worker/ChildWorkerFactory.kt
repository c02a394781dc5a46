package com.velrilix.android.data.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkerParameters

/**
 * Builds one kind of worker from the context and parameters WorkManager hands over at run time;
 * the worker's other dependencies are held by the factory.
 */
interface ChildWorkerFactory {
    /**
     * Must return a new worker on each call, because WorkManager does not reuse a worker instance.
     */
    fun create(appContext: Context, params: WorkerParameters): ListenableWorker
}

/**
 * The work runs only while a network connection is available.
 */
fun networkConstraint(): Constraints =
    Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()
