/*
 * Supplies data that needs no signed-in user: dashboard image info, the public community and the
 * server config. Dashboard info is cached in SettingsManager as a JSON string, next to the time it
 * was saved. getDashboardImageInfo reads that cache, fetches when it is empty, and refreshes it
 * once it is a day old. getDashboardImageFlow lets callers observe the cached value. Because a
 * successful fetch rewrites the cached JSON, a refresh can reach observers of that flow. The
 * community and config calls pass straight through.
 */
package com.velrilix.android.data.repository

import com.google.gson.Gson
import com.velrilix.android.data.cloud.response.DashboardImageResponse
import com.velrilix.android.data.cloud.response.ServerConfigResponse
import com.velrilix.android.data.cloud.service.UnauthenticatedWebService
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.CommunityData
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class UnauthenticatedRepository @Inject constructor(
    private val unAuthenticatedWebService: UnauthenticatedWebService,
    private val settingsManager: SettingsManager,
    private val dispatchers: LocalDispatchers,
    private val gson: Gson
) {

    fun getDashboardImageFlow(): Flow<DashboardImageResponse?> {
        return settingsManager.dashboardImageInfoFlow.map {
            // A null cached string emits null; otherwise the JSON is parsed, and the flowOn below
            // moves that parsing onto the default dispatcher.
            it?.let { gson.fromJson(it, DashboardImageResponse::class.java) }
        }.flowOn(dispatchers.default)
    }

    suspend fun getDashboardImageInfo(): DashboardImageResponse? = withContext(dispatchers.default) {
        val info = settingsManager.dashboardImageInfoFlow.firstOrNull()?.let {
            gson.fromJson(it, DashboardImageResponse::class.java)
        }

        if (info == null) {
            // With no cache, the fetch result is returned directly, so a failed fetch makes this
            // call return null.
            return@withContext fetchDashboardPictureUrl()
        }

        // Refresh the cached info once it is older than a day, but still return the cached one
        val currentTimeSaved = settingsManager.dashboardPictureUpdatedTimeFlow.firstOrNull()
        // 24 * 60 * 60 * 1000 = 86,400,000 ms. For example, a value saved 90,000,000 ms ago
        // triggers a refresh. A missing timestamp also triggers one.
        if (currentTimeSaved == null || System.currentTimeMillis() - currentTimeSaved >= 24 * 60 * 60 * 1000) {
            // The result is discarded, but this call still suspends until the fetch and cache
            // writes finish before the older info is returned.
            fetchDashboardPictureUrl()
        }

        return@withContext info
    }

    private suspend fun fetchDashboardPictureUrl(): DashboardImageResponse? {
        // On error, the cached JSON and timestamp stay untouched, so the next call tries the fetch
        // again.
        val info = when (val result = unAuthenticatedWebService.getDashboardPicture()) {
            is LocalResult.Success -> result.data
            is LocalResult.Error -> return null
        }

        settingsManager.updateDashboardPictureUrl(info.let { gson.toJson(it) })
        // The timestamp is stored in wall-clock milliseconds, the same unit that
        // getDashboardImageInfo subtracts it from.
        settingsManager.updateDashboardPictureUpdatedTime(System.currentTimeMillis())
        return info
    }

    suspend fun getPublicCommunity(): LocalResult<CommunityData?> {
        return unAuthenticatedWebService.getPublicCommunity()
    }

    suspend fun getServerConfig(): LocalResult<ServerConfigResponse> {
        return unAuthenticatedWebService.getServerConfig()
    }
}
