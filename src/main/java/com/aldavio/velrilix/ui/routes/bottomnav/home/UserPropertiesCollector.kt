package com.aldavio.velrilix.ui.routes.bottomnav.home

import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.AnalyticsUtils

import kotlinx.coroutines.flow.FlowCollector

class UserPropertiesCollector(private val viewModel: HomeViewModel) : FlowCollector<User> {

    override suspend fun emit(value: User) {
        // Analytics properties are refreshed before token collection starts, so they stay current
        // even while collection is suspended.
        AnalyticsUtils.updateUserProperties(value)
        // Update the push token when it changes
        viewModel.settingsManager.pushTokenFlow.collect(PushTokenUpdater(value, viewModel))
    }
}
