/*
 * Exposes the stored environment URL as a flow from `SettingsManager` and lets callers persist a
 * new one on `dispatchers.default`.
 */
package com.velrilix.android.data.repository

import com.velrilix.android.data.cloud.service.DebugWebService
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.EnvironmentVariables
import com.velrilix.android.data.utils.LocalDispatchers
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

@Singleton
class DebugRepository @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val debugWebService: DebugWebService,
    private val settingsManager: SettingsManager
) {
    val environmentUrl: Flow<String?>
        get() = settingsManager.environmentUriFlow

    /**
     * Only the `url` field of `environmentVariables` is saved. Observers of `environmentUrl` get
     * the change through the settings flow.
     */
    suspend fun updateEnvironmentVariables(environmentVariables: EnvironmentVariables) {
        withContext(dispatchers.default) {
            settingsManager.updateEnvironmentUrl(environmentVariables.url)
        }
    }
}
