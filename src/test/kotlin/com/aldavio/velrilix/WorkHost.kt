package com.aldavio.velrilix

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Makes Robolectric host WorkManager as a device does, so the work the app schedules runs in this
 * process (call before the app starts, in each test). Three gaps of the host, none of the app:
 * - Robolectric leaves the application's process name (ApplicationInfo.processName) unset, which a
 *   device's package manager sets to the package name, so WorkManager's in-process scheduler takes
 *   this for a secondary process and ignores every request ("Ignoring schedule request in a
 *   secondary process").
 * - Robolectric's default network is neither connected nor validated, so the workers' CONNECTED constraint is never met.
 * - WorkManager keeps its instance in a static field, which a device's new process starts empty but
 *   Robolectric's reused sandbox hands to the next test: that instance would build workers from the
 *   last test's application (its Hilt graph, its backend address).
 */
fun runScheduledWorkAsOnDevice() {
    val context = ApplicationProvider.getApplicationContext<Context>()
    // Both are set so the process name agrees whether it is read from applicationInfo or from
    // Robolectric's Application.getProcessName().
    context.applicationInfo.processName = context.packageName
    ShadowApplication.setProcessName(context.packageName)

    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(manager).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
    )
    // INTERNET and VALIDATED together describe the connected, validated network a device reports.
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)

    // Clears any test delegate first, so the static instance below is the only one left to drop.
    WorkManagerImpl.setDelegate(null)
    // This private field is reached by name, so renaming it inside WorkManager makes this throw
    // NoSuchFieldException.
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
}
