/*
 * Holds the fields sent to create a class, and Gson writes each property under the JSON key named
 * in its annotation.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * price and freeSessions are Ints, so they go out as JSON numbers rather than strings.
 */
data class AddClassRequest(
    @SerializedName("title") var title: String,
    @SerializedName("description") var description: String,
    @SerializedName("grade") var grade: String,
    @SerializedName("price") var price: Int,
    @SerializedName("freeSessions") var freeSessions: Int
) : Serializable
