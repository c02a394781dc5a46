package com.velrilix.android.data.cloud

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.velrilix.android.data.cloud.response.CloudResponse
import com.velrilix.android.data.utils.LocalResult
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

/**
 * Converts any object to the target type by a JSON round trip through the given Gson, so field
 * names and adapters apply as on the wire. Any serialization or parsing exception becomes an Error
 * instead of escaping.
 */
inline fun <T> parseNetworkResponse(gson: Gson, response: Any?, clazz: Class<T>): LocalResult<T> {
    return try {
        val json = gson.toJson(response)
        val instance = gson.fromJson(json, clazz)
        LocalResult.Success(instance)
    } catch (exception: Exception) {
        LocalResult.Error(exception)
    }
}

/**
 * Maps a successful cloud result to its app model and passes an error through with the same
 * throwable.
 */
inline fun <reified CLOUD : CloudResponse<LOCAL>, reified LOCAL> LocalResult<CLOUD>.toAppModel() : LocalResult<LOCAL> {
    return when(this) {
        is LocalResult.Success -> LocalResult.Success(data = this.data.toAppModel())
        is LocalResult.Error -> LocalResult.Error(throwable = this.throwable)
    }
}

/**
 * Null values are skipped, so the key keeps any earlier value or stays absent.
 */
fun HashMap<String, Any>.addToHashMapIfNotNull(key: String, value: Any?) {
    if (value != null) {
        this[key] = value
    }
}

/**
 * Reads and writes OffsetDateTime as an ISO offset date-time string, with JSON null both ways.
 */
fun offsetDateTimeTypeAdapter(): TypeAdapter<OffsetDateTime?> {
    return object : TypeAdapter<OffsetDateTime?>() {
        val formatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

        override fun write(out: JsonWriter, date: OffsetDateTime?) {
            if (date != null) {
                out.value(formatter.format(date))
            } else {
                out.nullValue()
            }
        }

        override fun read(json: JsonReader): OffsetDateTime? {
            if (json.peek() == JsonToken.NULL) {
                json.nextNull()
                return null
            } else {
                var value = json.nextString() ?: return null
                //First Workaround
                if (value.endsWith("+0000")) {
                    value = "${value.substring(0, value.length - 5)}Z"
                }

                // The string read above is parsed on its own; the next token is left for the caller
                return OffsetDateTime.parse(
                    value,
                    formatter
                )
            }
        }
    }
}
/**
 * The contract tells the compiler the block runs exactly once, so callers can assign vals inside
 * it.
 */
@Suppress("EXPERIMENTAL_IS_NOT_ENABLED")
@OptIn(ExperimentalContracts::class)
inline fun <R> runLocalCatching(block: () -> R): LocalResult<R> {
    contract {
        callsInPlace(block, InvocationKind.EXACTLY_ONCE)
    }
    return try {
        LocalResult.Success(block())
    } catch (e: Throwable) {
        LocalResult.Error(e)
    }
}
