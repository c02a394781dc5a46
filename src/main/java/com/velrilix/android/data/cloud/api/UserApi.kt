/*
 * Retrofit interface for user accounts: reading and updating a profile, checking a public id,
 * changing role or grade, deleting the account and fetching bank details. Each method receives its
 * path through @Url, so one path string can serve several methods, and returns a Call that must be
 * executed or enqueued.
 */
package com.velrilix.android.data.cloud.api

import com.velrilix.android.data.cloud.request.DeleteUserRequest
import com.velrilix.android.data.cloud.request.SetUserRoleRequest
import com.velrilix.android.data.cloud.request.UserRequest
import com.velrilix.android.data.cloud.response.BankDetailsResponse
import com.velrilix.android.data.cloud.response.SuccessResponse
import com.velrilix.android.data.cloud.response.UserResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface UserApi{


    @GET
    fun getUser(
        @Url apiEndpoint: String,
        @Query("id") userId: String
    ): Call<UserResponse>

    /**
     * Updates go over POST carrying the full UserRequest body.
     */
    @POST
    fun updateUser(
        @Url apiEndpoint: String,
        @Body userRequest: UserRequest
    ): Call<UserResponse>

    /**
     * Sends the candidate publicId as a query and answers with a SuccessResponse rather than a
     * user.
     */
    @GET
    fun publicIdAvailable(
        @Url apiEndpoint: String,
        @Query("publicId") publicId: String
    ): Call<SuccessResponse>

    // Changes the role of a user
    @PUT
    fun setUserRole(
        @Url apiEndpoint: String,
        @Body setUserRoleRequest: SetUserRoleRequest
    ): Call<UserResponse>

    /**
     * Deletion is a POST with a DeleteUserRequest body, not an HTTP DELETE.
     */
    @POST
    fun deleteUser(
        @Url apiEndpoint: String,
        @Body deleteUserRequest: DeleteUserRequest
    ): Call<SuccessResponse>

    @GET
    fun bankDetails(
        @Url apiEndpoint: String
    ): Call<BankDetailsResponse>

    /**
     * The new grade travels as the newGrade query parameter of a PUT with no body.
     */
    @PUT
    fun changeGrade(
        @Url apiEndpoint: String,
        @Query("newGrade") newGrade: String
    ): Call<UserResponse>
}
