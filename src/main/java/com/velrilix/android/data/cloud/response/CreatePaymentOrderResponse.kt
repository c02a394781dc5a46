/*
 * Payment-order result that serves as its own app model, so toAppModel returns the same instance
 * unchanged.
 */
package com.velrilix.android.data.cloud.response

data class CreatePaymentOrderResponse(
    val success: Boolean,
    val orderId: String?,
    val subscriptionId: String?,
    val message: String?,
    val receiptId: String?
) : CloudResponse<CreatePaymentOrderResponse>() {
    override fun toAppModel(): CreatePaymentOrderResponse {
        return this
    }
}
