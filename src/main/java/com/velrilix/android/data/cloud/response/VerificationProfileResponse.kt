package com.velrilix.android.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.UserVerification
import java.io.Serializable

/**
 * Gson fills these fields by reflection, so a missing "verificationPictures" key can leave the
 * list null despite its non-null type, and toAppModel then treats it as empty.
 */
data class VerificationProfileResponse(
    @SerializedName("userId") var userId: String,
    @SerializedName("userBio") var userBio: String?,
    @SerializedName("userPictureUrl") var userPictureUrl: String?,
    @SerializedName("verificationPictures") var verificationPictures: List<String>
): CloudResponse<UserVerification>(), Serializable {

    override fun toAppModel() : UserVerification {

        // Each picture string becomes one media entry, in the same order.
        val pictures: List<String>? = verificationPictures
        val media = pictures.orEmpty().map { vPicture ->  UserVerification.UserVerificationMedia(vPicture) }
        return UserVerification(userId, userBio, userPictureUrl = userPictureUrl, verificationMedias = media)

    }
}
