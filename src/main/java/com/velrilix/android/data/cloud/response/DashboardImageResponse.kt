/*
 * Holds an image URL, title and explanation; toAppModel returns a new instance holding the same
 * three values.
 */
package com.velrilix.android.data.cloud.response

data class DashboardImageResponse(
    val imageUrl: String,
    val title: String,
    val explanation: String
) : CloudResponse<DashboardImageResponse>() {
    override fun toAppModel(): DashboardImageResponse {
        return DashboardImageResponse(imageUrl, title, explanation)
    }
}
