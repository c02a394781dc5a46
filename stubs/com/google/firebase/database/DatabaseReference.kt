// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database is not served
// here): a path into the in-memory tree of DatabaseStore. Writes apply at once, their Tasks are
// already complete, and value listeners under the written path are told on the main looper.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DatabaseReference internal constructor(internal val path: List<String>) {

    /** The last path segment; null for the root. */
    val key: String?
        get() = path.lastOrNull()

    /** A child with a new unique key; keys made later sort after earlier ones. */
    fun push(): DatabaseReference = DatabaseReference(path + PushIds.next())

    /** Objects are stored as the real client does: maps, lists, strings, numbers, booleans. */
    fun setValue(value: Any?): Task<Void> {
        DatabaseStore.set(path, plain(value))
        // The task is already complete in this stub, unlike Firebase, where it completes once the
        // server accepts the write.
        return Tasks.forResult(null)
    }

    /** Each key is a path relative to this reference; a null value removes that child. */
    fun updateChildren(update: Map<String, Any?>): Task<Void> {
        val writes = update.entries.map { (relative, value) ->
            (path + DatabaseStore.parsePath(relative)) to plain(value)
        }
        DatabaseStore.update(writes)
        return Tasks.forResult(null)
    }

    fun removeValue(): Task<Void> {
        DatabaseStore.set(path, null)
        return Tasks.forResult(null)
    }

    /** Called once with the current value, then after every change under this path. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        DatabaseStore.addListener(path, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        DatabaseStore.removeListener(path, listener)
    }

    private fun plain(value: Any?): Any? = try {
        StandInMapper.toPlain(value, StandInMapper.Flavor.DATABASE)
    } catch (e: Exception) {
        throw DatabaseException("Failed to convert value of type ${value?.javaClass?.name}: ${e.message}", e)
    }

    override fun equals(other: Any?): Boolean = other is DatabaseReference && other.path == path

    override fun hashCode(): Int = path.hashCode()

    override fun toString(): String = "stand-in-database:/" + path.joinToString("/")
}
