// Stand-in for com.google.firebase.auth.PhoneAuthProvider (firebase-auth is not served here).
// Instead of sending an SMS, verifyPhoneNumber makes a random six-digit code, writes it to the log
// (android.util.Log and System.out) and to PhoneAuthProvider.lastCodeSent, then calls onCodeSent
// on the main thread. A malformed number fails through onVerificationFailed.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.FirebaseException
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class PhoneAuthProvider private constructor() {

    abstract class OnVerificationStateChangedCallbacks {
        /**
         * This stub never calls it, unlike Firebase, which calls it on instant verification or
         * automatic SMS retrieval.
         */
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(e: FirebaseException)
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
    }

    /** Handed to onCodeSent as the real one is; it carries nothing here. */
    class ForceResendingToken internal constructor()

    internal class Pending(val phoneNumber: String, val code: String)

    companion object {
        private const val TAG = "FirebaseAuth"
        private val e164 = Regex("^\\+[1-9][0-9]{6,14}$")
        private val random = SecureRandom()
        private val pending = ConcurrentHashMap<String, Pending>()

        /** The last code "sent" by verifyPhoneNumber, for tests (it is otherwise only logged). */
        @JvmStatic
        @Volatile
        var lastCodeSent: String? = null
            private set

        @JvmStatic
        fun verifyPhoneNumber(options: PhoneAuthOptions) {
            val number = options.phoneNumber
            val callbacks = options.callbacks
            if (!e164.matches(number)) {
                val error = FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER",
                    "The format of the phone number provided is incorrect: \"$number\"."
                )
                onMainThread { callbacks.onVerificationFailed(error) }
                return
            }
            val code = String.format("%06d", random.nextInt(1_000_000))
            val verificationId = "verification-" + UUID.randomUUID()
            pending[verificationId] = Pending(number, code)
            lastCodeSent = code
            val message = "FirebaseAuth stand-in: code for $number is $code"
            println(message)
            try {
                Log.i(TAG, message)
            } catch (ignored: Throwable) {
                // android.util.Log only works under Robolectric or on a device
            }
            onMainThread { callbacks.onCodeSent(verificationId, ForceResendingToken()) }
        }

        @JvmStatic
        fun getCredential(verificationId: String, smsCode: String): PhoneAuthCredential =
            PhoneAuthCredential(verificationId, smsCode)

        internal fun pendingVerification(verificationId: String): Pending? = pending[verificationId]

        internal fun completeVerification(verificationId: String) {
            pending.remove(verificationId)
        }

        private fun onMainThread(block: () -> Unit) {
            val looper = Looper.getMainLooper()
            if (looper == null) block() else Handler(looper).post { block() }
        }
    }
}

/** Stand-in for com.google.firebase.auth.PhoneAuthCredential: a verification id and a code. */
class PhoneAuthCredential internal constructor(
    internal val verificationId: String,
    internal val smsCode: String,
) {
    override fun toString(): String = "PhoneAuthCredential(verificationId=$verificationId)"
}
