/*
 * Mediates between callers and the remote topic web service, the file store, settings and the user
 * repository for topics, their lectures' media and topic tags. Most methods switch to the default
 * dispatcher, make one web-service call, convert a Success with toAppModel and pass an Error
 * through unchanged. Archiving a topic also saves the returned user profile locally. Tag lookup
 * reads the tags cached in settings first and goes to the server only when none are stored; a
 * server load then refreshes that cache.
 */
package com.velrilix.android.data.repository

import android.net.Uri
import com.velrilix.android.data.cloud.service.FileStoreWebService
import com.velrilix.android.data.cloud.service.TopicWebService
import com.velrilix.android.data.cloud.toAppModel
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.data.model.User.UserClass.Topic
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@Singleton
class TopicRepository @Inject constructor(
    val dispatchers: LocalDispatchers,
    private val topicWebService: TopicWebService,
    val settingsManager: SettingsManager,
    private val fileStoreWebService: FileStoreWebService,
    private val userRepository: UserRepository
) {
    /**
     * Returns a flow rather than a list, so withContext covers only obtaining the flow from the
     * service. The map builds a new Success around the same data and passes Error on as is. flowOn
     * makes the upstream run on the default dispatcher, whatever context the collector uses.
     */
    suspend fun getDiscussionBoardMessages(
        topic: Topic,
    ): Flow<LocalResult<List<DiscussionBoardMessage>>> {
        return withContext(dispatchers.default) {
            val response = topicWebService.getDiscussionBoardMessages(topic.id)
            return@withContext response
                .map {
                    when (it) {
                        is LocalResult.Error -> it
                        is LocalResult.Success -> LocalResult.Success(it.data)
                    }
                }
                .flowOn(dispatchers.default)
        }
    }

    @Throws
    suspend fun addTextMediaToLecture(
        uid: String,
        classId: String,
        lectureId: String,
        text: String,
    ): LocalResult<Topic.Media> {
        return withContext(dispatchers.default) {
            val response =
                topicWebService.addTextMediaToLecture(uid, classId, lectureId, text)
            // Only Success is converted to the app's Topic.Media; an Error is returned without
            // change.
            return@withContext when (response) {
                is LocalResult.Error -> response
                is LocalResult.Success -> response.toAppModel()
            }
        }
    }

    @Throws
    suspend fun addFileMediaToLecture(
        uid: String,
        classId: String,
        lectureId: String,
        url: String,
    ): LocalResult<Topic.Media> {
        return withContext(dispatchers.default) {
            val response = topicWebService.addFileMediaToLecture(uid, classId, lectureId, url)
            // Same pattern as text media, but the media is given by a URL string, for example one
            // returned by uploadClassLectureFile.
            return@withContext when (response) {
                is LocalResult.Error -> response
                is LocalResult.Success -> response.toAppModel()
            }
        }
    }

    @Throws
    suspend fun updateTopic(classId: String, topic: Topic): LocalResult<Topic> {
        return withContext(dispatchers.default) {
            val response = topicWebService.updateTopic(classId, topic)
            // A successful update returns the topic as converted by toAppModel.
            return@withContext when (response) {
                is LocalResult.Error -> response
                is LocalResult.Success -> response.toAppModel()
            }
        }
    }

    @Throws
    suspend fun archiveTopic(classId: String, topicId: String, deleteReason: String): LocalResult<User> {
        return withContext(dispatchers.default) {
            // toAppModel is applied to the whole result before the branch, so both branches
            // already hold an app-level User.
            val response = topicWebService.archiveTopic(topicId, classId, deleteReason).toAppModel()
            return@withContext if (response is LocalResult.Success) {
                val userModel = response.data
                // The profile is saved locally before it is returned, so later local reads see the
                // user state that follows the archive.
                userRepository.saveUserProfileLocal(userModel)
                response
            } else {
                response
            }
        }
    }

    @Throws
    suspend fun addClassTopic(
        uid: String,
        teacherName: String,
        teacherPictureUrl: String,
        classId: String,
        title: String,
        lectureDescription: String,
        lectureTags: List<String>,
    ): LocalResult<Topic> {
        return withContext(dispatchers.default) {
            val response =
                topicWebService.addTopicToClass(uid, teacherName, teacherPictureUrl, classId, title, lectureDescription, lectureTags)
            // The new topic comes back converted to the app model; callers get the stored topic,
            // not the arguments they passed in.
            return@withContext when (response) {
                is LocalResult.Error -> response
                is LocalResult.Success -> response.toAppModel()
            }
        }
    }

    suspend fun uploadClassLectureFile(
        userId: String,
        classId: String,
        lectureId: String,
        uri: Uri
    ): LocalResult<String> {
        return withContext(dispatchers.default) {
            // The upload location is built from the user, class and lecture ids, so files from
            // different lectures go to separate locations.
            val entityId = FileStoreWebService.userCLassLectureUploadLocation(
                userId, classId, lectureId)
            // Both branches return the response unchanged; the resulting string is whatever
            // uploadImage reports.
            return@withContext when (val response = fileStoreWebService.uploadImage(uri, entityId)) {
                is LocalResult.Error -> {
                    response
                }
                is LocalResult.Success -> {
                    response
                }
            }
        }
    }

    @Throws
    suspend fun getTopicTags(): LocalResult<List<String>> {
        return withContext(dispatchers.default) {
            try {
                val tags = runBlocking {
                    // Only the first value emitted by tagsFlow is read, on the io dispatcher.
                    settingsManager.tagsFlow.flowOn(dispatchers.io).first()
                }

                // A null first value means no tags are cached yet, so the server is asked instead.
                if (tags != null) {
                    return@withContext LocalResult.Success(tags.toList())
                }

                return@withContext loadTopicTags()
            } catch (ex: Exception) {
                // Any exception, including one thrown while loading from the server, is returned
                // as an Error.
                return@withContext LocalResult.Error(ex)
            }
        }
    }

    @Throws
    suspend fun loadTopicTags(): LocalResult<List<String>> {
        return withContext(dispatchers.default) {
            return@withContext when (val response = topicWebService.loadTopicTagsFromServer()) {
                is LocalResult.Error -> response
                is LocalResult.Success -> {
                    // A Success with null data is turned into an Error with the message "Server
                    // Result Null".
                    if (response.data != null) {
                        // The tags are written to settings before they are returned, so the next
                        // getTopicTags call is answered from the cache.
                        settingsManager.updateTopicTags(response.data!!.tags)
                        LocalResult.Success(response.data!!.tags)
                    } else {
                        LocalResult.Error(Exception("Server Result Null"))
                    }
                }
            }
        }
    }

    @Throws
    suspend fun getTopicFromServer(classId: String, topicId: String): LocalResult<Topic> {
        return withContext(dispatchers.default) {
            // Always fetches from the server; the result is neither cached nor stored locally.
            return@withContext topicWebService.getTopic(classId, topicId).toAppModel()
        }
    }
}
