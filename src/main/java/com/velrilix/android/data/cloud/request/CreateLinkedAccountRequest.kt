/*
 * Bundles the email, postal address, PAN and bank details (account number, IFSC, beneficiary name)
 * for creating a linked account.
 */
package com.velrilix.android.data.cloud.request

data class CreateLinkedAccountRequest (
    val email: String,
    val street1: String,
    val street2: String,
    val city: String,
    val state: String,
    val countryCode: String,
    val postalCode: String,
    val pan: String,
    val accountNumber: String,
    val ifsc: String,
    val beneficiaryName: String
)
