/*
 * For each emitted user, refreshes analytics user properties and restarts a child job that feeds
 * push token values to an updater bound to that user.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.AnalyticsUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class UserPropertiesCollector(private val viewModel: HomeViewModel) : FlowCollector<User> {

    private var tokenJob: Job? = null

    override suspend fun emit(value: User) {
        AnalyticsUtils.updateUserProperties(value)
        // Update the push token when it changes
        tokenJob?.cancel()
        // The scope reuses the caller's context, so this job ends with the collecting coroutine;
        // the prior job's cancellation leaves one watcher for the newest user.
        tokenJob = CoroutineScope(currentCoroutineContext()).launch {
            viewModel.settingsManager.pushTokenFlow.collect(PushTokenUpdater(value, viewModel))
        }
    }
}
