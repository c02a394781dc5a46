/*
 * Forwards school and school discussion board operations to SchoolWebService and
 * FileStoreWebService, running each call inside withContext on dispatchers.default. The message
 * methods return the web service result unchanged. The school methods match on LocalResult: an
 * Error is passed through as is, and a Success is converted with toAppModel. The image upload
 * first builds a storage location from the school and user ids, then hands the uri to the file
 * store.
 */
package com.velrilix.android.data.repository

import android.net.Uri
import com.velrilix.android.data.cloud.service.FileStoreWebService
import com.velrilix.android.data.cloud.service.SchoolWebService
import com.velrilix.android.data.cloud.toAppModel
import com.velrilix.android.data.model.Location
import com.velrilix.android.data.model.SchoolDiscussionBoardMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

@Singleton
class SchoolRepository @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val schoolWebService: SchoolWebService,
    private val fileStoreWebService: FileStoreWebService
) {
    /**
     * Only the call that creates the Flow runs on the default dispatcher; collecting the flow runs
     * in the collector's own context unless the flow changes it.
     */
    suspend fun getSchoolDiscussionBoardMessages(
        schoolId: String
    ): Flow<LocalResult<List<SchoolDiscussionBoardMessage>>> =
        withContext(dispatchers.default) {
            schoolWebService.getDiscussionBoardMessages(
                discussionBoardId = schoolId
            )
        }

    suspend fun addSchoolDiscussionBoardMessage(
        message: SchoolDiscussionBoardMessage
    ): LocalResult<SchoolDiscussionBoardMessage> =
        withContext(dispatchers.default) {
            schoolWebService.addMessage(
                discussionBoardMessage = message
            )
        }

    suspend fun updateSchoolDiscussionBoardMessage(
        message: SchoolDiscussionBoardMessage
    ): LocalResult<SchoolDiscussionBoardMessage> =
        withContext(dispatchers.default) {
            schoolWebService.updateMessage(
                discussionBoardMessage = message
            )
        }

    /**
     * The Boolean comes straight from the web service, so its meaning is whatever deleteMessage
     * reports.
     */
    suspend fun deleteSchoolDiscussionBoardMessage(
        message: SchoolDiscussionBoardMessage
    ): LocalResult<Boolean> = withContext(dispatchers.default) {
        schoolWebService.deleteMessage(
            discussionBoardMessage = message
        )
    }

    suspend fun uploadImage(
        uri: Uri,
        user: User,
        school: User.School
    ): LocalResult<String> = withContext(dispatchers.default) {
        // The location depends on both school.id and user.uid, so two users posting to the same
        // school get different upload paths.
        val fileUploadPath =
            FileStoreWebService.userSchoolDiscussionBoardMessagePictureUploadLocation(
                schoolId = school.id,
                userId = user.uid
            )
        fileStoreWebService.uploadImage(
            uri = uri,
            location = fileUploadPath
        )
    }

    suspend fun addSchool(
        name: String,
        description: String,
        location: Location
    ): LocalResult<Boolean> = withContext(dispatchers.default) {
        // An Error result is returned without change, and only a Success goes through toAppModel;
        // the same pattern repeats in the school methods below.
        when (val result = schoolWebService.addSchool(
            name = name,
            description = description,
            location = location
        )) {
            is LocalResult.Error -> {
                result
            }
            is LocalResult.Success -> {
                result.toAppModel()
            }
        }
    }

    suspend fun updateUserClass(
        school: User.School
    ): LocalResult<Boolean> = withContext(dispatchers.default) {
        // The whole School object is sent to updateSchool, not just its id.
        when (val result = schoolWebService.updateSchool(
            school = school
        )) {
            is LocalResult.Error -> {
                result
            }
            is LocalResult.Success -> {
                result.toAppModel()
            }
        }
    }

    suspend fun deleteSchool(
        userClass: User.UserClass
    ): LocalResult<Boolean> = withContext(dispatchers.default) {
        // The id of the given UserClass is passed as the schoolId for the deletion.
        when (val result = schoolWebService.deleteSchool(
            schoolId = userClass.id
        )) {
            is LocalResult.Error -> {
                result
            }
            is LocalResult.Success -> {
                result.toAppModel()
            }
        }
    }

    suspend fun searchSchools(
        cityName: String
    ): LocalResult<List<User.School>> = withContext(dispatchers.default) {
        // The search key is the city name only; the converted Success holds the list of schools
        // that the service returned.
        when (val result = schoolWebService.searchSchools(
            city = cityName
        )) {
            is LocalResult.Error -> {
                result
            }
            is LocalResult.Success -> {
                result.toAppModel()
            }
        }
    }

   suspend fun getSchool(
        schoolId: String
    ): LocalResult<User.School> = withContext(dispatchers.default) {
       // Fetches a single school by id and converts a Success into a User.School.
       when (val result = schoolWebService.getSchool(
           schoolId = schoolId
       )) {
           is LocalResult.Error -> {
               result
           }
           is LocalResult.Success -> {
               result.toAppModel()
           }
       }
    }
}
