/*
 * Wraps a single cloud media item and exposes it as the app's media model.
 */
package com.velrilix.android.data.cloud.response

import com.velrilix.android.data.model.User

data class AddMediaResponse(
    var media: UserResponse.Class.Topic.Media
) : CloudResponse<User.UserClass.Topic.Media>() {

    /**
     * Delegates the conversion to the nested media response.
     */
    override fun toAppModel(): User.UserClass.Topic.Media = media.toAppModel()
}
