/*
 * Fetches the dashboard image, the public community and the server configuration. Each method
 * switches to the IO dispatcher, awaits a Retrofit call and wraps the result in
 * LocalResult.Success, turning any caught Exception into LocalResult.Error. The three methods are
 * independent and share only the injected API, endpoints and dispatchers.
 */
package com.velrilix.android.data.cloud.service

import com.velrilix.android.data.cloud.api.UnAuthenticatedApi
import com.velrilix.android.data.cloud.api.UnAuthenticatedEndpoints
import com.velrilix.android.data.cloud.response.DashboardImageResponse
import com.velrilix.android.data.cloud.response.ServerConfigResponse
import com.velrilix.android.data.model.CommunityData
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.withContext
import retrofit2.await

class UnauthenticatedWebService @Inject constructor(
    private val unAuthenticatedApi: UnAuthenticatedApi,
    private val unAuthenticatedEndpoints: UnAuthenticatedEndpoints,
    private val dispatchers: LocalDispatchers
) {

    suspend fun getDashboardPicture(): LocalResult<DashboardImageResponse> {
        return withContext(dispatchers.io) {
            // For this non-null type, await() throws HttpException on a non-2xx status and also
            // throws on a null body, so both cases reach the catch and become Error.
            return@withContext try {
                val response =
                    unAuthenticatedApi.getDashboardPicture(unAuthenticatedEndpoints.getDashboardImage).await()
                LocalResult.Success(response)
            } catch (exception: Exception) {
                LocalResult.Error(exception)
            }

        }
    }

    suspend fun getPublicCommunity(): LocalResult<CommunityData?> {
        return withContext(dispatchers.io) {
            // await() on a Call of a nullable type (awaitNullable) accepts an empty body, so
            // Success may carry null; callers must treat null as "no community" rather than a
            // failure.
            return@withContext try {
                // toAppModel runs only when a body is present; a null body skips it, and
                // Success(null) is returned.
                val response =
                    unAuthenticatedApi.getPublicCommunity(unAuthenticatedEndpoints.getPublicCommunity)
                        .await()
                        ?.toAppModel()
                LocalResult.Success(response)
            } catch (exception: Exception) {
                LocalResult.Error(exception)
            }

        }
    }

    suspend fun getServerConfig() : LocalResult<ServerConfigResponse> {
        return withContext(dispatchers.io) {
            return@withContext try {
                // This follows the same rules as getDashboardPicture: a failed status or a missing
                // body becomes Error rather than Success.
                val response =
                    unAuthenticatedApi.getServerConfig(unAuthenticatedEndpoints.getServerConfig).await()
                LocalResult.Success(response)
            } catch (exception: Exception) {
                LocalResult.Error(exception)
            }

        }
    }


}
