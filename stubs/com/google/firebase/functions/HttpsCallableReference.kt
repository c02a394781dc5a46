// Stand-ins for com.google.firebase.functions.HttpsCallableReference and HttpsCallableResult
// (firebase-functions is not served here). call() runs the HTTP request on a background thread
// and completes the Task with the answer's "result" (or "data") field as Maps, Lists, Strings,
// numbers and Booleans; an HTTP error or a failed request fails the Task with FirebaseException.
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The call runs on a shared daemon thread pool and reads the answer's "result" field, falling back
 * to "data". Failures come back as a plain FirebaseException with an HTTP or INTERNAL message, not
 * as the FirebaseFunctionsException with an error code that the real client gives.
 */
class HttpsCallableReference internal constructor(private val name: String) {

    fun call(data: Any?): Task<HttpsCallableResult> {
        val source = TaskCompletionSource<HttpsCallableResult>()
        FirebaseFunctions.executor.execute {
            try {
                source.setResult(HttpsCallableResult(post(data)))
            } catch (e: FirebaseException) {
                source.setException(e)
            } catch (e: Exception) {
                source.setException(FirebaseException("INTERNAL: call to $name failed: ${e.message}", e))
            }
        }
        return source.task
    }

    private fun post(data: Any?): Any? {
        val base = FirebaseFunctions.baseUrl.let { if (it.endsWith("/")) it else "$it/" }
        val body = JsonObject().apply { add("data", gson.toJsonTree(data)) }
        val request = Request.Builder()
            .url(base + "functions/" + name)
            .post(gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType()))
        FirebaseAuth.getInstance().currentUser?.let { user ->
            val tokenTask = user.getIdToken(false)
            if (!tokenTask.isComplete) Tasks.await(tokenTask, 20, TimeUnit.SECONDS)
            val token = tokenTask.result.token
            request.header("Authorization", "Bearer $token").header("requestId", user.uid)
        }
        FirebaseFunctions.client.newCall(request.build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            val json = try {
                JsonParser.parseString(text)
            } catch (e: Exception) {
                null
            }
            if (!response.isSuccessful) {
                val error = (json as? JsonObject)?.get("error")
                val message = when {
                    error is JsonObject && error.has("message") -> error.get("message").asString
                    error != null && error.isJsonPrimitive -> error.asString
                    else -> text.ifEmpty { response.message }
                }
                throw FirebaseException("HTTP ${response.code} from function $name: $message")
            }
            val answer = json as? JsonObject
                ?: throw FirebaseException("INTERNAL: response of function $name is not a JSON object")
            val result = answer.get("result") ?: answer.get("data")
                ?: throw FirebaseException("INTERNAL: response of function $name is missing its result field")
            return toPlain(result)
        }
    }

    private fun toPlain(element: JsonElement): Any? = when {
        element.isJsonNull -> null
        element.isJsonArray -> element.asJsonArray.map { toPlain(it) }
        element.isJsonObject -> LinkedHashMap<String, Any?>().also { map ->
            element.asJsonObject.entrySet().forEach { (k, v) -> map[k] = toPlain(v) }
        }
        element.asJsonPrimitive.isBoolean -> element.asBoolean
        element.asJsonPrimitive.isNumber -> {
            val n = element.asBigDecimal
            if (n.scale() <= 0 || n.stripTrailingZeros().scale() <= 0) {
                val l = n.toLong()
                if (l in Int.MIN_VALUE..Int.MAX_VALUE) l.toInt() else l
            } else n.toDouble()
        }
        else -> element.asString
    }

    private companion object {
        val gson = Gson()
    }
}

class HttpsCallableResult internal constructor(val data: Any?)
