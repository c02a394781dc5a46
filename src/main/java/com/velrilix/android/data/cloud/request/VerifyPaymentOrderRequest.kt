/*
 * Holds the payment id, signature and receipt id for verifying a payment order.
 */
package com.velrilix.android.data.cloud.request

data class VerifyPaymentOrderRequest(val paymentId:String,
                                     val signature:String,
                                     val receiptId:String)
