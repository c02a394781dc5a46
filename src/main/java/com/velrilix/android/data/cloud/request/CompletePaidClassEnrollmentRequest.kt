/*
 * Holds the class, order and payment ids that complete a paid enrollment; only orderId may be
 * null.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CompletePaidClassEnrollmentRequest(
    @SerializedName("classId")
    var classId: String,

    @SerializedName("orderId")
    var orderId: String?,

    @SerializedName("paymentId")
    var paymentId: String
) : Serializable
