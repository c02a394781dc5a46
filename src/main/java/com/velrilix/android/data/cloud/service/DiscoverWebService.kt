/*
 * Wraps the enrollment HTTP API as suspend functions that return LocalResult instead of throwing.
 * Each method switches to the IO dispatcher, builds a Retrofit call from an endpoint path held by
 * EnrollmentEndpoints plus a class id or request body, and suspends on awaitResponse. A non-null
 * body becomes Success, a null body becomes Error with the message "Null Response", and any thrown
 * Exception becomes Error carrying it. The class keeps no mutable state of its own, so its methods
 * need no call order.
 */
package com.velrilix.android.data.cloud.service

import com.velrilix.android.data.cloud.api.EnrollmentApi
import com.velrilix.android.data.cloud.api.EnrollmentEndpoints
import com.velrilix.android.data.cloud.request.ApproveClassEnrollmentRequest
import com.velrilix.android.data.cloud.request.CompletePaidClassEnrollmentRequest
import com.velrilix.android.data.cloud.request.EnrollIntoClassRequest
import com.velrilix.android.data.cloud.request.EnrollStudentsRequest
import com.velrilix.android.data.cloud.request.RequestClassEnrollmentRequest
import com.velrilix.android.data.cloud.request.UnEnrollFromClassRequest
import com.velrilix.android.data.cloud.response.DiscoverClassResponse
import com.velrilix.android.data.cloud.response.DiscoverStudentResponse
import com.velrilix.android.data.cloud.response.UserResponse
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.withContext
import retrofit2.awaitResponse

/**
 * Every endpoint path comes from enrollmentEndpoints rather than being fixed in the API interface,
 * so each call passes that path as its first argument.
 */
