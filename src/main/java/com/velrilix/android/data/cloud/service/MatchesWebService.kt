/*
 * Calls the "matchProfile" Firebase callable function with a user id and a match id on the IO
 * dispatcher. The returned data is handed to parseNetworkResponse, which supplies the
 * LocalResult<UserResponse>, and any failure along the way becomes LocalResult.Error.
 */
package com.velrilix.android.data.cloud.service

import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.velrilix.android.data.cloud.parseNetworkResponse
import com.velrilix.android.data.cloud.response.UserResponse
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class MatchesWebService @Inject constructor(
    private val firebaseFunctions: FirebaseFunctions,
    private val dispatchers: LocalDispatchers,
    private val gson: Gson
) {

    suspend fun getMatchProfile(userId: String, matchId: String): LocalResult<UserResponse> = withContext(dispatchers.IO) {
        val dataHashMap: HashMap<String, Any> = hashMapOf(
            "uid" to userId,
            "matchId" to matchId
        )
        try {
            firebaseFunctions
                .getHttpsCallable("matchProfile")
                .call(dataHashMap)
                .continueWith { task ->
                    val payload = task.result?.data
                    parseNetworkResponse(gson, payload, UserResponse::class.java)
                }
                .await()
        } catch (error: Throwable){
            LocalResult.Error(error)
        }
    }

}
