// Stand-in for the app's backend, for local runs and tests: small JSON and time helpers.
package backendstub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date

/** Converts plain Kotlin values to JSON; nulls become JsonNull (and are dropped from objects by [obj]). */
fun toJson(v: Any?): JsonElement? = when (v) {
    null -> null
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is OffsetDateTime -> JsonPrimitive(isoTime(v))
    is Date -> JsonPrimitive(appDate(v))
    is Map<*, *> -> JsonObject().also { o -> v.forEach { (k, x) -> toJson(x)?.let { o.add(k.toString(), it) } } }
    is Iterable<*> -> JsonArray().also { a -> v.forEach { a.add(toJson(it) ?: JsonNull.INSTANCE) } }
    is Array<*> -> JsonArray().also { a -> v.forEach { a.add(toJson(it) ?: JsonNull.INSTANCE) } }
    else -> JsonPrimitive(v.toString())
}

/** A JSON object from pairs; null values are left out (the app's Gson reads a missing key as null). */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject {
    val o = JsonObject()
    for ((k, v) in pairs) toJson(v)?.let { o.add(k, it) }
    return o
}

fun arr(items: Iterable<Any?>): JsonArray = toJson(items) as JsonArray

fun JsonObject.str(key: String): String? {
    val e = get(key) ?: return null
    if (e.isJsonNull) return null
    return if (e.isJsonPrimitive) e.asString else e.toString()
}

fun JsonObject.strReq(key: String): String =
    str(key)?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "Missing field '$key'")

fun JsonObject.int(key: String): Int? {
    val e = get(key) ?: return null
    if (e.isJsonNull) return null
    return try { e.asDouble.toInt() } catch (x: Exception) { throw HttpError(400, "Field '$key' must be a number") }
}

fun JsonObject.bool(key: String): Boolean? {
    val e = get(key) ?: return null
    if (e.isJsonNull) return null
    return try { e.asBoolean } catch (x: Exception) { throw HttpError(400, "Field '$key' must be a boolean") }
}

fun JsonObject.arr(key: String): JsonArray? = get(key)?.takeIf { it.isJsonArray }?.asJsonArray

fun JsonObject.objOrNull(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject

fun JsonObject.strList(key: String): List<String>? =
    arr(key)?.mapNotNull { if (it.isJsonNull) null else if (it.isJsonPrimitive) it.asString else it.toString() }

fun nowTime(): OffsetDateTime = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MILLIS)

/** OffsetDateTime fields: the app's adapter reads ISO_OFFSET_DATE_TIME. */
fun isoTime(t: OffsetDateTime): String = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(t)

/** java.util.Date fields: the app's Gson uses "yyyy-MM-dd'T'HH:mm:ss" in the device's zone (same machine here). */
fun appDate(d: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(d)

/** Reads a time the app sent (OffsetDateTime.toString(), ISO with offset, or epoch millis). */
fun parseTime(raw: String, field: String): OffsetDateTime {
    val s = raw.trim()
    s.toLongOrNull()?.let { return OffsetDateTime.ofInstant(java.time.Instant.ofEpochMilli(it), ZoneId.systemDefault()) }
    for (candidate in listOf(s, s.replace(' ', '+'))) {
        try { return OffsetDateTime.parse(candidate, DateTimeFormatter.ISO_OFFSET_DATE_TIME) } catch (_: Exception) {}
        try { return java.time.ZonedDateTime.parse(candidate).toOffsetDateTime() } catch (_: Exception) {}
    }
    throw HttpError(400, "'$field' is not a date-time with offset: $raw")
}

val GRADES = listOf("Sixth", "Seventh", "Eighth", "Ninth", "Tenth")

fun checkGrade(g: String?, field: String = "grade"): String {
    if (g == null || g !in GRADES) throw HttpError(400, "'$field' must be one of $GRADES")
    return g
}
