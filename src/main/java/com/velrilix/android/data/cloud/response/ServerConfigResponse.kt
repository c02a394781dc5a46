/*
 * Holds Gson-parsed server config: soft and hard Android update version strings and an endpoint,
 * without app-model conversion.
 */
package com.velrilix.android.data.cloud.response

import com.google.gson.annotations.SerializedName

data class ServerConfigResponse(
    @SerializedName("softUpdateAndroidVersion")
    var softUpdateAndroidVersion: String,
    @SerializedName("hardUpdateAndroidVersion")
    var hardUpdateAndroidVersion: String,
    @SerializedName("endpoint")
    var endpoint: String
)
