/*
 * Runs each class call to the web service on the default dispatcher and turns the response into a
 * LocalResult with toAppModel. No state is kept in the repository between calls.
 */
package com.velrilix.android.data.repository

import com.velrilix.android.data.cloud.service.ClassWebService
import com.velrilix.android.data.cloud.toAppModel
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

/**
 * Classes of a teacher. Adding, editing and deleting a class answer with the updated user
 * profile; callers store it themselves.
 */
@Singleton
class ClassRepository @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val classWebService: ClassWebService
) {
    suspend fun getClass(classId: String): LocalResult<User.UserClass> = withContext(dispatchers.default) {
        classWebService.getClass(classId).toAppModel()
    }

    suspend fun addUserClass(
        name: String,
        description: String,
        grade: String,
        price: Int,
        freeSessions: Int
    ): LocalResult<User> = withContext(dispatchers.default) {
        classWebService.addUserClass(name, description, grade, price, freeSessions).toAppModel()
    }

    suspend fun updateUserClass(
        userClass: User.UserClass,
        name: String,
        description: String,
        grade: String,
        price: Int,
        freeSessions: Int
    ): LocalResult<User> = withContext(dispatchers.default) {
        // Only the id of the passed class is read; the new name, description, grade, price and
        // free sessions all come from the arguments.
        classWebService.updateClass(userClass.id, name, description, grade, price, freeSessions).toAppModel()
    }

    suspend fun deleteClass(userClass: User.UserClass, reason: String): LocalResult<User> =
        withContext(dispatchers.default) {
            // The reason is sent with the id, and the passed class object is not changed here.
            classWebService.deleteClass(userClass.id, reason).toAppModel()
        }
}
