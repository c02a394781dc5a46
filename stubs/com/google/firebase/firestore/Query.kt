// Stand-ins for com.google.firebase.firestore.Query and CollectionReference (firebase-firestore is
// not served here). A query is an immutable description (filters, order, cursor, limit) that
// FirestoreStore runs over the in-memory documents of one collection.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class Query internal constructor(internal val spec: QuerySpec) {

    fun whereEqualTo(field: String, value: Any?): Query =
        Query(spec.copy(equalTo = spec.equalTo + (field to FirestoreStore.plain(value))))

    /** Documents whose array [field] holds [value]. */
    fun whereArrayContains(field: String, value: Any): Query =
        Query(spec.copy(arrayContains = spec.arrayContains + (field to FirestoreStore.plain(value))))

    /** Ascending unless told otherwise; documents without the field are left out, as in Firestore. */
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        Query(spec.copy(orderBy = spec.orderBy + field, descending = spec.descending + (direction == Direction.DESCENDING)))

    fun limit(limit: Long): Query {
        require(limit > 0) { "Invalid Query. Query limit ($limit) is invalid. Limit must be positive." }
        return Query(spec.copy(limit = limit))
    }

    /** Starts after the documents whose orderBy values are at or before these values. */
    fun startAfter(vararg fieldValues: Any?): Query {
        require(fieldValues.size <= spec.orderBy.size) {
            "Too many arguments provided to startAfter(). The number of arguments must be less " +
                "than or equal to the number of orderBy() clauses."
        }
        return Query(spec.copy(startAfter = fieldValues.map { FirestoreStore.plain(it) }))
    }

    /** The current result, once. */
    fun get(): Task<QuerySnapshot> = Tasks.forResult(FirestoreStore.query(spec))

    enum class Direction { ASCENDING, DESCENDING }

    /** Called with the current result on the main looper, then again whenever it changes. */
    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        FirestoreStore.addListener(spec, listener)
}

class CollectionReference internal constructor(private val path: String) : Query(QuerySpec(path)) {

    fun document(documentPath: String): DocumentReference {
        val id = FirestoreStore.normalize(documentPath)
        // Real Firestore also takes a nested path naming a document in a subcollection here. This
        // stub rejects any slash.
        require(id.isNotEmpty() && !id.contains('/')) { "Invalid document id: \"$documentPath\"" }
        return DocumentReference(path, id)
    }

    /** Stores [data] under a new random id. */
    fun add(data: Any): Task<DocumentReference> {
        val ref = DocumentReference(path, FirestoreStore.newId())
        FirestoreStore.set(path, ref.id, FirestoreStore.documentData(data))
        return Tasks.forResult(ref)
    }
}

internal data class QuerySpec(
    val collection: String,
    val equalTo: List<Pair<String, Any?>> = emptyList(),
    val orderBy: List<String> = emptyList(),
    val descending: List<Boolean> = emptyList(),
    val arrayContains: List<Pair<String, Any?>> = emptyList(),
    val startAfter: List<Any?>? = null,
    val limit: Long? = null,
)
