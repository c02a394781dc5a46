/*
 * Models four profile-viewing cases as a sealed hierarchy; each case's type field defaults to its
 * own class name, so serialized JSON names the case.
 */
package com.velrilix.android.data.model

import com.google.gson.annotations.SerializedName

sealed class UserClassArg {
    data class ProfileIsUserAndTeacher(
        @SerializedName("canAdd") val canAdd: Boolean,
        @SerializedName("type") val type: String = "ProfileIsUserAndTeacher"
    ): UserClassArg()

    data class ProfileIsUserButStudent(
        @SerializedName("hasRequestedToFollow") val hasRequestedToFollow: Boolean,
        @SerializedName("isFollowing") val isFollowing: Boolean,
        @SerializedName("canFollow") val canFollow: Boolean,
        @SerializedName("type") val type: String = "ProfileIsUserButStudent"
    ): UserClassArg()

    /**
     * Carries no data besides type, so every instance with the default is equal.
     */
    data class ProfileIsNotUserAndTeacher(
        @SerializedName("type") val type: String = "ProfileIsNotUserAndTeacher"
    ): UserClassArg()

    /**
     * Same fields as ProfileIsUserButStudent; only the type default tells them apart once
     * serialized.
     */
    data class ProfileIsNotUserButStudent(
        @SerializedName("hasRequestedToFollow") val hasRequestedToFollow: Boolean,
        @SerializedName("isFollowing") val isFollowing: Boolean,
        @SerializedName("canFollow") val canFollow: Boolean,
        @SerializedName("type") val type: String = "ProfileIsNotUserButStudent"
    ): UserClassArg()

}
