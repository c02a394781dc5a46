/*
 * Wraps a list of reason strings, which Gson serializes under the key reasons.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DeleteUserRequest(
    @SerializedName("reasons")
    var reasons: List<String>
) : Serializable
