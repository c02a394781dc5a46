/*
 * Gson response model for a user record in which every field except uid is optional. It converts
 * into the app's User model, and lists of it convert into cached discover profile entities. Both
 * list conversions go through the single-item toAppModel, so null handling lives in one place.
 */
package com.velrilix.android.data.cloud.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.database.entity.DiscoverProfileEntity
import com.velrilix.android.data.database.entity.toEntity
import com.velrilix.android.data.model.User

/**
 * Keep stops R8 or ProGuard from renaming or stripping this class, since Gson matches its fields
 * by reflection.
 */
@Keep
data class UserResponse(

    @SerializedName("uid")
    val uid: String,

    @SerializedName("firstName")
    val firstName: String? = null,

    @SerializedName("lastName")
    val lastName: String? = null,

    @SerializedName("avatarUrl")
    val avatarUrl: String? = null,

    @SerializedName("language")
    val language: String? = null,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("providerId")
    val providerId: String? = null,

    @SerializedName("countryCode")
    val countryCode: Int? = null,

    @SerializedName("latitude")
    val latitude: Double? = null,

    @SerializedName("longitude")
    val longitude: Double? = null,

    @SerializedName("maxFilterKm")
    val maxFilterKm: Float? = null,

    @SerializedName("phone")
    val phone: String? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("isMainProfile")
    val isMainProfile: Boolean? = null,

    @SerializedName("borderStatus")
    val borderStatus: String? = null,

    @SerializedName("fcmToken")
    val fcmToken: String? = null,

    @SerializedName("meetingTime")
    val meetingTime: Long? = null

) {
    /**
     * Every missing field except email gets a fallback: empty strings, DEFAULT_VALUE for country
     * code and coordinates, DEFAULT_FILTER_RADIUS, false, and -1 for meetingTime. Status and
     * borderStatus go through toEnum with ACTIVE and DEFAULT passed as defaults. For example, a
     * response carrying only uid u1 yields blank names, isMainProfile false and meetingTime -1.
     * sessionHistory is always empty because the response carries no history.
     */
    fun toAppModel(): User =
        // TODO: Might needs to change to nullable
        User(
            uid = uid,
            firstNames = firstName.orEmpty(),
            lastName = lastName.orEmpty(),
            email = email,
            phone = phone.orEmpty(),
            avatarUrl = avatarUrl.orEmpty(),
            status = status.toEnum(default = Status.ACTIVE),
            language = language.orEmpty(),
            providerId = providerId.orEmpty(),
            countryCode = countryCode ?: DEFAULT_VALUE,
            latitude = latitude ?: DEFAULT_VALUE.toDouble(),
            longitude = longitude ?: DEFAULT_VALUE.toDouble(),
            maxFilterKm = maxFilterKm ?: DEFAULT_FILTER_RADIUS,
            isMainProfile = isMainProfile ?: false,
            borderStatus = borderStatus.toEnum(default = BorderStatus.DEFAULT),
            fcmToken = fcmToken.orEmpty(),
            meetingTime = meetingTime ?: -1,
            sessionHistory = emptyList()
        )

}

fun List<UserResponse>.toAppModel(): List<User> {
    return this.map { it.toAppModel() }
}

/**
 * Each resulting entity pairs the same filterRadius and the user's uid with that user's converted
 * entity. An empty list yields an empty list.
 */
fun List<UserResponse>.toEntity(filterRadius: Int): List<DiscoverProfileEntity> {
    return this.map {
        val user = it.toAppModel()
        DiscoverProfileEntity(filterRadius, user.uid, user.toEntity())
    }
}
