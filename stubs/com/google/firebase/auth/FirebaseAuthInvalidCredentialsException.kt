// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidCredentialsException (firebase-auth is
// not served here): the error of a malformed phone number or a wrong/unknown verification code.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

/**
 * This stub extends FirebaseException directly, so a catch of FirebaseAuthException misses it,
 * unlike Firebase, where it is a FirebaseAuthException.
 */
open class FirebaseAuthInvalidCredentialsException(
    val errorCode: String,
    message: String,
) : FirebaseException(message)
