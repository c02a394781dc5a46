/*
 * Request body for a place: a list of coordinates plus optional labels, each of them defaulting to
 * null.
 */
package com.velrilix.android.data.cloud.request

data class LocationRequest(
    val coordinates: List<Double>,
    val name: String? = null,
    val address: String? = null,
    val city: String? = null,
    val type: String? = null,
    val metroName: String? = null
)
