/*
 * Loads the dashboard from the web service, converts it to the app model and caches it through the
 * DAO, and `dashboardFlow` then serves that cached copy to observers. Updating session preferences
 * goes to the server first, and the server's reply is then merged into the cached dashboard.
 * Monthly earnings are fetched and converted but never cached. Each suspend method runs on
 * `dispatchers.default` and turns any thrown exception into `LocalResult.Error` instead of letting
 * it escape.
 */
package com.velrilix.android.data.repository

import com.velrilix.android.data.cloud.service.DashboardWebService
import com.velrilix.android.data.cloud.response.MonthlyEarningsResponse
import com.velrilix.android.data.database.DashboardDao
import com.velrilix.android.data.model.Dashboard
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

@Singleton
class DashboardRepository @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val dashboardWebService: DashboardWebService,
    private val dashboardDao: DashboardDao
) {
    suspend fun loadDashboard(): LocalResult<Dashboard> = withContext(dispatchers.default) {
        try {
            // The converted dashboard is written to the DAO before it is returned, so
            // `dashboardFlow` observers and the caller get the same data.
            dashboardWebService.getDashboard().map {
                val appModelData = it.toAppModel()

                dashboardDao.deleteAndInsertTransaction(appModelData.toEntity())
                appModelData
            }

        } catch (e: Exception) {
            LocalResult.Error(e)
        }
    }

    /**
     * Only the first cached row counts; an empty table emits null.
     */
    val dashboardFlow: Flow<Dashboard?>
        get() = dashboardDao.getAllDashboardFlow().map { it.firstOrNull()?.toAppModel() }

    suspend fun updateSessionPreferences(sessionPreferences: Dashboard.SessionPreferences): LocalResult<Dashboard> =
        withContext(dispatchers.default) {
            try {
                // A server error is returned as it is, and the cache stays unchanged.
                when (val result = dashboardWebService.updateSessionPreferences(sessionPreferences.toCloudModel())) {
                    is LocalResult.Error -> result
                    is LocalResult.Success -> {
                        val response = result.data
                        // The cached dashboard is copied so that its other fields stay the same.
                        // Only the session preferences are replaced, using the values the server
                        // returned rather than the ones sent.
                        val currentDashboard = dashboardDao.getAllDashboard().firstOrNull()?.toAppModel()
                        if (currentDashboard != null) {
                            val appModelData = currentDashboard.copy(
                                sessionPreferences = Dashboard.SessionPreferences(
                                    price = response.updatedSessionPreference.price,
                                    preferredTimes = response.updatedSessionPreference.preferredTimes,
                                    preferredDays = response.updatedSessionPreference.preferredDays
                                )
                            )

                            dashboardDao.insertAll(appModelData.toEntity())
                            LocalResult.Success(appModelData)
                        } else {
                            // With nothing cached, a full reload is started to fill the cache. Its
                            // result is discarded, and this call still reports an error.
                            loadDashboard()
                            LocalResult.Error(Throwable("No Dashboard found"))
                        }
                    }
                }
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }

    /**
     * The result is converted and returned without touching the DAO.
     */
    suspend fun getMonthlyEarnings(month: Int, year: Int): LocalResult<MonthlyEarningsResponse> =
        withContext(dispatchers.default) {
            try {
                dashboardWebService.getMonthlyEarnings(month, year).map {
                    it.toAppModel()
                }
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
}
