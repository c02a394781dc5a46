/*
 * Holds a payment order's amount, kept as a String, with the student and teacher ids.
 */
package com.velrilix.android.data.cloud.request

data class CreatePaymentOrderRequest(
    val amount: String,
    val studentId: String,
    val teacherId: String
)
