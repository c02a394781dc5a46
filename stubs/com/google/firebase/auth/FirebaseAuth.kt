// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not served here).
// Instead of Google's sign-in service it keeps one signed-in user in memory for the whole JVM:
// a phone credential whose code matches the one "sent" by PhoneAuthProvider signs that number in.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {

    @Volatile
    private var user: FirebaseUser? = null

    /** The signed-in user, or null when nobody is signed in. */
    val currentUser: FirebaseUser?
        get() = user

    /**
     * Signs in the phone number the credential's verification was started for, when its code is
     * the one that was sent; otherwise the task fails with FirebaseAuthInvalidCredentialsException.
     */
    fun signInWithCredential(credential: PhoneAuthCredential): Task<AuthResult> {
        val pending = PhoneAuthProvider.pendingVerification(credential.verificationId)
            ?: return Tasks.forException(
                FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_ID",
                    "The verification ID used to create the phone auth credential is invalid."
                )
            )
        if (credential.smsCode != pending.code) {
            return Tasks.forException(
                FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid."
                )
            )
        }
        PhoneAuthProvider.completeVerification(credential.verificationId)
        val signedIn = FirebaseUser(uidForPhoneNumber(pending.phoneNumber), this)
        user = signedIn
        // The task is already complete in this stub, unlike Firebase, whose sign-in finishes later
        // over the network.
        return Tasks.forResult(AuthResult(signedIn))
    }

    fun signOut() {
        user = null
    }

    internal fun userDeleted(deleted: FirebaseUser) {
        synchronized(this) {
            if (user?.uid == deleted.uid) user = null
        }
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        /** The same number always gives the same user: "uid-" followed by its digits. */
        internal fun uidForPhoneNumber(phoneNumber: String): String =
            "uid-" + phoneNumber.filter { it.isDigit() }
    }
}
