// Stand-in for the app's backend (the REST server the app reaches through Retrofit), for local
// runs and tests. It is not the real server: it keeps everything in memory, listens on loopback
// only, and answers from what the app (or an admin call) has stored.
//
// Start: `java -cp ... backendstub.BackendServerKt [port]` (default 5201), or in-process with
// `BackendServer.start(0)` (any free port; read `.port` / `.baseUrl`), then `.stop()`.
//
// Conventions: the caller is the `requestId` header (the Firebase uid); the `Authorization:
// Bearer <token>` header is not checked. Authenticated endpoints answer 401 without requestId.
// Errors are non-2xx with a JSON body {"success":false,"message":...}.
package backendstub

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A failed request: the HTTP status, a message, and optionally a body to send instead of the default. */
class HttpError(val status: Int, message: String, val body: JsonElement? = null) : RuntimeException(message)

/** A handler's answer when it needs a status other than 200. */
class Reply(val status: Int, val body: Any?)

/** One incoming request, already split into parts. */
class Req(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Headers,
    private val bodyText: String,
    val server: BackendServer,
) {
    /** The caller's uid from the requestId header, or null. */
    val uid: String? = headers.getFirst("requestId")?.trim()?.takeIf { it.isNotEmpty() }

    fun caller(): String = uid ?: throw HttpError(401, "Missing requestId header")

    /** A query parameter; blank counts as absent. */
    fun q(name: String): String? = query[name]?.takeIf { it.isNotBlank() }

    fun qReq(name: String): String = q(name) ?: throw HttpError(400, "Missing query parameter '$name'")

    fun qInt(name: String, default: Int): Int {
        val v = q(name) ?: return default
        return v.toDoubleOrNull()?.toInt() ?: throw HttpError(400, "Query parameter '$name' is not a number")
    }

    fun qBool(name: String): Boolean {
        return when (qReq(name).lowercase()) {
            "true" -> true
            "false" -> false
            else -> throw HttpError(400, "Query parameter '$name' must be true or false")
        }
    }

    val bodyElement: JsonElement by lazy {
        if (bodyText.isBlank()) JsonNull.INSTANCE
        else try {
            JsonParser.parseString(bodyText)
        } catch (e: Exception) {
            throw HttpError(400, "Body is not valid JSON")
        }
    }

    /** The JSON object body; 400 when there is none. */
    val body: JsonObject
        get() = bodyElement.takeIf { it.isJsonObject }?.asJsonObject ?: throw HttpError(400, "A JSON object body is required")
}

private class Route(val auth: Boolean, val handler: (Req) -> Any?)

class BackendServer private constructor() {
    val store = Store()
    private var http: HttpServer? = null
    private var executor: ExecutorService? = null
    private val routes = HashMap<String, Route>()
    private val functions = HashMap<String, (Req, JsonElement) -> Any?>()

    /** The bound port (meaningful once started). */
    var port: Int = 0
        private set

    /** Log one line per request to stderr. */
    var verbose: Boolean = false

    /** The URL the app should use as its base URL (the Admin route's Local preset is http://localhost:5201/). */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    internal fun route(method: String, path: String, auth: Boolean = true, handler: (Req) -> Any?) {
        routes["$method ${normalize(path)}"] = Route(auth, handler)
    }

    internal fun function(name: String, handler: (Req, JsonElement) -> Any?) {
        functions[name] = handler
    }

    /** Empties the store (same as POST /admin/reset). */
    fun reset() = synchronized(store) { store.clear() }

    fun stop() {
        http?.stop(0)
        http = null
        executor?.shutdownNow()
        executor = null
    }

    private fun bind(port: Int): BackendServer {
        registerUsers(this)
        registerClasses(this)
        registerContent(this)
        registerSessions(this)
        registerPayments(this)
        registerFunctions(this)
        registerAdmin(this)
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val pool = Executors.newFixedThreadPool(8) { r -> Thread(r, "backendstub-http").apply { isDaemon = true } }
        server.executor = pool
        server.createContext("/") { ex -> handle(ex) }
        server.start()
        http = server
        executor = pool
        this.port = server.address.port
        return this
    }

