/*
 * Body that sets a user's role along with their name and grade; the uid property is sent under the
 * JSON key id.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SetUserRoleRequest(
    @SerializedName("id")
    var uid: String,
    @SerializedName("role")
    var role: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("grade")
    var grade: String
):Serializable
