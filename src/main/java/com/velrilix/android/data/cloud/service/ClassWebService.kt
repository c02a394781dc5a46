/*
 * Fetches one class, or adds, updates or deletes one, through ClassApi, and returns each outcome
 * as a LocalResult instead of throwing. Every method switches to dispatchers.IO, passes the
 * matching ClassEndpoints path with its arguments, awaits the Retrofit call and keeps only the
 * response body.
 */
package com.velrilix.android.data.cloud.service

import com.velrilix.android.data.cloud.api.ClassApi
import com.velrilix.android.data.cloud.api.ClassEndpoints
import com.velrilix.android.data.cloud.request.AddClassRequest
import com.velrilix.android.data.cloud.request.EditClassRequest
import com.velrilix.android.data.cloud.response.UserResponse
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.withContext
import retrofit2.awaitResponse

class ClassWebService @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val classApi: ClassApi,
    private val classEndpoints: ClassEndpoints
) {

    suspend fun getClass(classId: String) : LocalResult<UserResponse.Class> {
        return withContext(dispatchers.IO) {
            try {
                // awaitResponse suspends until the call finishes. body() is null for a non-2xx
                // status as well as for an empty body, so both reach the caller as the same "Null
                // Response" error, with no HTTP code.
                val response = classApi.get(classEndpoints.get, classId).awaitResponse().body()
                if (response != null)
                    LocalResult.Success(response)
                else
                    LocalResult.Error(Exception("Null Response"))
            } catch (e: Exception) {
                // A thrown exception, such as a network failure or a body the converter cannot
                // parse, is returned as an Error instead of propagating.
                LocalResult.Error(e)
            }
        }
    }

    suspend fun addUserClass(name: String,
                             description : String,
                             grade : String,
                             price : Int, freeSessions : Int) : LocalResult<UserResponse> {

        return withContext(dispatchers.IO) {

            // The request is built before the try block, so only the network call and the result
            // handling are guarded.
            val request =
                AddClassRequest(name, description, grade, price, freeSessions)

            try {

                val response = classApi.add(classEndpoints.add, request).awaitResponse().body()
                if (response != null)
                    LocalResult.Success(response)
                else
                    LocalResult.Error(Exception("Null Response"))

            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }
    suspend fun updateClass(classId : String,
                            name: String,
                            description : String,
                            grade : String,
                            price : Int,
                            freeSessions : Int) : LocalResult<UserResponse> {

        return withContext(dispatchers.IO) {

            // Unlike AddClassRequest, this request also carries classId. Success yields a full
            // UserResponse, not the UserResponse.Class that getClass returns.
            val request =
                EditClassRequest(classId, name, description, grade, price, freeSessions)

            try {

                val response = classApi.update(classEndpoints.update, request).awaitResponse().body()
                if (response != null)
                    LocalResult.Success(response)
                else
                    LocalResult.Error(Exception("Null Response"))
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

    suspend fun deleteClass(classId: String, deleteReason : String): LocalResult<UserResponse> {

        return withContext(dispatchers.IO) {
            try {

                // classId and deleteReason go to the API as separate arguments rather than in a
                // request object.
                val response =
                    classApi.delete(classEndpoints.delete, classId, deleteReason).awaitResponse().body()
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
