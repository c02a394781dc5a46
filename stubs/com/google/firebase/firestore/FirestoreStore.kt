// Part of the firebase-firestore stand-in (the library is not served here): the documents of every
// collection, kept in memory for the whole JVM, the query runner and the snapshot listeners.
// Stored documents are plain maps (see StandInMapper) that are never changed after they are
// stored, so snapshots stay as they were.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.firebase.Timestamp
import com.google.firebase.database.StandInMapper
import java.security.SecureRandom
import java.util.Collections
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps each collection as an id-sorted TreeMap behind one lock. Every write re-runs the query of
 * each active listener on that collection, and the listener is told only when the result list
 * differs from the last one it got.
 */
internal object FirestoreStore {

    private class Registration(val spec: QuerySpec, val listener: EventListener<QuerySnapshot>) : ListenerRegistration {
        @Volatile
        var active = true
        var last: List<Pair<String, Map<String, Any?>>>? = null

        override fun remove() {
            active = false
            registrations.remove(this)
        }
    }

    private val lock = Any()
    private val collections = HashMap<String, TreeMap<String, Map<String, Any?>>>()
    private val registrations = CopyOnWriteArrayList<Registration>()
    private val random = SecureRandom()
    private const val ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

    fun normalize(path: String): String = path.split('/').filter { it.isNotEmpty() }.joinToString("/")

    fun newId(): String = String(CharArray(20) { ID_CHARS[random.nextInt(ID_CHARS.length)] })

    fun plain(value: Any?): Any? = StandInMapper.toPlain(value, StandInMapper.Flavor.FIRESTORE)

    @Suppress("UNCHECKED_CAST")
    fun documentData(data: Any): Map<String, Any?> {
        val p = plain(data) as? Map<String, Any?>
            ?: throw IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was of type: ${data.javaClass.name}")
        return Collections.unmodifiableMap(p)
    }

    fun get(collection: String, id: String): Map<String, Any?>? = synchronized(lock) { collections[collection]?.get(id) }

    /** Stores or (with null) deletes a document, then tells the listeners whose result changed. */
    fun set(collection: String, id: String, data: Map<String, Any?>?) {
        synchronized(lock) {
            val docs = collections.getOrPut(collection) { TreeMap() }
            if (data == null) docs.remove(id) else docs[id] = data
            for (reg in registrations) {
                if (reg.active && reg.spec.collection == collection) deliverIfChanged(reg)
            }
        }
    }

    fun addListener(spec: QuerySpec, listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val reg = Registration(spec, listener)
        synchronized(lock) {
            registrations.add(reg)
            deliverIfChanged(reg)
        }
        return reg
    }

    fun query(spec: QuerySpec): QuerySnapshot = synchronized(lock) { snapshotOf(run(spec)) }

    private fun snapshotOf(result: List<Pair<String, Map<String, Any?>>>) =
        QuerySnapshot(result.map { (id, data) -> DocumentSnapshot(id, data) })

    private fun deliverIfChanged(reg: Registration) {
        val result = run(reg.spec)
        if (result == reg.last) return
        reg.last = result
        val snapshot = snapshotOf(result)
        val call = { if (reg.active) reg.listener.onEvent(snapshot, null) }
        val looper = Looper.getMainLooper()
        // Listeners are called on the main looper, as the real client does by default. Without a
        // main looper (a plain JVM) the listener runs at once, still inside the store's lock.
        if (looper == null) call() else Handler(looper).post { call() }
    }

    private fun run(spec: QuerySpec): List<Pair<String, Map<String, Any?>>> {
        var docs = (collections[spec.collection] ?: emptyMap<String, Map<String, Any?>>()).entries
            .map { it.key to it.value }
            .filter { (_, data) ->
                spec.equalTo.all { (field, value) -> has(data, field) && compare(fieldOf(data, field), value) == 0 } &&
                    spec.arrayContains.all { (field, value) -> (fieldOf(data, field) as? List<*>)?.any { compare(it, value) == 0 } == true }
            }
        if (spec.orderBy.isNotEmpty()) {
            // Documents with equal orderBy values stay in ascending id order even after a
            // descending orderBy. Firestore instead sorts them by id in the direction of the last
            // orderBy.
            docs = docs.filter { (_, data) -> spec.orderBy.all { has(data, it) } }
                .sortedWith { a, b -> compareOrder(spec.orderBy.map { f -> fieldOf(a.second, f) }, b.second, spec) }
        }
        spec.startAfter?.let { cursor ->
            docs = docs.filter { (_, data) ->
                val values = spec.orderBy.take(cursor.size).map { fieldOf(data, it) }
                compareLists(values, cursor, spec.descending) > 0
            }
        }
        spec.limit?.let { docs = docs.take(it.toInt()) }
        return docs
    }

    private fun compareOrder(aValues: List<Any?>, b: Map<String, Any?>, spec: QuerySpec): Int =
        compareLists(aValues, spec.orderBy.map { fieldOf(b, it) }, spec.descending)

    private fun compareLists(a: List<Any?>, b: List<Any?>, descending: List<Boolean> = emptyList()): Int {
        for (i in 0 until minOf(a.size, b.size)) {
            val c = compare(a[i], b[i]) * (if (descending.getOrElse(i) { false }) -1 else 1)
            if (c != 0) return c
        }
        return a.size.compareTo(b.size)
    }

    private fun has(data: Map<String, Any?>, field: String): Boolean {
        var node: Any? = data
        for (key in field.split('.')) {
            val map = node as? Map<*, *> ?: return false
            if (!map.containsKey(key)) return false
            node = map[key]
        }
        return true
    }

    private fun fieldOf(data: Map<String, Any?>, field: String): Any? {
        var node: Any? = data
        for (key in field.split('.')) node = (node as? Map<*, *>)?.get(key)
        return node
    }

    /** Firestore's order of types: null, booleans, numbers, timestamps, strings, others, arrays, maps. */
    private fun rank(v: Any?): Int = when (v) {
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is Timestamp, is Date -> 3
        is String -> 4
        is List<*> -> 6
        is Map<*, *> -> 7
        else -> 5
    }

    private fun compare(a: Any?, b: Any?): Int {
        val ra = rank(a)
        val rb = rank(b)
        if (ra != rb) return ra.compareTo(rb)
        // Maps are ordered by their toString() text, and NaN sorts above every number. Firestore
        // instead compares maps key by key and puts NaN before all other numbers.
        return when (a) {
            null -> 0
            is Boolean -> a.compareTo(b as Boolean)
            is Number -> {
                b as Number
                if ((a is Long || a is Int) && (b is Long || b is Int)) a.toLong().compareTo(b.toLong())
                else a.toDouble().compareTo(b.toDouble())
            }
            is Timestamp, is Date -> timestamp(a).compareTo(timestamp(b))
            is String -> a.compareTo(b as String)
            is List<*> -> compareLists(a, b as List<*>)
            is Map<*, *> -> a.toString().compareTo(b.toString())
            else -> if (a is Comparable<*> && a.javaClass == b!!.javaClass) {
                @Suppress("UNCHECKED_CAST")
                (a as Comparable<Any>).compareTo(b)
            } else a.toString().compareTo(b.toString())
        }
    }

    private fun timestamp(v: Any?): Timestamp = if (v is Date) Timestamp(v) else v as Timestamp
}
