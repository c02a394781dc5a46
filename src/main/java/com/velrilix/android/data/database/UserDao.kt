/*
 * Caches users in user_entity, keyed by id, with blocking lookups, Flows, bulk delete and
 * replace-on-conflict insert.
 */
package com.velrilix.android.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrilix.android.data.database.entity.UserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg users: UserEntity)

    /**
     * Matches on id alone, the same query getTeacher runs, so nothing restricts it to students;
     * returns null when no row has the id.
     */
    @Query("SELECT * FROM user_entity where id = :userId")
    fun getStudent(userId: String): UserEntity?

    @Query("SELECT * FROM user_entity where id = :userId")
    fun getStudentFlow(userId: String): Flow<UserEntity>

    @Query("SELECT * FROM user_entity")
    fun getAllStudents(): List<UserEntity>

    @Query("DELETE FROM user_entity")
    fun deleteAll()

    /**
     * Each given id deletes its row; ids with no row are ignored.
     */
    @Query("DELETE FROM user_entity where id IN (:userId)")
    fun deleteUser(vararg userId: String)

    @Query("SELECT * FROM user_entity where id = :userId")
    fun getTeacher(userId: String): UserEntity?

    @Query("SELECT * FROM user_entity where id = :userId")
    fun getTeacherFlow(userId: String): Flow<UserEntity>
}
