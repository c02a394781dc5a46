/*
 * Retrofit GET calls for the dashboard image, the public community feed and the server config,
 * each sent to a path given through @Url with no other parameters.
 */
package com.velrilix.android.data.cloud.api

import com.velrilix.android.data.cloud.response.CommunityResponse
import com.velrilix.android.data.cloud.response.DashboardImageResponse
import com.velrilix.android.data.cloud.response.ServerConfigResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface UnAuthenticatedApi{

    @GET
    fun getDashboardPicture(@Url apiEndpoint: String) : Call<DashboardImageResponse>

    @GET
    fun getPublicCommunity(@Url apiEndpoint: String) : Call<CommunityResponse?>
    @GET
    fun getServerConfig(
        @Url apiEndpoint: String
    ): Call<ServerConfigResponse>

}
