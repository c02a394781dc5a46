package com.velrilix.android.data.database.entity

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.User

data class MatchEntity(
    @SerializedName("matchId") var matchId: String,
    @SerializedName("id") var userId: String,
    var match: UserEntity,
) {
    /**
     * The userId and matchId fields are dropped; only the matched user is returned.
     */
    fun toAppModel(): User {
        return match.toAppModel()
    }
}
