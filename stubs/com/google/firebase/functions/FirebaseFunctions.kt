// Stand-in for com.google.firebase.functions.FirebaseFunctions (firebase-functions is not served
// here). Instead of calling Cloud Functions, a callable POSTs {"data": ...} to the backend
// stand-in server at <baseUrl>functions/<name>, with the signed-in user's
// "Authorization: Bearer <token>" and "requestId: <uid>" headers, like the app's Retrofit client.
package com.google.firebase.functions

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class FirebaseFunctions private constructor() {

    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(name)

    companion object {
        private val instance = FirebaseFunctions()

        /** Where the backend stand-in listens; tests set it to their server's address. */
        @JvmStatic
        @Volatile
        var baseUrl: String = "http://localhost:5201/"

        internal val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(70, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
        }

        internal val executor: ExecutorService = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "FirebaseFunctions-stand-in").apply { isDaemon = true }
        }

        @JvmStatic
        fun getInstance(): FirebaseFunctions = instance
    }
}
