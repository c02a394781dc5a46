/*
 * Stores one discoverable student per id in Room and maps it field for field to DiscoverStudent.
 * The grade is read from the JSON key "grade" and stored in the interested_grade column.
 */
package com.velrilix.android.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.DiscoverStudent
import com.velrilix.android.data.model.Grade

@Entity(tableName = "discover_student_entity")
data class DiscoverStudentEntity(
    @PrimaryKey @SerializedName("id") var id: String,
    @SerializedName("name") var name: String,
    @SerializedName("pictureUrl") var pictureUrl: String,
    @ColumnInfo(name = "interested_grade") @SerializedName("grade") var grade: Grade,
    @SerializedName("prelike") var prelike: Boolean
) : AppModelEntity<DiscoverStudent>() {

    // The student's user id, the same value as id, under the column the lookup by user reads.
    @ColumnInfo(name = "user_id")
    var userId: String = id

    /**
     * userId is not passed to the model, since at construction it only repeats id.
     */
    override fun toAppModel(): DiscoverStudent {
        return DiscoverStudent(id, name, pictureUrl, grade, prelike)
    }
}
