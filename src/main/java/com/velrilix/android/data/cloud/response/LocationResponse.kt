/*
 * Holds a place parsed from JSON and converts it either to the app's Location or to a
 * LocationRequest; type and city reach neither.
 */
package com.velrilix.android.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.cloud.request.LocationRequest
import com.velrilix.android.data.model.Location

data class LocationResponse(
    @SerializedName("coordinates")
    var coordinates: ArrayList<Double> = arrayListOf(),

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("metroName")
    val metroName: String? = null,

    @SerializedName("city")
    val city: String? = null,

    @SerializedName("address")
    val address: String? = null

) : CloudResponse<Location?>() {
    // Coordinates are stored as [longitude, latitude]
    override fun toAppModel(): Location {
        // Needs at least two coordinates or indexing throws; for example, [13.4, 52.5] passes
        // "52.5" then "13.4" as strings.
        return Location(
            coordinates[1].toString(),
            coordinates[0].toString(),
            name = name,
            metroName = metroName,
            address = address
        )
    }

    /**
     * Passes the coordinates list in its stored longitude-first order, unlike toAppModel, which
     * swaps the values and turns them into strings.
     */
    fun toRequest(): LocationRequest {
        return LocationRequest(
            coordinates,
            name, address, metroName = metroName
        )
    }
}
