/*
 * Declares the Retrofit POST calls for payments: creating one-time orders and subscriptions,
 * verifying either kind, and creating a linked account. Each path is passed in through @Url,
 * normally from PaymentEndpoints.
 */
package com.velrilix.android.data.cloud.api

import com.velrilix.android.data.cloud.request.CreateLinkedAccountRequest
import com.velrilix.android.data.cloud.request.CreatePaymentOrderRequest
import com.velrilix.android.data.cloud.request.CreatePaymentSubscriptionRequest
import com.velrilix.android.data.cloud.request.VerifyPaymentOrderRequest
import com.velrilix.android.data.cloud.response.CreateLinkedAccountResponse
import com.velrilix.android.data.cloud.response.CreatePaymentOrderResponse
import com.velrilix.android.data.cloud.response.SuccessResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface PaymentApi {

    @POST
    fun createOrder(
        @Url endpoint: String,
        @Body body: CreatePaymentOrderRequest
    ): Call<CreatePaymentOrderResponse>

    /**
     * Creating a subscription returns the same CreatePaymentOrderResponse type as creating an
     * order.
     */
    @POST
    fun createSubscription(
        @Url endpoint: String,
        @Body body: CreatePaymentSubscriptionRequest
    ): Call<CreatePaymentOrderResponse>

    @POST
    fun verifyPayment(
        @Url endpoint: String,
        @Body body: VerifyPaymentOrderRequest
    ): Call<SuccessResponse>

    /**
     * Verifying a subscription sends the same VerifyPaymentOrderRequest body as verifying an
     * order, so only the path passed in tells the two apart.
     */
    @POST
    fun verifySubscription(
        @Url endpoint: String,
        @Body body: VerifyPaymentOrderRequest
    ): Call<SuccessResponse>

    @POST
    fun createLinkedAccount(
        @Url endpoint: String,
        @Body body: CreateLinkedAccountRequest
    ): Call<CreateLinkedAccountResponse>
}
