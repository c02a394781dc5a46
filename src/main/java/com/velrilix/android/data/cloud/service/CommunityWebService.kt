/*
 * Fetches the community data through CommunityApi on dispatchers.IO and wraps it in a LocalResult,
 * following the same pattern as the class service. The CommunityEndpoints path is passed to the
 * API, the Retrofit call is awaited, and only the response body is kept.
 */
package com.velrilix.android.data.cloud.service

import com.velrilix.android.data.cloud.api.CommunityApi
import com.velrilix.android.data.cloud.api.CommunityEndpoints
import com.velrilix.android.data.cloud.response.CommunityResponse
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.withContext
import retrofit2.awaitResponse

class CommunityWebService @Inject constructor(private val communityApi: CommunityApi,
                                              private val communityEndpoints: CommunityEndpoints,
                                              private val dispatchers: LocalDispatchers) {

    suspend fun getCommunity() : LocalResult<CommunityResponse> {

        return withContext(dispatchers.IO) {

            try {
                // A non-success status leaves body() null, which becomes the "Null Response"
                // error.
                val response = communityApi.community(communityEndpoints.community).awaitResponse().body()
                if (response != null)
                    LocalResult.Success(response)
                else
                    LocalResult.Error(Exception("Null Response"))

            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }
}
