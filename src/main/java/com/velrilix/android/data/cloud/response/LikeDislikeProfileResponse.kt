/*
 * Maps a like or dislike reply to a Boolean, with a null success becoming false.
 */
package com.velrilix.android.data.cloud.response

data class LikeDislikeProfileResponse(var success: Boolean?) : CloudResponse<Boolean>() {
    override fun toAppModel(): Boolean {
        return success ?: false
    }
}
