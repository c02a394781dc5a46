// Stand-in for the Stream Video SDK client (io.getstream.video.android.core.StreamVideo), which no
// reachable registry serves. It connects to no video service: it hands out local Call objects for
// its user and forgets them on logOut.
package io.getstream.video.android.core

import io.getstream.video.android.core.logging.LoggingLevel
import io.getstream.video.android.model.User

class StreamVideo internal constructor(
    internal val user: User,
    internal val loggingLevel: LoggingLevel,
) {
    internal val calls = mutableListOf<Call>()

    /** A new local call of this client's user; nothing is created on a server. */
    fun call(type: String, id: String): Call = Call(type, id, user).also { calls += it }

    /** Leaves every call this client handed out. */
    fun logOut() {
        calls.forEach { it.leave() }
        calls.clear()
    }

    companion object {
        @Volatile
        internal var current: StreamVideo? = null

        /** Logs out and drops the client the last build() installed, if any. */
        fun removeClient() {
            current?.logOut()
            current = null
        }
    }
}
