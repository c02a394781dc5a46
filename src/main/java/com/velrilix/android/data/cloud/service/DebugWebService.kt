/*
 * Declares no methods; it only receives a Firebase Functions client, the dispatchers and a Gson
 * instance through injection.
 */
package com.velrilix.android.data.cloud.service

import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.velrilix.android.data.utils.LocalDispatchers
import javax.inject.Inject

class DebugWebService @Inject constructor(
    private val firebaseFunctions: FirebaseFunctions,
    private val dispatchers: LocalDispatchers,
    private val gson: Gson
) {

}
