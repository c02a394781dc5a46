/*
 * Moves "discover" data between a web service and local DAOs. The flow getters read only the cache
 * and map each entity to an app model. The suspend calls fetch or act through the service on
 * dispatchers.default, and only on success replace or prune cached rows, which the flows then
 * show. An Error result is returned unchanged and leaves the cache as it was. Enrollment actions
 * return a User.
 */
package com.velrilix.android.data.repository

import com.velrilix.android.data.cloud.toAppModel
import com.velrilix.android.data.cloud.response.toAppModel
import com.velrilix.android.data.cloud.response.toEntity
import com.velrilix.android.data.cloud.service.DiscoverWebService
import com.velrilix.android.data.database.DiscoverClassesDao
import com.velrilix.android.data.database.DiscoverStudentDao
import com.velrilix.android.data.model.DiscoverClass
import com.velrilix.android.data.model.DiscoverStudent
import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class DiscoverRepository @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val discoverWebService: DiscoverWebService,
    private val discoverStudentDao: DiscoverStudentDao,
    private val discoverClassesDao: DiscoverClassesDao,
    private val userRepository: UserRepository
) {

    /**
     * Re-emits whenever the DAO flow for this grade emits, mapping each entity to an app model.
     */
    fun getDiscoverStudentsLocalFlow(grade: Grade): Flow<List<DiscoverStudent>> =
        discoverStudentDao.getDiscoverStudentsFlow(grade = grade).map { list ->
            list.map { it.toAppModel() }
        }

    fun getDiscoverClassesLocalFlow(): Flow<List<DiscoverClass>> =
        discoverClassesDao.getDiscoverClassesFlow().map { list ->
            list.map { it.toAppModel() }
        }

    /**
     * Returns the fetched list to the caller and also stores it as the new student cache.
     */
    suspend fun getDiscoverStudents(classId: String): LocalResult<List<DiscoverStudent>> =
        withContext(dispatchers.default) {
            // On Error the cache is left alone, so the local flow keeps showing the previous list.
            val response = discoverWebService.getDiscoverStudents(classId = classId)
            when (response) {
                is LocalResult.Error -> response
                is LocalResult.Success -> {
                    // The result is built from the response data directly, not read back from the
                    // DAO.
                    val appResult = LocalResult.Success(response.data.toAppModel())
                    // Deletes all rows before inserting, so the cache holds only the students from
                    // the latest classId fetched and drops those from any earlier class.
                    discoverStudentDao.deleteAllDiscoverStudents()
                    discoverStudentDao.insertAll(*response.data.toEntity().toTypedArray())
                    return@withContext appResult
                }
            }
        }

    /**
     * Same fetch-then-replace pattern as getDiscoverStudents, applied to the class cache.
     */
    suspend fun getDiscoverClasses(): LocalResult<List<DiscoverClass>> =
        withContext(dispatchers.default) {
            val response = discoverWebService.getDiscoverClasses()
            when (response) {
                is LocalResult.Error -> response
                is LocalResult.Success -> {
                    val appResult = LocalResult.Success(response.data.toAppModel())
                    // Clears every cached class before inserting, so the cache matches the latest
                    // response exactly.
                    discoverClassesDao.deleteAllDiscoverClasses()
                    discoverClassesDao.insertAll(*response.data.toEntity().toTypedArray())
                    return@withContext appResult
                }
            }
        }

    suspend fun enrollStudents(
        classId: String,
        studentIds: List<String>
    ): LocalResult<User> = withContext(dispatchers.default) {
        val response = discoverWebService.enrollStudents(classId, studentIds)
        when (response) {
            is LocalResult.Error -> response
            is LocalResult.Success -> {
                // Removes the enrolled students from the discover cache only after the service
                // succeeds; a failed call leaves them listed.
                discoverStudentDao.deleteDiscoverStudents(*studentIds.toTypedArray())
                userRepository.toLocalUser(response)
            }
        }
    }

    suspend fun enrollIntoClass(
        classIds: List<String>
    ): LocalResult<User> = withContext(dispatchers.default) {
        val response = discoverWebService.enrollIntoClass(classIds)
        when (response) {
            is LocalResult.Error -> response
            is LocalResult.Success -> {
                // Drops the joined classes from the discover cache so the class flow no longer
                // lists them.
                discoverClassesDao.deleteDiscoverClass(*classIds.toTypedArray())
                userRepository.toLocalUser(response)
            }
        }
    }

    /**
     * Unlike the enroll calls, this changes no discover cache and only converts a successful
     * response into a User.
     */
    suspend fun requestClassEnrollment(classId: String): LocalResult<User> =
        withContext(dispatchers.default) {
            val response = discoverWebService.requestClassEnrollment(classId)
            when (response) {
                is LocalResult.Error -> response
                is LocalResult.Success -> {
                    userRepository.toLocalUser(response)
                }
            }
        }

    suspend fun approveClassEnrollment(classId: String, studentId: String): LocalResult<User> =
        withContext(dispatchers.default) {
            // Like requestClassEnrollment, this leaves the discover cache unchanged.
            val response = discoverWebService.approveClassEnrollment(classId, studentId)
            when (response) {
                is LocalResult.Error -> response
                is LocalResult.Success -> {
                    userRepository.toLocalUser(response)
                }
            }
        }

    suspend fun completePaidClassEnrollment(
        classId: String,
        paymentId: String,
        orderId: String?
    ): LocalResult<User> = withContext(dispatchers.default) {
        // The service takes orderId before paymentId, which is the reverse of this method's
        // parameter order; orderId may be null.
        val response = discoverWebService.completePaidClassEnrollment(classId, orderId, paymentId)
        when (response) {
            is LocalResult.Error -> response
            is LocalResult.Success -> {
                userRepository.toLocalUser(response)
            }
        }
    }

    suspend fun unEnrollFromClass(classId: String, reason: String): LocalResult<User> =
        withContext(dispatchers.default) {
            val response = discoverWebService.unEnrollFromClass(classId, reason)
            when (response) {
                is LocalResult.Error -> response
                is LocalResult.Success -> response.toAppModel()
            }
        }
}
