// Stand-in for the Stream Video SDK's StreamVideoBuilder. build() makes the local stand-in client
// (see StreamVideo.kt) and installs it as the current one; the API key, edge network and token are
// accepted and not used, since no service is contacted.
package io.getstream.video.android.core

import android.content.Context
import io.getstream.log.Priority
import io.getstream.video.android.core.logging.LoggingLevel
import io.getstream.video.android.model.User

class StreamVideoBuilder(
    context: Context,
    apiKey: String,
    geo: GEO,
    private val user: User,
    token: String,
    private val loggingLevel: LoggingLevel = LoggingLevel(Priority.ERROR),
) {
    fun build(): StreamVideo = StreamVideo(user, loggingLevel).also { StreamVideo.current = it }
}