class DiscoverWebService @Inject constructor(
    private val enrollmentApi: EnrollmentApi,
    private val enrollmentEndpoints: EnrollmentEndpoints,
    private val dispatchers: LocalDispatchers
) {

    /**
     * Lists the students offered for the given class; classId is sent as a plain argument, not
     * wrapped in a request object.
     */
    suspend fun getDiscoverStudents(classId: String): LocalResult<List<DiscoverStudentResponse>> =
        withContext(dispatchers.IO) {
            try {
                // awaitResponse suspends until the reply arrives and returns the Response even for
                // non-2xx statuses; only network or conversion failures throw.
                val response = enrollmentApi.students(enrollmentEndpoints.students, classId).awaitResponse()
                val data = response.body()
                // Retrofit gives a null body for non-2xx replies, so an HTTP error such as a 404
                // ends up in the "Null Response" branch and its status code and errorBody are not
                // passed on.
                if (data != null) {
                    return@withContext LocalResult.Success(data)
                } else {
                    return@withContext LocalResult.Error(Throwable("Null Response"))
                }
            } catch (e: Exception) {
                // Catching Exception turns a failed connection or a parse failure into an Error
                // value, so callers never see these as thrown exceptions.
                return@withContext LocalResult.Error(e)
            }
        }

    /**
     * Takes no arguments; the endpoint path alone selects the class list.
     */
    suspend fun getDiscoverClasses(): LocalResult<List<DiscoverClassResponse>> =
        withContext(dispatchers.IO) {
            try {
                val response = enrollmentApi.classes(enrollmentEndpoints.classes).awaitResponse()
                val data = response.body()
                if (data != null) {
                    return@withContext LocalResult.Success(data)
                } else {
                    return@withContext LocalResult.Error(Throwable("Null Response"))
                }
            } catch (e: Exception) {
                return@withContext LocalResult.Error(e)
            }
        }

    /**
     * Sends all studentIds for one class in a single request; an empty list is passed through
     * unchanged.
     */
    suspend fun enrollStudents(classId: String, studentIds: List<String>): LocalResult<UserResponse> =
        withContext(dispatchers.IO) {
            try {
                val response = enrollmentApi.enrollStudents(
                    enrollmentEndpoints.enrollStudents,
                    EnrollStudentsRequest(classId = classId, studentIds = studentIds)
                ).awaitResponse()
                val data = response.body()
                if (data != null) {
                    return@withContext LocalResult.Success(data)
                } else {
                    return@withContext LocalResult.Error(Throwable("Null Response"))
                }
            } catch (e: Exception) {
                return@withContext LocalResult.Error(e)
            }
        }

    /**
     * Unlike enrollStudents, this takes several class ids for one enrollment call.
     */
    suspend fun enrollIntoClass(classIds: List<String>): LocalResult<UserResponse> =
        withContext(dispatchers.IO) {
            try {
                val response = enrollmentApi.enrollIntoClass(
                    enrollmentEndpoints.enrollIntoClass,
                    EnrollIntoClassRequest(classIds = classIds)
                ).awaitResponse()
                val data = response.body()
                if (data != null) {
                    return@withContext LocalResult.Success(data)
                } else {
                    return@withContext LocalResult.Error(Throwable("Null Response"))
                }
            } catch (e: Exception) {
                return@withContext LocalResult.Error(e)
            }
        }

    /**
     * Posts only the class id, wrapped in RequestClassEnrollmentRequest.
     */
    suspend fun requestClassEnrollment(classId: String): LocalResult<UserResponse> =
        withContext(dispatchers.IO) {
            try {
                val response = enrollmentApi.requestClassEnrollment(
                    enrollmentEndpoints.requestClassEnrollment,
                    RequestClassEnrollmentRequest(classId = classId)
                ).awaitResponse()
                val data = response.body()
                if (data != null) {
                    return@withContext LocalResult.Success(data)
                } else {
                    return@withContext LocalResult.Error(Throwable("Null Response"))
                }
            } catch (e: Exception) {
                return@withContext LocalResult.Error(e)
            }
        }

    /**
     * Needs both ids, since the request names which student to admit to which class.
     */
    suspend fun approveClassEnrollment(classId: String, studentId: String): LocalResult<UserResponse> =
        withContext(dispatchers.IO) {
            try {
                val response = enrollmentApi.approveClassEnrollment(
                    enrollmentEndpoints.approveClassEnrollment,
                    ApproveClassEnrollmentRequest(classId = classId, studentId = studentId)
                ).awaitResponse()
                val data = response.body()
                if (data != null) {
                    return@withContext LocalResult.Success(data)
                } else {
                    return@withContext LocalResult.Error(Throwable("Null Response"))
                }
            } catch (e: Exception) {
                return@withContext LocalResult.Error(e)
            }
        }

    /**
     * orderId may be null and is forwarded as null inside the request, while classId and paymentId
     * must be present.
     */
    suspend fun completePaidClassEnrollment(
        classId: String,
        orderId: String?,
        paymentId: String
    ): LocalResult<UserResponse> =
        withContext(dispatchers.IO) {
            try {
                val response = enrollmentApi.completePaidClassEnrollment(
                    enrollmentEndpoints.completePaidClassEnrollment,
                    CompletePaidClassEnrollmentRequest(
                        classId = classId,
                        orderId = orderId,
                        paymentId = paymentId
                    )
                ).awaitResponse()
                val data = response.body()
                if (data != null) {
                    return@withContext LocalResult.Success(data)
                } else {
                    return@withContext LocalResult.Error(Throwable("Null Response"))
                }
            } catch (e: Exception) {
                return@withContext LocalResult.Error(e)
            }
        }

    /**
     * When no reason is given, "Other" is sent, so the request body always carries a reason.
     */
    suspend fun unEnrollFromClass(classId: String, reason: String = "Other"): LocalResult<UserResponse> =
        withContext(dispatchers.IO) {
            try {
                val response = enrollmentApi.unEnrollFromClass(
                    enrollmentEndpoints.unEnrollFromClass,
                    UnEnrollFromClassRequest(classId = classId, reason = reason)
                ).awaitResponse()
                // As in the other methods, a UserResponse body counts as Success whatever the HTTP
                // status was.
                val data = response.body()
                if (data != null) {
                    return@withContext LocalResult.Success(data)
                } else {
                    return@withContext LocalResult.Error(Throwable("Null Response"))
                }
            } catch (e: Exception) {
                // The caught exception is returned as is, so callers can still inspect its type,
                // for example to tell a timeout from a parse failure.
                return@withContext LocalResult.Error(e)
            }
        }
}
