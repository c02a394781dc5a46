// Stand-ins for com.google.firebase.database.ValueEventListener, DatabaseError and
// DatabaseException (firebase-database is not served here).
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

/** The in-memory store never cancels a listener; kept for the listener signature. */
class DatabaseError internal constructor(private val code: Int, private val message: String) {
    fun toException(): DatabaseException = DatabaseException("Firebase Database error ($code): $message")

    override fun toString(): String = "DatabaseError: $message"
}

class DatabaseException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
