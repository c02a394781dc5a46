/*
 * Maps a User to a SimpleUser, using an empty name when the user's name is null.
 */
package com.velrilix.android.data.utils

import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User

fun User.toSimpleUser() = SimpleUser(
    id = uid,
    name = name ?: "",
    pictureUrl = pictureUrl,
    thumbnailPictureUrl = thumbnailPictureUrl,
    publicId = publicId,
    location = location
)
