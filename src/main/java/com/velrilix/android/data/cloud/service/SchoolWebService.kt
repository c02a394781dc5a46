/*
 * Provides school records and school discussion boards by combining a REST API, called through
 * SchoolApi with paths taken from SchoolEndpoints, with the Firebase Realtime Database. Each
 * public method switches to the io dispatcher and reports its outcome as a LocalResult. Discussion
 * messages are stored as Gson JSON strings under
 * schoolDiscussionBoards/<schoolId>/schoolDiscussionBoardsMessages/<pushKey>.
 * getDiscussionBoardMessages streams that node live, while addMessage, updateMessage and
 * deleteMessage write to it. addSchool first pushes the school to Firebase to obtain a key, then
 * sends that key to the API as the school's id.
 */
package com.velrilix.android.data.cloud.service

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.velrilix.android.data.cloud.api.SchoolApi
import com.velrilix.android.data.cloud.api.SchoolEndpoints
import com.velrilix.android.data.cloud.request.AddSchoolRequest
import com.velrilix.android.data.cloud.request.EditSchoolRequest
import com.velrilix.android.data.cloud.request.LocationRequest
import com.velrilix.android.data.cloud.request.SimpleUserRequest
import com.velrilix.android.data.cloud.response.SchoolResponse
import com.velrilix.android.data.cloud.response.SearchSchoolsResponse
import com.velrilix.android.data.cloud.response.SuccessResponse
import com.velrilix.android.data.model.Location
import com.velrilix.android.data.model.SchoolDiscussionBoardMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import retrofit2.awaitResponse

