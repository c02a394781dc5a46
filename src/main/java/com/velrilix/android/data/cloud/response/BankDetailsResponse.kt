/*
 * Holds bank account, address and tax fields from the cloud, and serves directly as its own app
 * model.
 */
package com.velrilix.android.data.cloud.response

data class BankDetailsResponse(
    val userEmail: String,
    val accountNumber: String,
    val beneficiaryName: String,
    val ifscCode: String,
    val street1: String,
    val street2: String,
    val city: String,
    val countryCode: String,
    val postalCode: String,
    val state: String,
    val pan: String,
    val activationStatus: String
) : CloudResponse<BankDetailsResponse>() {
    /**
     * Returns this instance unchanged, so no copy is made.
     */
    override fun toAppModel(): BankDetailsResponse {
        return this
    }

}
