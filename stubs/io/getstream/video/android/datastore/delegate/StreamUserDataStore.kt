// Stand-in for the Stream Video SDK's StreamUserDataStore (persisted user, token and API key).
// This one keeps the values in memory for the life of the process; nothing is written to disk.
package io.getstream.video.android.datastore.delegate

import android.content.Context
import io.getstream.video.android.model.User

class StreamUserDataStore private constructor() {
    @Volatile internal var apiKey: String? = null
        private set
    @Volatile internal var user: User? = null
        private set
    @Volatile internal var userToken: String? = null
        private set

    fun updateApiKey(apiKey: String) {
        this.apiKey = apiKey
    }

    fun updateUser(user: User) {
        this.user = user
    }

    fun updateUserToken(userToken: String) {
        this.userToken = userToken
    }

    companion object {
        @Volatile
        private var installed: StreamUserDataStore? = null

        /** Installs the store once; later calls return the same store. */
        @Synchronized
        fun install(context: Context): StreamUserDataStore =
            installed ?: StreamUserDataStore().also { installed = it }

        fun instance(): StreamUserDataStore =
            installed ?: error("StreamUserDataStore.install(context) was not called")
    }
}
