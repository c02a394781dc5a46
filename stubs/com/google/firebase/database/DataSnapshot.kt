// Stand-in for com.google.firebase.database.DataSnapshot (firebase-database is not served here):
// an immutable view of one node of the in-memory tree at the time of a change.
package com.google.firebase.database

class DataSnapshot internal constructor(
    val key: String?,
    private val node: Any?,
) {
    /**
     * The node as plain values: Map<String, Any>, List (for maps whose keys are mostly the
     * indexes 0..n), String, Long, Double or Boolean; null when nothing is stored here.
     */
    val value: Any?
        get() = DatabaseStore.toValue(node)

    /** The direct children in key order. */
    val children: Iterable<DataSnapshot>
        get() = (node as? Map<*, *>)?.entries?.map { DataSnapshot(it.key as String, it.value) } ?: emptyList()

    /** Maps the node into [valueType] (a class with a no-argument constructor), or null if empty. */
    fun <T> getValue(valueType: Class<T>): T? {
        val v = value ?: return null
        return try {
            @Suppress("UNCHECKED_CAST")
            StandInMapper.fromPlain(v, valueType) as T
        } catch (e: Exception) {
            throw DatabaseException(e.message ?: "Failed to convert value to ${valueType.name}", e)
        }
    }

    override fun toString(): String = "DataSnapshot { key = $key, value = $value }"
}
