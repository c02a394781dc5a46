/*
 * Carries a user's profile and verification state as a Gson payload, with each JSON key pinned by
 * @SerializedName to the same name as its property.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only userId, verificationPictures and verified are non-null; Serializable allows Java
 * serialization of instances.
 */
data class VerificationProfileRequest(
    @SerializedName("userId")
    var userId: String,
    @SerializedName("userBio")
    var userBio: String?,
    @SerializedName("schoolName")
    var schoolName: String?,
    @SerializedName("schoolId")
    var schoolId: String?,
    @SerializedName("userPictureUrl")
    var userPictureUrl:String?,
    @SerializedName("verificationPictures")
    var verificationPictures: List<String>,
    @SerializedName("verified")
    var verified: Boolean,
    @SerializedName("verificationFailedReason")
    var verificationFailedReason :String?,
    @SerializedName("verifiedBy")
    var verifiedBy :String?
):Serializable
