// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (play-services-location
// is a client of Google Play services, which no machine here has). getCurrentLocation asks the
// platform's LocationManager for one current fix: the GPS provider when fine location is granted
// (or fine granularity is asked for), else the network provider. The Task gets that location, or
// null when none comes (the platform gives up after its timeout), or the SecurityException when
// no location permission is granted.
package com.google.android.gms.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class FusedLocationProviderClient internal constructor(private val context: Context) {

    fun getCurrentLocation(request: CurrentLocationRequest, cancellationToken: CancellationToken?): Task<Location> {
        val source = TaskCompletionSource<Location>()
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fineGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        val provider = when (request.granularity) {
            Granularity.GRANULARITY_FINE -> LocationManager.GPS_PROVIDER
            Granularity.GRANULARITY_COARSE -> LocationManager.NETWORK_PROVIDER
            else -> if (fineGranted) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
        }
        val signal = CancellationSignal()
        cancellationToken?.onCanceledRequested { signal.cancel() }
        try {
            LocationManagerCompat.getCurrentLocation(manager, provider, signal, ContextCompat.getMainExecutor(context)) {
                source.trySetResult(it)
            }
        } catch (e: SecurityException) {
            source.trySetException(e)
        }
        return source.task
    }
}
