/*
 * Retrofit interface for verification profiles: a paged list fetch, plus add and update calls that
 * both send a VerificationProfileRequest body and answer with a UserResponse.
 */
package com.velrilix.android.data.cloud.api

import com.velrilix.android.data.cloud.request.VerificationProfileRequest
import com.velrilix.android.data.cloud.response.UserResponse
import com.velrilix.android.data.cloud.response.VerificationProfileResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface VerificationApi{

    /**
     * A null skip leaves the parameter out of the query string entirely.
     */
    @GET
    fun getAllVerificationProfiles(
        @Url apiEndpoint: String,
        @Query("skip") skip: Int?
    ): Call<List<VerificationProfileResponse>>

    @POST
    fun addVerificationProfile(
        @Url apiEndpoint: String,
        @Body verificationProfileRequest : VerificationProfileRequest
    ) : Call<UserResponse>

    @PUT
    fun updateVerificationProfile(
        @Url apiEndpoint: String,
        @Body verificationProfileRequest : VerificationProfileRequest
    ) : Call<UserResponse>

}
