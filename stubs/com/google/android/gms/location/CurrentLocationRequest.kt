// Stand-in for com.google.android.gms.location.CurrentLocationRequest (play-services-location is
// a client of Google Play services, which no machine here has): the request's granularity.
package com.google.android.gms.location

class CurrentLocationRequest private constructor(val granularity: Int) {

    class Builder {
        private var granularity = Granularity.GRANULARITY_PERMISSION_LEVEL

        fun setGranularity(granularity: Int): Builder = apply { this.granularity = granularity }

        fun build(): CurrentLocationRequest = CurrentLocationRequest(granularity)
    }
}
