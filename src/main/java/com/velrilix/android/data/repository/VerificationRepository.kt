/*
 * Wraps the user-verification web service so callers can add, update and page through
 * verifications. Every call runs inside withContext on the injected dispatchers.default, so the
 * calling coroutine suspends until the service returns. Each result comes back as a LocalResult,
 * and only the list call converts entries to UserVerification models.
 */
package com.velrilix.android.data.repository

import com.velrilix.android.data.cloud.response.UserResponse
import com.velrilix.android.data.cloud.service.UserVerificationWebService
import com.velrilix.android.data.model.UserVerification
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.withContext

class VerificationRepository @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val userVerificationWebService: UserVerificationWebService,
) {

    suspend fun addUserVerification(userVerification: UserVerification): LocalResult<UserResponse> {
        return withContext(dispatchers.default) {
            userVerificationWebService.addUserVerification(userVerification)
        }
    }

    /**
     * The approval flag, the optional failure reason and the verifier are forwarded as given,
     * nulls included.
     */
    suspend fun updateUserVerification(
        userVerification: UserVerification, approved: Boolean,
        verificationFailedReason: String?, verifiedBy: String?
    ): LocalResult<UserResponse> {
        return withContext(dispatchers.default) {
            userVerificationWebService.updateUserVerification(
                userVerification,
                approved,
                verificationFailedReason,
                verifiedBy
            )
        }
    }

    /**
     * skip defaults to 0 and is forwarded unchanged, so the caller chooses the paging offset.
     */
    suspend fun getUserVerifications(skip: Int = 0): LocalResult<List<UserVerification>> {
        return withContext(dispatchers.default) {
            val response = userVerificationWebService.getUserVerifications(skip = skip)
            // An Error is returned as is, so a failed fetch yields no partial list; only Success
            // data is mapped.
            when (response) {
                is LocalResult.Error -> response
                is LocalResult.Success -> {
                    LocalResult.Success(
                        data = response.data.map {
                            // Each item is converted with toAppModel, keeping its order; an empty
                            // list gives an empty Success.
                            it.toAppModel()
                        }
                    )
                }
            }
        }
    }
}