    private fun handle(ex: HttpExchange) {
        val method = ex.requestMethod.uppercase()
        val path = normalize(ex.requestURI.rawPath ?: "/")
        var status: Int
        var out: JsonElement?
        try {
            val bodyText = ex.requestBody.readBytes().toString(StandardCharsets.UTF_8)
            val req = Req(method, path, parseQuery(ex.requestURI.rawQuery), ex.requestHeaders, bodyText, this)
            if (path.startsWith("/functions/") && method == "POST") {
                val r = callFunction(req, path.removePrefix("/functions/"))
                status = r.first
                out = r.second
            } else {
                val route = routes["$method $path"]
                    ?: if (routes.keys.any { it.substringAfter(' ') == path }) throw HttpError(405, "Method $method not allowed on $path")
                    else throw HttpError(404, "No endpoint $method $path")
                if (route.auth) req.caller()
                val result = synchronized(store) { route.handler(req) }
                if (result is Reply) {
                    status = result.status
                    out = toJson(result.body)
                } else {
                    status = 200
                    out = toJson(result)
                }
            }
        } catch (e: HttpError) {
            status = e.status
            out = e.body ?: obj("success" to false, "message" to (e.message ?: "Error"))
        } catch (e: Exception) {
            e.printStackTrace()
            status = 500
            out = obj("success" to false, "message" to (e.toString()))
        }
        if (verbose) System.err.println("[backendstub] $method ${ex.requestURI} -> $status")
        val bytes = if (out == null || out.isJsonNull) ByteArray(0) else gson.toJson(out).toByteArray(StandardCharsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        if (bytes.isEmpty()) {
            ex.sendResponseHeaders(status, -1)
        } else {
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        ex.close()
    }

    /** Firebase callable protocol: {"data": ...} in, {"result": ...} out, {"error": {status, message}} on failure. */
    private fun callFunction(req: Req, name: String): Pair<Int, JsonElement> {
        return try {
            val fn = functions[name] ?: throw HttpError(404, "Function $name not found")
            req.caller()
            val data = req.bodyElement.takeIf { it.isJsonObject }?.asJsonObject?.get("data") ?: JsonNull.INSTANCE
            val result = synchronized(store) { fn(req, data) }
            200 to obj("result" to (toJson(result) ?: JsonNull.INSTANCE))
        } catch (e: HttpError) {
            val status = when (e.status) {
                400 -> "INVALID_ARGUMENT"
                401 -> "UNAUTHENTICATED"
                403 -> "PERMISSION_DENIED"
                404 -> "NOT_FOUND"
                409 -> "ALREADY_EXISTS"
                else -> "INTERNAL"
            }
            // Firebase's callable protocol sends HTTP 500 with INTERNAL. Here a status outside the
            // table above, such as 402, keeps its own HTTP code while the body says INTERNAL.
            e.status to obj("error" to obj("status" to status, "message" to (e.message ?: status)))
        }
    }

    companion object {
        internal val gson = GsonBuilder().disableHtmlEscaping().create()

        /** Starts a server with a fresh store on 127.0.0.1:[port] (0 = any free port). */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 5201): BackendServer = BackendServer().bind(port)

        private fun normalize(path: String): String {
            var p = if (path.startsWith("/")) path else "/$path"
            while (p.length > 1 && p.endsWith("/")) p = p.dropLast(1)
            return p
        }

        private fun parseQuery(raw: String?): Map<String, String> {
            if (raw.isNullOrEmpty()) return emptyMap()
            val map = LinkedHashMap<String, String>()
            for (part in raw.split('&')) {
                if (part.isEmpty()) continue
                val i = part.indexOf('=')
                val k = if (i < 0) part else part.substring(0, i)
                val v = if (i < 0) "" else part.substring(i + 1)
                map[URLDecoder.decode(k, StandardCharsets.UTF_8)] = URLDecoder.decode(v, StandardCharsets.UTF_8)
            }
            return map
        }
    }
}

/** Starts the stand-in on 127.0.0.1 (port from args[0], default 5201) and keeps running. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 5201
    val server = BackendServer.start(port)
    server.verbose = true
    System.err.println("[backendstub] backend stand-in listening on ${server.baseUrl}")
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    Thread.currentThread().join()
}
