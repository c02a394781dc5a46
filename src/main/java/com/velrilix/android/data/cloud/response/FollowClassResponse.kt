/*
 * Converts a follow-class reply to a Boolean, treating a missing success value as false.
 */
package com.velrilix.android.data.cloud.response

data class FollowClassResponse(var success: Boolean?) : CloudResponse<Boolean>() {
    override fun toAppModel(): Boolean = success ?: false
}
