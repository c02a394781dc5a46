package com.velrilix.android.data.database.entity

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.User

/**
 * The combined key is computed once at construction. Later changes to userId or filterRadius do
 * not update it. For example, "u1" and 10 give "u110".
 */
data class DiscoverProfileEntity(
    @SerializedName("filterRadius") var filterRadius: Int,
    @SerializedName("id") var userId: String,
    var match: UserEntity
) {
    // Combined key of the user id and the filter radius
    @SerializedName("idFilterRadiusHash")
    var idFilterRadiusHash: String = userId + filterRadius

    /**
     * The match alone makes up the app model; the radius and key are dropped.
     */
    fun toAppModel(): User {
        return match.toAppModel()
    }
}
