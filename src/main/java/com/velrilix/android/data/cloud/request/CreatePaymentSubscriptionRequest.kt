/*
 * Groups the class, student and teacher ids for a payment-subscription request.
 */
package com.velrilix.android.data.cloud.request

data class CreatePaymentSubscriptionRequest(
    val classId: String,
    val studentId: String,
    val teacherId: String
)
