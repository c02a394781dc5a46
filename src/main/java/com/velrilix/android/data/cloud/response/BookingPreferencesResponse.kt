/*
 * Carries nested boolean booking preferences and a nullable session price; toAppModel returns it
 * unchanged.
 */
package com.velrilix.android.data.cloud.response

data class BookingPreferencesResponse (
    val bookingPreferences: List<List<Boolean>>,
    val sessionPrice: Double?
) : CloudResponse<BookingPreferencesResponse>() {
    override fun toAppModel(): BookingPreferencesResponse = this
}
