/*
 * Contract for objects that expose their fields as a key-value map.
 */
package com.velrilix.android.data.model

import com.google.firebase.database.Exclude

interface FirebaseRealtimeDatabaseObject {

    @Exclude
    fun toMap(): Map<String, Any?>
}
