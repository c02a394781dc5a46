// Stand-in for com.google.firebase.auth.PhoneAuthOptions (firebase-auth is not served here).
// Holds what PhoneAuthProvider.verifyPhoneNumber needs: the number, the callbacks and the rest.
package com.google.firebase.auth

import android.app.Activity
import java.util.concurrent.TimeUnit

class PhoneAuthOptions private constructor(
    internal val auth: FirebaseAuth,
    internal val phoneNumber: String,
    internal val timeoutMillis: Long,
    internal val activity: Activity?,
    internal val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks,
) {

    class Builder internal constructor(private val auth: FirebaseAuth) {
        private var phoneNumber: String? = null
        private var timeoutMillis: Long = 0L
        private var activity: Activity? = null
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null

        fun setPhoneNumber(phoneNumber: String): Builder = apply { this.phoneNumber = phoneNumber }

        /**
         * Unlike the real builder, which accepts only 0 to 120 seconds here and whose build()
         * fails when no timeout was set, this setter takes any value and build() falls back to 0.
         */
        fun setTimeout(timeout: Long, unit: TimeUnit): Builder = apply {
            timeoutMillis = unit.toMillis(timeout)
        }

        fun setActivity(activity: Activity): Builder = apply { this.activity = activity }

        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks): Builder =
            apply { this.callbacks = callbacks }

        fun build(): PhoneAuthOptions = PhoneAuthOptions(
            auth,
            requireNotNull(phoneNumber) { "You must specify a phone number." },
            timeoutMillis,
            activity,
            requireNotNull(callbacks) { "You must specify callbacks on your PhoneAuthOptions." },
        )
    }

    companion object {
        @JvmStatic
        fun newBuilder(auth: FirebaseAuth): Builder = Builder(auth)
    }
}
