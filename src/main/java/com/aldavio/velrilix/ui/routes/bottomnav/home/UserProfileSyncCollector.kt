package com.aldavio.velrilix.ui.routes.bottomnav.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * A custom [FlowCollector] for collecting user profile updates.
 *
 * This collector listens for user ID changes, fetches the corresponding user profile and then
 * observes it in the local database. For each emitted user, it updates user-related properties in the application.
 *
 * @property viewModel The [HomeViewModel] instance associated with this collector.
 */
class UserProfileSyncCollector(private val viewModel: HomeViewModel) : FlowCollector<String?> {
    private var syncJob: Job? = null

    override suspend fun emit(value: String?) {
        syncJob?.cancelAndJoin()
        syncJob = null
        // A null ID means no signed-in user, so nothing is fetched or observed.
        if (value == null) return
        syncJob = CoroutineScope(currentCoroutineContext()).launch {
            viewModel.userRepository.getUserProfile(value)
            // The profile is fetched first so the local flow can emit fresh data. Collecting runs
            // in its own job until the next user ID arrives.
            viewModel.userRepository.getLocalUserFlow(value).collect(UserPropertiesCollector(viewModel))
        }
    }
}
