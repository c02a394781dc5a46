/*
 * Verification paths; add and update share the verifyUser path, told apart by POST versus PUT.
 */
package com.velrilix.android.data.cloud.api

open class VerificationEndpoints {

    val updateUserVerification = "api/v1/verification/verifyUser"
    val addToVerification   = "api/v1/verification/verifyUser"
    val getAllVerificationProfiles   = "api/v1/verification"
}
