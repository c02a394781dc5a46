/*
 * Tracks one payment at a time as a shared observable state and talks to the payment web service
 * for each step. A caller creates an order or subscription, which publishes OrderCreationCompleted
 * with an order id and receipt id. It then calls startPayment to build checkout options and
 * publish PaymentStarted. Finally it calls verifyPayment, which reads the receipt id from that
 * PaymentStarted state, or paymentFailed to clear it. Linked-account creation is a separate
 * pass-through call that leaves the state untouched.
 */
package com.velrilix.android.data.repository

import com.velrilix.android.data.cloud.request.CreateLinkedAccountRequest
import com.velrilix.android.data.cloud.request.CreatePaymentOrderRequest
import com.velrilix.android.data.cloud.request.CreatePaymentSubscriptionRequest
import com.velrilix.android.data.cloud.request.VerifyPaymentOrderRequest
import com.velrilix.android.data.cloud.response.CreateLinkedAccountResponse
import com.velrilix.android.data.cloud.response.CreatePaymentOrderResponse
import com.velrilix.android.data.cloud.service.PaymentWebService
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/**
 * As a singleton, every injector shares one paymentState, so concurrent payments would overwrite
 * each other's progress.
 */
@Singleton
class PaymentRepository @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val paymentWebService: PaymentWebService
) {
    companion object {
        const val PAYMENT_FAILED_MESSAGE = "Payment Failed"
    }

    /**
     * Null means no payment is in progress; each method replaces the whole value rather than
     * mutating it.
     */
    val paymentState = MutableStateFlow<PaymentState?>(null)

    /**
     * Publishes OrderCreationStarted before the network call, then either OrderCreationCompleted
     * or OrderCreationFailed, and returns the service result unchanged whichever state was chosen.
     */
    suspend fun startOrder(
        amount: String,
        studentId: String,
        teacherId: String
    ): LocalResult<CreatePaymentOrderResponse> {
        return withContext(dispatchers.default) {
            paymentState.value = PaymentState.OrderCreationStarted(amount, "")
            val paymentOrderResult =
                paymentWebService.startOrder(CreatePaymentOrderRequest(amount, studentId, teacherId))
            // A Success whose orderId or receiptId is null or empty still counts as failed, e.g.
            // orderId "abc" with receiptId "" publishes OrderCreationFailed.
            if (paymentOrderResult is LocalResult.Success && paymentOrderResult.data.orderId?.isNotEmpty() == true && paymentOrderResult.data.receiptId?.isNotEmpty() == true) {
                paymentState.value = PaymentState.OrderCreationCompleted(
                    amount,
                    paymentOrderResult.data.orderId,
                    paymentOrderResult.data.receiptId
                )
            } else {
                paymentState.value = PaymentState.OrderCreationFailed(amount)
            }
            // Callers still receive the raw result, so they can see a Success even when the state
            // says OrderCreationFailed.
            return@withContext paymentOrderResult
        }
    }

    /**
     * The amount is not part of the request; it only labels the published states. The success
     * check and state handling match startOrder.
     */
    suspend fun startSubscription(
        amount: String,
        classId: String,
        studentId: String,
        teacherId: String
    ): LocalResult<CreatePaymentOrderResponse> {
        return withContext(dispatchers.default) {
            paymentState.value = PaymentState.OrderCreationStarted(amount, "")
            val paymentOrderResult = paymentWebService.startSubscription(
                CreatePaymentSubscriptionRequest(
                    classId,
                    studentId,
                    teacherId
                )
            )
            if (paymentOrderResult is LocalResult.Success && paymentOrderResult.data.orderId?.isNotEmpty() == true && paymentOrderResult.data.receiptId?.isNotEmpty() == true) {
                paymentState.value = PaymentState.OrderCreationCompleted(
                    amount,
                    paymentOrderResult.data.orderId,
                    paymentOrderResult.data.receiptId
                )
            } else {
                paymentState.value = PaymentState.OrderCreationFailed(amount)
            }
            return@withContext paymentOrderResult
        }
    }


    /**
     * Clearing the state means a later verifyPayment finds no PaymentStarted and reports
     * PAYMENT_FAILED_MESSAGE without calling the service.
     */
    suspend fun paymentFailed() {
        paymentState.value = null
    }

    suspend fun verifyPayment(paymentId: String, signature: String, orderId: String?) {
        withContext(dispatchers.io) {
            // The receipt id can only come from the PaymentStarted state, so startPayment must
            // have run first.
            val receiptId = if (paymentState.value is PaymentState.PaymentStarted) {
                (paymentState.value as PaymentState.PaymentStarted).receiptId
            } else {
                // Reported with a null receipt id, which is the only path that leaves receiptId
                // null.
                paymentState.value = PaymentState.PaymentVerificationCompleted(
                    null,
                    paymentId,
                    PAYMENT_FAILED_MESSAGE
                )
                return@withContext
            }
            paymentState.value = PaymentState.PaymentVerificationStarted(
                orderId,
                receiptId,
                paymentId,
                signature
            )

            // Without an order id the payment belongs to a subscription
            val verificationResult = if (orderId == null) {
                paymentWebService.verifyPaymentSubscription(
                    VerifyPaymentOrderRequest(
                        paymentId = paymentId,
                        signature = signature,
                        receiptId = receiptId
                    )
                )
            } else {
                paymentWebService.verifyPaymentOrder(
                    VerifyPaymentOrderRequest(
                        paymentId = paymentId,
                        signature = signature,
                        receiptId = receiptId
                    )
                )
            }
            // The message is the service's success flag as text, e.g. "true" or "false"; any
            // non-Success result gives PAYMENT_FAILED_MESSAGE instead.
            if (verificationResult is LocalResult.Success) {
                paymentState.value = PaymentState.PaymentVerificationCompleted(
                    receiptId,
                    paymentId,
                    verificationResult.data.success.toString()
                )
            } else {
                paymentState.value =
                    PaymentState.PaymentVerificationCompleted(
                        receiptId,
                        paymentId,
                        PAYMENT_FAILED_MESSAGE
                    )
            }
        }
    }

    /**
     * Builds the checkout options and publishes them in PaymentStarted along with the receipt id
     * that verifyPayment will later need; nothing is sent over the network here.
     */
    fun startPayment(amount: String, orderId: String?, subscriptionId: String?, receiptId: String) {
        try {
            val options = JSONObject()
            options.put("name", "Velrilix Paid Class")
            options.put("description", "Demoing Charges")
            // org.json stores "theme.color" as one flat key with a dot in its name, not as a
            // nested object.
            options.put("theme.color", "#3399cc")
            options.put("currency", "INR")
            // Either id may be absent; if both are non-null, both keys are written.
            if (orderId != null) {
                options.put("order_id", orderId)
            }
            if (subscriptionId != null) {
                options.put("subscription_id", subscriptionId)
            }
            // The amount goes in as the given string, without any parsing or unit conversion.
            options.put("amount", amount)
            val retryObj = JSONObject()
            retryObj.put("enabled", true)
            retryObj.put("max_count", 4)
            options.put("retry", retryObj)
            paymentState.value = PaymentState.PaymentStarted(
                amount,
                orderId,
                subscriptionId,
                receiptId,
                options
            )
        } catch (e: Exception) {
            // If building the JSON throws, the state keeps its previous value and the exception is
            // only printed.
            e.printStackTrace()
        }
    }

    suspend fun createLinkedAccount(
        street1: String,
        street2: String,
        city: String,
        state: String,
        countryCode: String,
        postalCode: String,
        pan: String,
        accountNumber: String,
        ifscCode: String,
        beneficiaryName: String,
        email: String
    ): LocalResult<CreateLinkedAccountResponse> {
        return withContext(dispatchers.default) {
            // The request takes email first, so the argument order differs from this method's
            // parameter order.
            paymentWebService.createLinkedAccount(
                CreateLinkedAccountRequest(
                    email,
                    street1,
                    street2,
                    city,
                    state,
                    countryCode,
                    postalCode,
                    pan,
                    accountNumber,
                    ifscCode,
                    beneficiaryName
                )
            )
        }
    }

    sealed class PaymentState {
        /**
         * In the shown code orderId is always the empty string here, because no id exists before
         * the service replies.
         */
        data class OrderCreationStarted(val amount: String, val orderId: String) : PaymentState()
        data class OrderCreationCompleted(
            val amount: String,
            val orderId: String,
            val receiptId: String
        ) : PaymentState()

        data class OrderCreationFailed(val amount: String) : PaymentState()
        data class PaymentStarted(
            val amount: String,
            val orderId: String?,
            val subscriptionId: String?,
            val receiptId: String,
            val options: JSONObject
        ) : PaymentState()

        data class PaymentVerificationStarted(
            val orderId: String?,
            val receiptId: String,
            val paymentId: String,
            val signature: String
        ) : PaymentState()

        data class PaymentVerificationCompleted(
            val receiptId: String?,
            val paymentId: String,
            val message: String
        ) : PaymentState()
    }
}
