/*
 * Wraps the skill-task endpoints for creating and approving a task, running each call on the IO
 * dispatcher and folding the outcome into a LocalResult. Both methods suspend on the Retrofit
 * response and take its body. A null body becomes an Error with the message "Null Response", and a
 * caught Exception becomes an Error carrying that exception. The methods share no state and can be
 * called in any order.
 */
package com.velrilix.android.data.cloud.service

import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import com.velrilix.android.data.cloud.api.SkillTaskApi
import com.velrilix.android.data.cloud.api.SkillTaskEndpoints
import com.velrilix.android.data.cloud.request.AddSkillTaskRequest
import com.velrilix.android.data.cloud.response.AddSkillTaskResponse
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.withContext
import retrofit2.awaitResponse

class SkillTaskWebService @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val skillTaskApi: SkillTaskApi,
    private val skillTaskEndpoints: SkillTaskEndpoints,
    private val firebaseDatabase: FirebaseDatabase,
    private val gson : Gson
) {

    suspend fun addSkillTask(
        id: String,
        topicId: String?,
        classId: String,
        title: String,
        message: String,
        assignedBy: String,
        url: String,
        tags: List<String>,
        type: String,
    ): LocalResult<AddSkillTaskResponse> = withContext(dispatchers.io) {
        try {
            // Only the listed fields come from the caller; the task is always sent unapproved, with
            // no skills, likes, dislikes or views.
            val response =
                skillTaskApi.add(skillTaskEndpoints.add,
                    AddSkillTaskRequest(
                        id = id,
                        title = title,
                        url = url,
                        topicId = topicId,
                        classId = classId,
                        message = message,
                        assignedBy = assignedBy,
                        approvedByTeacher = false,
                        skills = emptyList(),
                        type = AddSkillTaskRequest.Type.from(type),
                        likes = emptyList(),
                        dislikes = emptyList(),
                        views = emptyList(),
                        tags = tags,
                    )
                ).awaitResponse().body()
            // body() is null for any non-2xx status as well as for an empty body, so an HTTP error
            // surfaces here as "Null Response" rather than with its status code.
            if (response != null)
                LocalResult.Success(response)
            else
                LocalResult.Error(Throwable("Null Response"))
        } catch (e: Exception) {
            // Exceptions thrown inside the try end as an Error without being logged, unlike
            // approveSkillTask, which prints the stack trace first.
            LocalResult.Error(e)
        }
    }

    /**
     * Sends the approve flag for the given id to the approve endpoint and reads the reply as the
     * same task response type that addSkillTask uses, so a non-2xx status also becomes "Null
     * Response".
     */
    suspend fun approveSkillTask(
        id: String,
        approve: Boolean
    ): LocalResult<AddSkillTaskResponse> =
        withContext(dispatchers.io) {
            try {
                val response = skillTaskApi.approve(
                    apiEndpoint = skillTaskEndpoints.approve,
                    id = id,
                    approve = approve
                ).awaitResponse().body()
                if (response != null) LocalResult.Success(response)
                else
                    LocalResult.Error(Throwable("Null Response"))
            } catch (exception: Exception) {
                exception.printStackTrace()
                LocalResult.Error(exception)

            }
        }

}
