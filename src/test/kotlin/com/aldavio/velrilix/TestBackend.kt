package com.aldavio.velrilix

import androidx.test.core.app.ApplicationProvider
import backendstub.BackendServer
import com.aldavio.velrilix.injection.WidgetEntryPoint
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import androidx.datastore.preferences.core.edit
import com.velrilix.android.data.manager.settingsDataStore
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking

/**
 * Starts the backend stand-in on a free loopback port and points the app at it, as a user would
 * through the Admin screen's environment setting, before any screen builds its network clients.
 */
object TestBackend {
    fun start(): BackendServer {
        // Robolectric's JVM has no default uncaught-exception handler for Crashlytics to hand on to
        // (without one it ends the process): print, as Android's own handler logs before it stops the app
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("uncaught in ${thread.name}: $e") }
        }
        // Robolectric starts no content providers: Firebase is initialised as its provider does on a device
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        // A second initializeApp for the default app throws, so it is skipped once any app exists.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        // Port 0 lets the system pick a free port.
        val server = BackendServer.start(0)
        // Signs out so no user from an earlier test in this JVM is still signed in.
        FirebaseAuth.getInstance().signOut()
        FirebaseFunctions.baseUrl = server.baseUrl
        // the settings store outlives a test in this JVM: start each from a fresh install's settings
        runBlocking {
            context.settingsDataStore.edit { it.clear() }
            // Set after the clear, which would otherwise wipe the environment URL too.
            entryPoint().settingsManager().updateEnvironmentUrl(server.baseUrl)
        }
        return server
    }

    fun entryPoint(): WidgetEntryPoint =
        EntryPoints.get(ApplicationProvider.getApplicationContext<MainApplication>(), WidgetEntryPoint::class.java)
}
