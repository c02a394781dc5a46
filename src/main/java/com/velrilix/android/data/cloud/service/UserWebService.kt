/*
 * Wraps the user-related Retrofit calls as suspend functions that switch to the IO dispatcher and
 * turn each HTTP response into a LocalResult. Each method picks its path from UserEndpoints,
 * builds any request body, awaits the call and then checks the response body. A non-null body
 * becomes Success; a null body becomes an Error carrying a "Null Response" throwable. Retrofit
 * gives a null body for non-2xx responses, so server errors also take that path. Exceptions thrown
 * inside each try block, including ones from building the request, are returned as Error rather
 * than rethrown.
 */
package com.velrilix.android.data.cloud.service

import com.velrilix.android.data.cloud.api.UserApi
import com.velrilix.android.data.cloud.api.UserEndpoints
import com.velrilix.android.data.cloud.request.DeleteUserRequest
import com.velrilix.android.data.cloud.request.LocationRequest
import com.velrilix.android.data.cloud.request.SetUserRoleRequest
import com.velrilix.android.data.cloud.request.UserRequest
import com.velrilix.android.data.cloud.response.BankDetailsResponse
import com.velrilix.android.data.cloud.response.UserResponse
import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.withContext
import retrofit2.awaitResponse

/**
 * Holds no state of its own beyond the injected API, endpoint paths and dispatchers, so a single
 * instance can serve concurrent calls.
 */
class UserWebService @Inject constructor(
    private val userApi: UserApi,
    private val userEndpoints: UserEndpoints,
    private val dispatchers: LocalDispatchers,
) {


    suspend fun getUser(userId: String): LocalResult<UserResponse> = withContext(dispatchers.IO) {
        try {
            // The body is read twice, once for the null check and once for the value; the second
            // read is non-null because the first check passed.
            return@withContext userApi.getUser(userEndpoints.user, userId).awaitResponse().let {
                if (it.body() != null) {
                    LocalResult.Success(it.body()!!)
                } else {
                    LocalResult.Error(Throwable("Null Response"))
                }
            }
        } catch (e: Exception) {
            LocalResult.Error(e)
        }
    }

    suspend fun deleteUser(reasons: List<String>): LocalResult<Boolean> =
        withContext(dispatchers.IO) {
            try {
                val response = userApi.deleteUser(
                    apiEndpoint = userEndpoints.delete,
                    deleteUserRequest = DeleteUserRequest(reasons)
                ).awaitResponse()
                // Only the presence of a body is checked, so any non-null payload maps to
                // Success(true) and its content is ignored.
                if (response.body() != null) {
                    LocalResult.Success(true)
                } else {
                    LocalResult.Error(Throwable("Null Response"))
                }
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }

    suspend fun setUserRole(
        userId: String,
        role: String,
        grade: String,
        name: String,
    ): LocalResult<UserResponse> =
        withContext(dispatchers.IO) {
            try {
                // The request is built as userId, role, name, grade, which is not the order of
                // this method's parameters.
                return@withContext userApi.setUserRole(
                    userEndpoints.role,
                    SetUserRoleRequest(userId, role, name, grade)
                ).awaitResponse().let {
                    if (it.body() != null) {
                        LocalResult.Success(it.body()!!)
                    } else {
                        LocalResult.Error(Throwable("Null Response"))
                    }
                }
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }

    @Suppress("LongParameterList")
    suspend fun updateUser(
        userId: String,
        name: String,
        pictureUrl: String?,
        latitude: String?,
        role: String?,
        longitude: String?,
        pushToken: String?,
        grade: String?,
        bio: String?,
        publicId: String?,
        verification: User.Verification?,
    ): LocalResult<UserResponse> =
        withContext(dispatchers.IO) {
            try {
                // A null publicId is sent as an empty string, while the other nullable fields are
                // passed through as null.
                return@withContext userApi.updateUser(
                    userEndpoints.user, UserRequest(
                        userId, publicId ?: "", name, pictureUrl, role,
                        pushToken, grade, bio,
                        if (longitude != null && latitude != null)
                            LocationRequest(
                                coordinates = listOf(
                                    longitude.toDouble(),
                                    latitude.toDouble()
                                ),
                                type = "Point"
                            ) else null,
                        verification,
                    )
                )
                    .awaitResponse().let {
                        if (it.body() != null) {
                            LocalResult.Success(it.body()!!)
                        } else {
                            LocalResult.Error(Throwable("Null Response"))
                        }
                    }
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }

    suspend fun publicIdAvailable(publicId: String): LocalResult<Boolean> =
        withContext(dispatchers.IO) {
            return@withContext try {
                userApi.publicIdAvailable(userEndpoints.publicIdAvailable, publicId)
                    .awaitResponse().let {
                        if (it.body() != null) {
                            // A body that is present but whose success is not exactly true gives
                            // Success(false), so "not available" and "check failed" are told apart
                            // only by a null body.
                            LocalResult.Success(it.body()?.success == true)
                        } else {
                            LocalResult.Error(Throwable("Null Response"))
                        }
                    }
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }

    suspend fun getBankDetails(): LocalResult<BankDetailsResponse> =
        withContext(dispatchers.IO) {
            return@withContext try {
                // Takes no user id; the endpoint path alone decides whose details are returned.
                userApi.bankDetails(userEndpoints.bankDetails)
                    .awaitResponse().let {
                        if (it.body() != null) {
                            LocalResult.Success(it.body()!!)
                        } else {
                            LocalResult.Error(Throwable("Null Response"))
                        }
                    }
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }

    suspend fun changeUserGrade(newGrade: Grade): LocalResult<UserResponse> =
        withContext(dispatchers.IO) {
            try {
                // Sends newGrade.name as the value, so the server must accept that exact string.
                return@withContext userApi.changeGrade(userEndpoints.gradeChange, newGrade.name)
                    .awaitResponse().let {
                        if (it.body() != null) {
                            LocalResult.Success(it.body()!!)
                        } else {
                            LocalResult.Error(Throwable("Null Response"))
                        }
                    }
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }

}
