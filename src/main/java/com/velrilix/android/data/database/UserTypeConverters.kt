/*
 * Converts between Room columns and objects Room can't store directly. Most values go to and from
 * JSON text through one shared Gson instance, while roles and grades use their own string forms.
 * Each pair of methods maps a type to a String column and back, and Room picks the pair by
 * parameter and return type. A null value is written as the JSON text null, and reading that text
 * gives null back, or an empty list for list columns.
 */
package com.velrilix.android.data.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.velrilix.android.data.cloud.offsetDateTimeTypeAdapter
import com.velrilix.android.data.database.entity.UserEntity
import com.velrilix.android.data.database.entity.UserEntityClass
import com.velrilix.android.data.database.entity.UserEntityLocation
import com.velrilix.android.data.database.entity.UserEntityMatch
import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.User
import java.time.OffsetDateTime

class UserTypeConverters {

    /**
     * Registering the adapter here routes every OffsetDateTime nested in a converted object
     * through offsetDateTimeTypeAdapter.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(OffsetDateTime::class.java, offsetDateTimeTypeAdapter())
        .create()

    private companion object {
        // Reified T lets T::class.java name the target class. A nullable T such as
        // UserEntityLocation? resolves to the same class as UserEntityLocation.
        inline fun <reified T> stringToType(value: String?, gson: Gson): () -> T {
            return { gson.fromJson(value, T::class.java) }
        }

        fun <T> typeToString(value: T, gson: Gson): () -> String {
            return { gson.toJson(value) }
        }
    }

    @TypeConverter
    fun locationFromString(value: String?): UserEntityLocation? {
        // Gson returns null for a null or empty string.
        return stringToType<UserEntityLocation?>(value, gson).invoke()
    }

    @TypeConverter
    fun stringFromLocation(location: UserEntityLocation?): String {
        return typeToString(location, gson).invoke()
    }

    @TypeConverter
    fun userClassesFromString(value: String?): List<UserEntityClass> {
        // A null list was saved as the text null, which parses to a null array, so the elvis turns
        // it into an empty list: null in, emptyList out.
        return gson.fromJson(value, Array<UserEntityClass>::class.java)?.toList() ?: emptyList()
    }

    @TypeConverter
    fun stringFromUserClasses(userEntityClasses: List<UserEntityClass>?): String {
        return gson.toJson(userEntityClasses)
    }

    @TypeConverter
    fun listOfStringFromString(value: String?): List<String> {
        return gson.fromJson(value, Array<String>::class.java)?.toList() ?: emptyList()
    }

    @TypeConverter
    fun stringFromListOfString(list: List<String>?): String {
        return gson.toJson(list)
    }

    @TypeConverter
    fun listOfMatchesFromString(value: String?): List<UserEntityMatch> {
        return gson.fromJson(value, Array<UserEntityMatch>::class.java)?.toList() ?: emptyList()
    }

    @TypeConverter
    fun stringFromListOfMatches(list: List<UserEntityMatch>?): String {
        return gson.toJson(list)
    }

    @TypeConverter
    fun stringToUserRole(value: String): User.Role {
        // Reading goes through User.Role.from, while writing stores userRole.name, so the two must
        // agree for a role to survive a round trip.
        return User.Role.from(value)
    }

    @TypeConverter
    fun userRoleToString(userRole: User.Role): String {
        return userRole.name
    }

    @TypeConverter
    fun stringToGrade(value: String?): Grade? {
        // A null column skips Grade.from and stays null, and the stored text is Grade.value.
        return if (value != null) Grade.from(value) else null
    }

    @TypeConverter
    fun gradeToString(grade: Grade?): String? {
        return grade?.value
    }

    @TypeConverter
    fun stringToVerification(value: String?): User.Verification? {
        // A null or empty column yields null.
        return gson.fromJson(value, object : TypeToken<User.Verification?>() {}.type)
    }

    @TypeConverter
    fun verificationToString(value: User.Verification?): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun userEntityFromString(value: String?): UserEntity? {
        // A SQL null skips Gson entirely, while the text null written for a null entity still
        // parses back to null.
        return value?.let { gson.fromJson(it, UserEntity::class.java) }
    }

    @TypeConverter
    fun stringFromUserEntity(userEntity: UserEntity?): String {
        return gson.toJson(userEntity)
    }

    @TypeConverter
    fun stringToSchool(value: String?): User.School? {
        return gson.fromJson(value, object : TypeToken<User.School?>() {}.type)
    }

    @TypeConverter
    fun schoolToString(value: User.School?): String {
        return gson.toJson(value)
    }
}
