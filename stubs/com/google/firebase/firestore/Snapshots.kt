// Stand-ins for com.google.firebase.firestore.DocumentSnapshot, QuerySnapshot, EventListener,
// ListenerRegistration and FirebaseFirestoreException (firebase-firestore is not served here).
package com.google.firebase.firestore

import com.google.firebase.FirebaseException
import com.google.firebase.database.StandInMapper

class DocumentSnapshot internal constructor(
    val id: String,
    private val fields: Map<String, Any?>?,
) {
    fun exists(): Boolean = fields != null

    /** The stored fields (dates as com.google.firebase.Timestamp), or null if there is no document. */
    val data: Map<String, Any?>?
        get() = fields

    /** Maps the document into [valueType] (a class with a no-argument constructor). */
    fun <T> toObject(valueType: Class<T>): T? {
        val f = fields ?: return null
        @Suppress("UNCHECKED_CAST")
        return StandInMapper.fromPlain(f, valueType) as T
    }

    override fun toString(): String = "DocumentSnapshot(id=$id, data=$fields)"
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

interface ListenerRegistration {
    fun remove()
}

/** The in-memory store never fails a listener; kept for the listener signature. */
class FirebaseFirestoreException(message: String) : FirebaseException(message)
