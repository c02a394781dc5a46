// Stand-in for com.google.firebase.firestore.DocumentReference (firebase-firestore is not served
// here): one document of the in-memory store. Writes apply at once and their Tasks are complete.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(private val collection: String, val id: String) {

    fun get(): Task<DocumentSnapshot> =
        Tasks.forResult(DocumentSnapshot(id, FirestoreStore.get(collection, id)))

    /** Replaces the whole document with [data] (a Map or an object mapped like the real client). */
    fun set(data: Any): Task<Void> {
        FirestoreStore.set(collection, id, FirestoreStore.documentData(data))
        return Tasks.forResult(null)
    }

    fun delete(): Task<Void> {
        FirestoreStore.set(collection, id, null)
        return Tasks.forResult(null)
    }

    override fun equals(other: Any?): Boolean =
        other is DocumentReference && other.collection == collection && other.id == id

    override fun hashCode(): Int = 31 * collection.hashCode() + id.hashCode()

    override fun toString(): String = "DocumentReference($collection/$id)"
}
