/*
 * Declares one GET call that parses the reply at the given path, such as
 * CommunityEndpoints.community, into a CommunityResponse.
 */
package com.velrilix.android.data.cloud.api

import com.velrilix.android.data.cloud.response.CommunityResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface CommunityApi {

    @GET
    fun community(
        @Url endpoint: String
    ): Call<CommunityResponse>
}
