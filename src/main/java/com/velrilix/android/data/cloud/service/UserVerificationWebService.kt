/*
 * Wraps three Retrofit calls that create, update and list user verification profiles, running each
 * on the IO dispatcher and turning the outcome into a LocalResult. Each method builds a
 * VerificationProfileRequest or passes a skip value, sends it to a URL taken from
 * VerificationEndpoints, and suspends on awaitResponse. A non-null body becomes Success, a null
 * body becomes Error with a fixed message, and any thrown Throwable becomes Error carrying it. The
 * methods share no mutable state, so they can be called in any order.
 */
package com.velrilix.android.data.cloud.service

import com.google.gson.Gson
import com.velrilix.android.data.cloud.api.VerificationApi
import com.velrilix.android.data.cloud.api.VerificationEndpoints
import com.velrilix.android.data.cloud.request.VerificationProfileRequest
import com.velrilix.android.data.cloud.response.UserResponse
import com.velrilix.android.data.cloud.response.VerificationProfileResponse
import com.velrilix.android.data.model.UserVerification
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.withContext
import retrofit2.awaitResponse

class UserVerificationWebService @Inject constructor(
    private val verificationApi: VerificationApi,
    private val verificationEndpoints: VerificationEndpoints,
    private val dispatchers: LocalDispatchers,
    private val gson: Gson
) {

    /**
     * Submits a new profile with verified forced to false and no failure reason or verifier, so
     * every submission made here starts unreviewed; only the URL of each verification media item
     * is sent.
     */
    suspend fun addUserVerification(userVerification: UserVerification): LocalResult<UserResponse> =
        withContext(dispatchers.io) {
            try {
                val verificationProfileResponse = verificationApi.addVerificationProfile(
                    verificationEndpoints.addToVerification,
                    VerificationProfileRequest(
                        userId = userVerification.uid,
                        userBio = userVerification.userBio,
                        schoolName = userVerification.schoolName,
                        schoolId = userVerification.schoolId,
                        userPictureUrl = userVerification.userPictureUrl,
                        verificationPictures = userVerification.verificationMedias.map { it.url },
                        verified = false,
                        verificationFailedReason = null,
                        verifiedBy = null
                    )
                ).awaitResponse()
                // return@withContext leaves the block with Success. The elvis branch runs only
                // when body() is null, which Retrofit also returns for a non-2xx status, so an
                // HTTP error becomes this generic Error without the status code.
                verificationProfileResponse.body()?.let { userResponse ->
                    return@withContext LocalResult.Success(userResponse)
                } ?: LocalResult.Error(Exception("Error adding verification profile"))
            } catch (e: Throwable) {
                // Catching Throwable means network failures, parsing errors and coroutine
                // cancellation all come back as an Error value instead of being thrown to the
                // caller.
                LocalResult.Error(e)
            }
        }

    /**
     * Sends the same request shape as addUserVerification, but the review outcome comes from the
     * caller. approved sets verified, and the reason and verifier are passed through unchanged,
     * null included.
     */
    suspend fun updateUserVerification(
        userVerification: UserVerification,
        approved: Boolean,
        verificationFailedReason: String?,
        verifiedBy: String?
    ): LocalResult<UserResponse> = withContext(dispatchers.io) {
        try {
            val verificationProfileResponse = verificationApi.updateVerificationProfile(
                verificationEndpoints.updateUserVerification,
                VerificationProfileRequest(
                    userId = userVerification.uid,
                    userBio = userVerification.userBio,
                    schoolName = userVerification.schoolName,
                    schoolId = userVerification.schoolId,
                    userPictureUrl = userVerification.userPictureUrl,
                    verificationPictures = userVerification.verificationMedias.map { it.url },
                    verified = approved,
                    verificationFailedReason = verificationFailedReason,
                    verifiedBy = verifiedBy
                )
            ).awaitResponse()
            verificationProfileResponse.body()?.let { userResponse ->
                return@withContext LocalResult.Success(userResponse)
            } ?: LocalResult.Error(Exception("Error updating verification profile"))
        } catch (e: Throwable) {
            LocalResult.Error(e)
        }
    }

    /**
     * skip is passed to the API unchanged and defaults to 0. An empty list in the body still
     * counts as Success, and only a null body gives Error.
     */
    suspend fun getUserVerifications(skip: Int = 0): LocalResult<List<VerificationProfileResponse>> =
        withContext(dispatchers.io) {
            try {
                verificationApi.getAllVerificationProfiles(
                    verificationEndpoints.getAllVerificationProfiles,
                    skip
                ).awaitResponse()
                    .body()?.let {
                        return@withContext LocalResult.Success(it)
                    } ?: LocalResult.Error(Exception("Error getting verification profile"))
            } catch (e: Throwable) {
                LocalResult.Error(e)
            }
        }
}
