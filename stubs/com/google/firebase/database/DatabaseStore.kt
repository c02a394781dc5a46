// Part of the firebase-database stand-in (the library is not served here): the one in-memory tree
// shared by every FirebaseDatabase in the JVM, and the value listeners on it.
// Nodes are never changed in place: a write copies the maps along its path, so a snapshot handed
// to a listener stays as it was.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList

internal object DatabaseStore {

    private class Registration(val path: List<String>, val listener: ValueEventListener, var last: Any?) {
        @Volatile
        var active = true
    }

    private val lock = Any()
    private var root: Any? = null
    private val registrations = CopyOnWriteArrayList<Registration>()
    private val invalidKeyChars = charArrayOf('.', '#', '$', '[', ']')

    /** Integer keys first (numerically), then the other keys as strings, as Firebase orders them. */
    private val keyOrder = Comparator<String> { a, b ->
        val ia = a.toIntOrNull()?.takeIf { a == it.toString() }
        val ib = b.toIntOrNull()?.takeIf { b == it.toString() }
        when {
            ia != null && ib != null -> ia.compareTo(ib)
            ia != null -> -1
            ib != null -> 1
            else -> a.compareTo(b)
        }
    }

    fun parsePath(path: String): List<String> {
        val segments = path.split('/').filter { it.isNotEmpty() }
        segments.forEach { checkKey(it, path) }
        return segments
    }

    private fun checkKey(key: String, context: String) {
        if (key.isEmpty() || key.any { it in invalidKeyChars || it.code < 32 || it.code == 127 }) {
            throw DatabaseException(
                "Invalid Firebase Database path or key: \"$context\". Keys must be non-empty and " +
                    "not contain '.', '#', '$', '[', or ']'"
            )
        }
    }

    fun set(path: List<String>, plain: Any?) = update(listOf(path to plain))

    fun update(writes: List<Pair<List<String>, Any?>>) {
        val nodes = writes.map { (path, plain) -> path to toNode(plain, path.joinToString("/")) }
        synchronized(lock) {
            // Writes are applied in list order, so when one path lies under another the later
            // write wins. The real updateChildren rejects an update in which one path is an
            // ancestor of another.
            for ((path, node) in nodes) root = setAt(root, path, 0, node)
            for (reg in registrations) {
                if (!reg.active || writes.none { (path, _) -> related(path, reg.path) }) continue
                val now = nodeAt(reg.path)
                if (now != reg.last) {
                    reg.last = now
                    deliver(reg, now)
                }
            }
        }
    }

    fun addListener(path: List<String>, listener: ValueEventListener) {
        synchronized(lock) {
            val reg = Registration(path, listener, nodeAt(path))
            registrations.add(reg)
            deliver(reg, reg.last)
        }
    }

    fun removeListener(path: List<String>, listener: ValueEventListener) {
        for (reg in registrations) {
            if (reg.listener === listener && reg.path == path) {
                reg.active = false
                registrations.remove(reg)
            }
        }
    }

    /** Plain value as the app reads it: maps whose keys are mostly 0..n come back as lists. */
    fun toValue(node: Any?): Any? {
        if (node !is Map<*, *>) return node
        val indexes = node.keys.map { (it as String).toIntOrNull()?.takeIf { i -> i >= 0 && it == i.toString() } }
        if (indexes.all { it != null }) {
            val max = indexes.maxOf { it!! }
            if (max < 2 * node.size) {
                val list = ArrayList<Any?>(List(max + 1) { null })
                node.forEach { (k, v) -> list[(k as String).toInt()] = toValue(v) }
                return list
            }
        }
        val out = LinkedHashMap<String, Any?>()
        node.forEach { (k, v) -> out[k as String] = toValue(v) }
        return out
    }

    private fun deliver(reg: Registration, node: Any?) {
        val snapshot = DataSnapshot(reg.path.lastOrNull(), node)
        val call = { if (reg.active) reg.listener.onDataChange(snapshot) }
        val looper = Looper.getMainLooper()
        if (looper == null) call() else Handler(looper).post { call() }
    }

    private fun related(a: List<String>, b: List<String>): Boolean {
        val n = minOf(a.size, b.size)
        return a.subList(0, n) == b.subList(0, n)
    }

    private fun nodeAt(path: List<String>): Any? {
        var node = root
        for (key in path) node = (node as? Map<*, *>)?.get(key) ?: return null
        return node
    }

    private fun setAt(node: Any?, path: List<String>, i: Int, value: Any?): Any? {
        if (i == path.size) return value
        val copy = TreeMap<String, Any>(keyOrder)
        if (node is Map<*, *>) @Suppress("UNCHECKED_CAST") copy.putAll(node as Map<String, Any>)
        val child = setAt(copy[path[i]], path, i + 1, value)
        if (child == null) copy.remove(path[i]) else copy[path[i]] = child
        return copy.ifEmpty { null }
    }

    /** Stored form: sorted maps without null or empty children; lists become index-keyed maps. */
    private fun toNode(plain: Any?, context: String): Any? = when (plain) {
        null -> null
        is Map<*, *> -> {
            val map = TreeMap<String, Any>(keyOrder)
            plain.forEach { (k, v) ->
                val key = k.toString()
                checkKey(key, "$context/$key")
                toNode(v, "$context/$key")?.let { map[key] = it }
            }
            map.ifEmpty { null }
        }
        is List<*> -> toNode(plain.withIndex().associate { (i, v) -> i.toString() to v }, context)
        else -> plain
    }
}