class SchoolWebService @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val schoolApi: SchoolApi,
    private val schoolEndpoints: SchoolEndpoints,
    private val firebaseDatabase: FirebaseDatabase,
    private val gson: Gson
) {

    /**
     * Path segments shared by every database reference in this class: the board node holds both
     * the school records pushed by addSchool and, under each school key, the messages node.
     */
    private companion object {
        const val SchoolDiscussionBoardMessageName: String = "schoolDiscussionBoards"
        const val MessagesModelName: String = "schoolDiscussionBoardsMessages"
    }

    /**
     * Returns a cold flow, so the database listener is attached only when a collector starts and
     * is removed when that collector cancels. Every change to the node re-emits the complete
     * message list rather than a diff.
     */
    suspend fun getDiscussionBoardMessages(discussionBoardId: String): Flow<LocalResult<List<SchoolDiscussionBoardMessage>>> =
        withContext(dispatchers.io) {
            callbackFlow<LocalResult<List<SchoolDiscussionBoardMessage>>> {
                val reference: DatabaseReference = firebaseDatabase.getReference(
                    "$SchoolDiscussionBoardMessageName" +
                            "/$discussionBoardId" +
                            "/$MessagesModelName"
                )

                val postListener = object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        val list = arrayListOf<SchoolDiscussionBoardMessage>()

                        // Each child value must be a JSON string of the form written by addMessage
                        // and updateMessage. The child's push key becomes the message identifier,
                        // which deleteMessage and updateMessage later use to address that node.
                        dataSnapshot.children.forEach {
                            val json = (it.value as String)
                            val schoolDiscussionBoardMessage = gson.fromJson(json, SchoolDiscussionBoardMessage::class.java)
                            schoolDiscussionBoardMessage.identifier = it.key!!
                            schoolDiscussionBoardMessage?.let { msg ->
                                list.add(msg)
                            }
                        }

                        // An empty or missing node sends an empty list, so removing the last
                        // message clears the collectors' list.
                        if (list.isNotEmpty()) {
                            // trySendBlocking may block the Firebase callback thread until the
                            // channel has room, so no emitted list is dropped.
                            trySendBlocking(LocalResult.Success(list))
                        } else trySendBlocking(LocalResult.Success(listOf()))
                    }

                    // A cancelled listener emits an Error, but the channel is not closed here; the
                    // collector decides whether to stop.
                    override fun onCancelled(error: DatabaseError) {
                        trySendBlocking(LocalResult.Error(error.toException()))
                    }
                }

                reference.addValueEventListener(postListener)
                // awaitClose keeps the producer alive until the collector cancels. Without the
                // removal, the listener would keep firing into a closed channel.
                awaitClose { reference.removeEventListener(postListener) }
            }
        }

    /**
     * Creates the school in two steps: a Firebase record first, then an API call that reuses the
     * Firebase key as the school id.
     */
    suspend fun addSchool(
        name: String,
        description: String,
        location: Location
    ): LocalResult<SuccessResponse> {
        return withContext(dispatchers.io) {
            // push() generates a unique, time-ordered key on the client without a network round
            // trip.
            val reference = firebaseDatabase.getReference(SchoolDiscussionBoardMessageName).push()
            // Coordinates are ordered longitude first, then latitude. For example, latitude "52.5"
            // and longitude "13.4" give [13.4, 52.5]. Non-numeric text makes parseDouble throw
            // NumberFormatException, which propagates to the caller because it sits outside the
            // try.
            val coordinates = listOf(
                java.lang.Double.parseDouble(location.longitude),
                java.lang.Double.parseDouble(location.latitude)
            )
            val addSchoolRequest = AddSchoolRequest(
                name = name,
                description = description,
                location = LocationRequest(
                    coordinates = coordinates,
                    name = location.name,
                    address = location.address,
                    city = location.city
                )
            )
            // await suspends until Firebase confirms the write, so the key sent next already
            // exists in the database. A failing API call afterwards does not remove this record.
            reference.setValue(addSchoolRequest).await()
            try {
                // The API receives the same request with id set to the Firebase push key, which
                // links both stores.
                val response = schoolApi.add(
                    schoolEndpoints.add,
                    body = addSchoolRequest.copy(id = reference.key)
                ).awaitResponse()
                // Retrofit's body() is null for non-2xx responses as well as for empty ones, so
                // HTTP errors surface here as "Null Response" and the error body is not read.
                if (response.body() != null) {
                    LocalResult.Success(response.body()!!)
                } else {
                    LocalResult.Error(Exception("Null Response"))
                }
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

    /**
     * Converts the domain school into an EditSchoolRequest and sends it to the API. The school
     * location is required, while each student's and teacher's location is optional and is sent as
     * null when absent.
     */
    suspend fun updateSchool(
        school: User.School
    ): LocalResult<SuccessResponse> {
        return withContext(dispatchers.io) {
            if (school.location == null) {
                // Returns early with an Error, so no request is sent for a school without a
                // location.
                return@withContext LocalResult.Error(Exception("School location is null"))
            }

            // Students and teachers are mapped identically to SimpleUserRequest, keeping id, name,
            // picture and the optional location, in their original order.
            val students = arrayListOf<SimpleUserRequest>()
            school.students.forEach { student ->
                students.add(
                    SimpleUserRequest(
                        id = student.id,
                        name = student.name,
                        pictureUrl = student.pictureUrl,
                        location = student.location?.toCloudModel()?.toRequest()
                    )
                )
            }

            val teachers = arrayListOf<SimpleUserRequest>()
            school.teachers.forEach { teacher ->
                teachers.add(
                    SimpleUserRequest(
                        id = teacher.id,
                        name = teacher.name,
                        pictureUrl = teacher.pictureUrl,
                        location = teacher.location?.toCloudModel()?.toRequest()
                    )
                )
            }

            // The null check above lets school.location be used here without a safe call.
            val mSchool = EditSchoolRequest(
                schoolId = school.id,
                name = school.name,
                location = school.location.toCloudModel().toRequest(),
                students = students,
                teachers = teachers
            )

            try {
                val response = schoolApi.update(
                    schoolEndpoints.update,
                    body = mSchool
                ).awaitResponse()
                if (response.body() != null) {
                    LocalResult.Success(response.body()!!)
                } else {
                    LocalResult.Error(Exception("Null Response"))
                }
            } catch (e: Exception) {
                LocalResult.Error(e)
            }

        }
    }

    /**
     * Deletes the school through the API only; the Firebase board node written by addSchool is not
     * touched here.
     */
    suspend fun deleteSchool(schoolId: String): LocalResult<SuccessResponse> {
        return withContext(dispatchers.io) {
            try {
                val response = schoolApi.delete(
                    schoolEndpoints.delete,
                    schoolId = schoolId
                ).awaitResponse()
                if (response.body() != null) {
                    LocalResult.Success(response.body()!!)
                } else {
                    LocalResult.Error(Exception("Null Response"))
                }
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

    /**
     * Looks up schools by city through the API, using the same null-body handling as the other API
     * calls.
     */
    suspend fun searchSchools(city: String): LocalResult<SearchSchoolsResponse> {
        return withContext(dispatchers.io) {
            try {
                val response = schoolApi.search(
                    schoolEndpoints.search,
                    city = city
                ).awaitResponse()
                if (response.body() != null) {
                    LocalResult.Success(response.body()!!)
                } else {
                    LocalResult.Error(Exception("Null Response"))
                }
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

    /**
     * Fetches a single school by id; a non-2xx response or an empty body becomes an Error.
     */
    suspend fun getSchool(schoolId: String): LocalResult<SchoolResponse> {
        return withContext(dispatchers.io) {
            try {
                val response = schoolApi.get(
                    schoolEndpoints.get,
                    schoolId = schoolId
                ).awaitResponse()
                if (response.body() != null) {
                    LocalResult.Success(response.body()!!)
                } else {
                    LocalResult.Error(Exception("Null Response"))
                }
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

    /**
     * Appends a message under the board keyed by the message's schoolId. A collector of
     * getDiscussionBoardMessages sees the message only if it was started with that same id.
     */
    suspend fun addMessage(discussionBoardMessage: SchoolDiscussionBoardMessage): LocalResult<SchoolDiscussionBoardMessage> {
        return withContext(dispatchers.io) {
            try {
                val reference: DatabaseReference = firebaseDatabase.getReference(
                    "$SchoolDiscussionBoardMessageName" +
                            "/${discussionBoardMessage.schoolId}" +
                            "/$MessagesModelName"
                ).push()
                // The message is stored as a single JSON string value rather than as child fields,
                // because onDataChange casts each child value to String.
                reference.setValue(gson.toJson(discussionBoardMessage)).await()
                // The returned copy carries the new push key as its identifier, so the caller can
                // later update or delete it.
                LocalResult.Success(discussionBoardMessage.copy(identifier = reference.key!!))
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

    /**
     * Removes one message node. Active getDiscussionBoardMessages collectors then receive the
     * shortened list, or an empty list when this was the last message.
     */
    suspend fun deleteMessage(discussionBoardMessage: SchoolDiscussionBoardMessage): LocalResult<Boolean> {
        return withContext(dispatchers.io) {
            try {
                val reference: DatabaseReference = firebaseDatabase.getReference(
                    "$SchoolDiscussionBoardMessageName" +
                            "/${discussionBoardMessage.schoolId}" +
                            "/$MessagesModelName" +
                            "/${discussionBoardMessage.identifier}"
                )
                reference.removeValue().await()
                LocalResult.Success(true)
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

    /**
     * Overwrites the whole JSON string at the message's existing key. Without an identifier there
     * is no node to address, so an Error is returned instead.
     */
    suspend fun updateMessage(discussionBoardMessage: SchoolDiscussionBoardMessage): LocalResult<SchoolDiscussionBoardMessage> {
        return withContext(dispatchers.io) {
            if (discussionBoardMessage.identifier != null) {
                try {
                    val reference: DatabaseReference = firebaseDatabase.getReference(
                        "$SchoolDiscussionBoardMessageName" +
                                "/${discussionBoardMessage.schoolId}" +
                                "/$MessagesModelName" +
                                "/${discussionBoardMessage.identifier}"
                    )
                    reference.setValue(gson.toJson(discussionBoardMessage)).await()
                    LocalResult.Success(discussionBoardMessage)
                } catch (e: Exception) {
                    LocalResult.Error(e)
                }
            } else {
                // This is a Throwable rather than an Exception, unlike the other error results in
                // this class.
                LocalResult.Error(Throwable("Identifier is null"))
            }
        }
    }
}
