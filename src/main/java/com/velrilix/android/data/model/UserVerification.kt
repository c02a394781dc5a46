/*
 * Holds a user's verification request: profile fields plus the URLs of uploaded verification
 * media, mapped to JSON keys by Gson. It is Java-serializable, and Firebase mapping ignores
 * unknown properties.
 */
package com.velrilix.android.data.model

import com.google.firebase.database.IgnoreExtraProperties
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@IgnoreExtraProperties
data class UserVerification(

    @SerializedName("uid")
    val uid: String = "",

    @SerializedName("bio")
    val userBio: String? = "",


    @SerializedName("schoolName")
    val schoolName: String? = null,

    @SerializedName("schoolId")
    var schoolId: String? = null,

    @SerializedName("pictureUrl")
    val userPictureUrl: String? = "",

    @SerializedName("verificationMedias")
    var verificationMedias: List<UserVerificationMedia>,

    ): Serializable {

    /**
     * Marked transient, so Java serialization and Gson skip this list. It is not a constructor
     * parameter, so it starts empty on every new instance.
     */
    @Transient
    var schoolQueries: List<User.School> = ArrayList()

    @IgnoreExtraProperties
    data class UserVerificationMedia(
        @SerializedName("url")
        var url: String
    ): Serializable

}
