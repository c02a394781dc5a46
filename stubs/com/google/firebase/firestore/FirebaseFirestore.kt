// Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore is not served
// here). Instead of a cloud document store it keeps documents in memory, shared by every instance
// in the JVM (FirestoreStore); snapshot listeners are called on the main looper.
package com.google.firebase.firestore

class FirebaseFirestore private constructor() {

    /**
     * Any path is accepted here. Real Firestore throws for a path with an even number of segments.
     */
    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(FirestoreStore.normalize(collectionPath))

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}
