// Stand-in for com.google.android.gms.location.Granularity (play-services-location is a client of
// Google Play services, which no machine here has): the granularity values, as the library has them.
package com.google.android.gms.location

object Granularity {
    const val GRANULARITY_PERMISSION_LEVEL = 0
    const val GRANULARITY_COARSE = 1
    const val GRANULARITY_FINE = 2
}
