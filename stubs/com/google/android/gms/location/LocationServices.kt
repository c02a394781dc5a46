// Stand-in for com.google.android.gms.location.LocationServices (play-services-location asks
// Google Play services for locations, and no machine here has them). Only what the app calls:
// the fused location provider client, which answers from the platform's LocationManager.
package com.google.android.gms.location

import android.content.Context

object LocationServices {

    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context.applicationContext)
}
