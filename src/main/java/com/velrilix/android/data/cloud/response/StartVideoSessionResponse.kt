package com.velrilix.android.data.cloud.response

/**
 * A cloud response carrying the token of a started video session
 */
data class StartVideoSessionResponse(
        val token: String
) : CloudResponse<StartVideoSessionResponse>() {
    /**
     * The response is its own app model, so the token is passed on unchanged with no separate
     * mapping.
     */
    override fun toAppModel(): StartVideoSessionResponse = this
}
