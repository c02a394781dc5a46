package com.aldavio.velrilix.ui.routes.bottomnav.home

import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom [FlowCollector] for collecting user profile updates.
 *
 * This collector listens for user ID changes, fetches the corresponding user profile and then
 * observes it in the local database. For each emitted user, it updates user-related properties in the application.
 *
 * @property viewModel The [HomeViewModel] instance associated with this collector.
 */
class UserProfileSyncCollector(private val viewModel: HomeViewModel) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A null ID means no signed-in user, so nothing is fetched or observed.
        if (value == null) return
        viewModel.userRepository.getUserProfile(value)
        // The profile is fetched first so the local flow can emit fresh data. Collecting here
        // suspends for as long as the local user flow lasts.
        viewModel.userRepository.getLocalUserFlow(value).collect(UserPropertiesCollector(viewModel))
    }
}
