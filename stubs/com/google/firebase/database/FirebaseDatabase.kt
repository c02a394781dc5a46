// Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database is not served
// here). Instead of a synced cloud database it is one in-memory JSON tree shared by every
// instance in the JVM (DatabaseStore); listeners are called on the main looper.
package com.google.firebase.database

class FirebaseDatabase private constructor() {

    fun getReference(path: String): DatabaseReference = DatabaseReference(DatabaseStore.parsePath(path))

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}
