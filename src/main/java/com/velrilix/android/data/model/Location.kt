/*
 * Holds a place's coordinates as strings plus optional labels, and converts it into a database
 * entity or a cloud response; Gson maps its fields by the serialized names.
 */
package com.velrilix.android.data.model

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.cloud.response.LocationResponse
import com.velrilix.android.data.database.entity.UserEntityLocation
import java.io.Serializable

/**
 * The data class representing Location
 */
data class Location(
    @SerializedName("latitude")
    val latitude: String,
    @SerializedName("longitude")
    val longitude: String,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("metroName")
    val metroName: String? = null,
    @SerializedName("address")
    val address: String? = null
) : AppModel<UserEntityLocation, LocationResponse>(), Serializable {
    /**
     * Converts [Location] to [UserEntityLocation]
     *
     * @return  [UserEntityLocation]
     */
    override fun toEntity(): UserEntityLocation {
        // Arguments are positional and all four text fields are nullable strings, so this order,
        // with city after metroName, must match the entity's constructor or values swap silently.
        return UserEntityLocation(
            latitude,
            longitude,
            name,
            metroName,
            city,
            address
        )
    }

    /**
     * Converts [Location] to [LocationResponse]
     *
     * @return  [LocationResponse]
     */
    override fun toCloudModel(): LocationResponse {
        // Coordinates are ordered longitude first, then latitude
        val coordinates = arrayListOf(longitude.toDouble(), latitude.toDouble())

        return LocationResponse(
            coordinates,
            null,
            name,
            metroName,
            address,
            address
        )
    }
}
