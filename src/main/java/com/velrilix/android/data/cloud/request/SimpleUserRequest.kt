/*
 * Minimal user payload with a required id and name, and an optional picture URL and nested
 * LocationRequest that both default to null.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName

data class SimpleUserRequest(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("pictureUrl")
    val pictureUrl: String? = null,
    @SerializedName("location")
    val location: LocationRequest? = null
)
