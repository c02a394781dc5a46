/*
 * Saves a new push token through the user repository only when it is non-null and differs from the
 * user's stored token.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import com.velrilix.android.data.model.User

import kotlinx.coroutines.flow.FlowCollector

class PushTokenUpdater(private val user: User, private val viewModel: HomeViewModel) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value != null && value != user.pushToken) {
            viewModel.userRepository.updateUserPushToken(viewModel.userId, value)
        }
    }
}
