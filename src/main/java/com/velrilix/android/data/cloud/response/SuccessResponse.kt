package com.velrilix.android.data.cloud.response

/**
 * A cloud response to represent a success response
 */
data class SuccessResponse(var success: Boolean?) : CloudResponse<Boolean>() {
    /**
     * A missing or null "success" field counts as failure, never as success.
     */
    override fun toAppModel(): Boolean = success ?: false
}
