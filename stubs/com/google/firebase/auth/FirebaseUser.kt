// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth is not served here).
// A user of the in-memory FirebaseAuth stand-in: its ID token is "stub-token:<uid>", which the
// backend stand-in reads instead of verifying a signed JWT.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class FirebaseUser internal constructor(
    val uid: String,
    private val auth: FirebaseAuth,
) {
    @Volatile
    private var deleted = false

    /** The token does not expire here, so forceRefresh gives the same token. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> =
        if (deleted) Tasks.forException(FirebaseException("ERROR_USER_NOT_FOUND: the user was deleted."))
        else Tasks.forResult(GetTokenResult("stub-token:$uid"))

    /** Deletes the account and signs it out; signing the same number in again recreates it. */
    fun delete(): Task<Void> {
        // This stub deletes at once and returns a finished task, unlike Firebase, whose delete
        // runs over the network.
        deleted = true
        auth.userDeleted(this)
        return Tasks.forResult(null)
    }

    override fun toString(): String = "FirebaseUser(uid=$uid)"
}

/** Stand-in for com.google.firebase.auth.GetTokenResult: holds the stand-in ID token. */
class GetTokenResult internal constructor(val token: String?)

/** Stand-in for com.google.firebase.auth.AuthResult: the user a sign-in produced. */
class AuthResult internal constructor(val user: FirebaseUser?)
