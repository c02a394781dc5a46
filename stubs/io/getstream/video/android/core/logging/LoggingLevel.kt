// Stand-in for the Stream Video SDK's LoggingLevel: only holds the priority the app passes to
// StreamVideoBuilder; the stand-in client writes no logs.
package io.getstream.video.android.core.logging

import io.getstream.log.Priority

data class LoggingLevel(val priority: Priority)
