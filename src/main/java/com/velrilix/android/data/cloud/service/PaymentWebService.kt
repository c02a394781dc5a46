/*
 * Wraps the payment HTTP calls for orders, subscriptions, their verification and linked accounts
 * as suspend functions that return a LocalResult instead of throwing. Each method passes the path
 * from PaymentEndpoints and the request body to the matching PaymentApi call, then suspends on the
 * Retrofit Call with awaitResponse. A present body becomes Success, while a missing body or any
 * thrown Exception becomes Error. The methods share no state and can be called in any order.
 */
package com.velrilix.android.data.cloud.service

import com.velrilix.android.data.cloud.api.PaymentApi
import com.velrilix.android.data.cloud.api.PaymentEndpoints
import com.velrilix.android.data.cloud.request.CreateLinkedAccountRequest
import com.velrilix.android.data.cloud.request.CreatePaymentOrderRequest
import com.velrilix.android.data.cloud.request.CreatePaymentSubscriptionRequest
import com.velrilix.android.data.cloud.request.VerifyPaymentOrderRequest
import com.velrilix.android.data.cloud.response.CreateLinkedAccountResponse
import com.velrilix.android.data.cloud.response.CreatePaymentOrderResponse
import com.velrilix.android.data.cloud.response.SuccessResponse
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import retrofit2.awaitResponse

class PaymentWebService @Inject constructor(
   private val dispatchers: LocalDispatchers,
   private val paymentApi: PaymentApi,
   private val paymentEndpoints: PaymentEndpoints
) {

   suspend fun startOrder(createPaymentOrderRequest: CreatePaymentOrderRequest): LocalResult<CreatePaymentOrderResponse> {
      return try {
         // awaitResponse suspends without blocking the calling thread. Retrofit's body() is null
         // for non-2xx responses as well as for empty ones, so an HTTP error status surfaces as
         // the "Null Response" Error rather than as an exception.
         val response = paymentApi.createOrder(paymentEndpoints.createOrder, createPaymentOrderRequest)
            .awaitResponse()
            .body() ?: return LocalResult.Error(Exception("Null Response"))
         LocalResult.Success(response)
      } catch (e: Exception) {
         // Network, parsing and other Exceptions from the call are wrapped here, so the caller
         // branches on the result type instead of catching.
         LocalResult.Error(e)
      }
   }

   /**
    * This has the same flow as startOrder but uses the subscription endpoint, and the reply is
    * parsed into the same CreatePaymentOrderResponse type.
    */
   suspend fun startSubscription(createPaymentOrderRequest: CreatePaymentSubscriptionRequest): LocalResult<CreatePaymentOrderResponse> {
      return try {
         val response = paymentApi.createSubscription(
            paymentEndpoints.createSubscription,
            createPaymentOrderRequest
         ).awaitResponse()
            .body() ?: return LocalResult.Error(Exception("Null Response"))
         LocalResult.Success(response)
      } catch (e: Exception) {
         LocalResult.Error(e)
      }
   }

   /**
    * Verifying an order and verifying a subscription share the request and SuccessResponse types
    * and differ only in the endpoint and the API method.
    */
   suspend fun verifyPaymentOrder(verifyPaymentOrderRequest: VerifyPaymentOrderRequest): LocalResult<SuccessResponse> {
      return try {
         val response = paymentApi.verifyPayment(
            paymentEndpoints.verifyPaymentOrder,
            verifyPaymentOrderRequest
         ).awaitResponse()
            .body() ?: return LocalResult.Error(Exception("Null Response"))
         LocalResult.Success(response)
      } catch (e: Exception) {
         LocalResult.Error(e)
      }
   }

   suspend fun verifyPaymentSubscription(verifyPaymentOrderRequest: VerifyPaymentOrderRequest): LocalResult<SuccessResponse> {
      return try {
         val response = paymentApi.verifySubscription(
            paymentEndpoints.verifyPaymentSubscription,
            verifyPaymentOrderRequest
         ).awaitResponse()
            .body() ?: return LocalResult.Error(Exception("Null Response"))
         LocalResult.Success(response)
      } catch (e: Exception) {
         LocalResult.Error(e)
      }
   }

   /**
    * This has the same flow again, returning the linked-account response unchanged.
    */
   suspend fun createLinkedAccount(createLinkedAccountRequest: CreateLinkedAccountRequest): LocalResult<CreateLinkedAccountResponse> {
      return try {
         val response = paymentApi.createLinkedAccount(
            paymentEndpoints.createLinkedAccount,
            createLinkedAccountRequest
         ).awaitResponse()
            .body() ?: return LocalResult.Error(Exception("Null Response"))
         LocalResult.Success(response)
      } catch (e: Exception) {
         LocalResult.Error(e)
      }
   }

}
