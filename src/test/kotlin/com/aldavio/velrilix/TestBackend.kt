package com.aldavio.velrilix

import androidx.test.core.app.ApplicationProvider
import backendstub.BackendServer
import com.aldavio.velrilix.injection.WidgetEntryPoint
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking

/**
 * Starts the backend stand-in on a free loopback port and points the app at it, as a user would
 * through the Admin screen's environment setting, before any screen builds its network clients.
 */
object TestBackend {
    fun start(): BackendServer {
        // Robolectric starts no content providers: Firebase is initialised as its provider does on a device
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        val server = BackendServer.start(0)
        FirebaseAuth.getInstance().signOut()
        FirebaseFunctions.baseUrl = server.baseUrl
        runBlocking { entryPoint().settingsManager().updateEnvironmentUrl(server.baseUrl) }
        return server
    }

    fun entryPoint(): WidgetEntryPoint =
        EntryPoints.get(ApplicationProvider.getApplicationContext<MainApplication>(), WidgetEntryPoint::class.java)
}
