/*
 * Holds a stored user location and converts it to the app's Location model.
 */
package com.velrilix.android.data.database.entity

import com.velrilix.android.data.model.Location
import java.io.Serializable

data class UserEntityLocation(
    val latitude: String,
    val longitude: String,

    val name: String?,
    val metroName: String? = null,
    val city: String? = null,
    val address: String?,
) : Serializable {

    /**
     * Copies every field by name, so argument order doesn't matter.
     */
    fun toAppModel() =
        Location(latitude = latitude, longitude = longitude, city = city, name = name, metroName = metroName, address = address)
}
