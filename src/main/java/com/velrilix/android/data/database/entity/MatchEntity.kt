/*
 * Stores a match between the user in user1 and a matched UserEntity as a Room row keyed by
 * matchId, and exposes the matched user as the app's User.
 */
package com.velrilix.android.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.User

@Entity(tableName = "matches_entity")
data class MatchEntity(
    @PrimaryKey @SerializedName("matchId") var matchId: String,
    @ColumnInfo(name = "user1") @SerializedName("id") var userId: String,
    var match: UserEntity,
) {
    // The matched user's id, so a match is found from either side.
    @ColumnInfo(name = "user2")
    var matchedUserId: String = match.uid

    /**
     * Returns only the matched user. userId and matchId are not carried over.
     */
    fun toAppModel(): User {
        return match.toAppModel()
    }
}
