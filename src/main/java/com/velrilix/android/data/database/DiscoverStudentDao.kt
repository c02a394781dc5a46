/*
 * Caches discover students in discover_student_entity, looked up by user_id and deleted by id.
 */
package com.velrilix.android.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrilix.android.data.database.entity.DiscoverStudentEntity
import com.velrilix.android.data.model.Grade
import kotlinx.coroutines.flow.Flow

@Dao
interface DiscoverStudentDao {
    /**
     * Emits only rows whose interested_grade equals grade, re-emitting the filtered list after any
     * change to the table, even to rows of other grades.
     */
    @Query("SELECT * FROM discover_student_entity WHERE interested_grade = :grade")
    fun getDiscoverStudentsFlow(grade: Grade): Flow<List<DiscoverStudentEntity>>

    @Query("SELECT * FROM discover_student_entity")
    fun getAllDiscoverStudents(): List<DiscoverStudentEntity>

    @Query("DELETE FROM discover_student_entity")
    fun deleteAllDiscoverStudents()

    /**
     * Returns null when no row has this user_id, and the first row when several do.
     */
    @Query("SELECT * FROM discover_student_entity WHERE user_id = :userId")
    fun getDiscoverStudent(userId: String): DiscoverStudentEntity?

    @Query("DELETE FROM discover_student_entity WHERE id IN (:id)")
    fun deleteDiscoverStudents(vararg id: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg matches: DiscoverStudentEntity)
}
