/*
 * Relative paths for PaymentApi, all under api/v1/payment. verifyPaymentOrder and
 * verifyPaymentSubscription are meant for verifyPayment and verifySubscription.
 */
package com.velrilix.android.data.cloud.api

open class PaymentEndpoints {
    open val createOrder = "api/v1/payment/createOrder"
    open val createSubscription = "api/v1/payment/createSubscription"
    open val verifyPaymentOrder = "api/v1/payment/verifyPaymentOrder"
    open val verifyPaymentSubscription = "api/v1/payment/verifyPaymentSubscription"
    open val createLinkedAccount = "api/v1/payment/createLinkedAccount"
}
