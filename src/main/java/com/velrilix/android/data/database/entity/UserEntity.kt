/*
 * Models a locally stored user as a Room table row keyed by a string id, with nullable profile
 * fields, a required role, an optional location and lists of class and match records; three nested
 * entities add small id, name and picture tables.
 */
package com.velrilix.android.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.User

@Entity(tableName = "user_entity")
data class UserEntity(
    @PrimaryKey @ColumnInfo(name = "id") @SerializedName("id") var uid: String,
    var name: String?,
    var bio: String?,
    var publicId: String?,
    var school: User.School?,
    var verification: User.Verification?,
    var pictureUrl: String?,
    var thumbnailPictureUrl: String?,
    var grade: String?,
    var email: String?,
    var phoneNumber: String?,
    var isBankInfoAvailable: Boolean?,
    var pushToken: String?,
    val role: User.Role,
    val location: UserEntityLocation?,
    var userEntityPaidClassRequests: List<UserEntityClass>,
    var userEntityClasses: List<UserEntityClass>,
    var userEntityClassesRequest: List<UserEntityClass>,
    var matches: List<UserEntityMatch>
) {
    /**
     * Each nested entity maps to its own table, and none declares a foreign key to user_entity.
     */
    @Entity(tableName = "teacher_entity")
    data class TeacherEntity(
        @PrimaryKey val id: String,
        val name: String?,
        val pictureUrl: String?
    )

    @Entity(tableName = "velrilix_entity")
    data class VelrilixEntity(
        @PrimaryKey val id: String,
        val name: String?,
        val pictureUrl: String?
    )

    @Entity(tableName = "student_entity")
    data class StudentEntity(
        @PrimaryKey val id: String,
        val name: String?,
        val pictureUrl: String?
    )
}
