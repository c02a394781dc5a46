// Stand-in for the Stream Video SDK's RealtimeConnection (connection state of a call). Same states
// the app checks; the stand-in Call moves PreJoin -> InProgress -> Joined -> Connected on join()
// and to Disconnected on leave().
package io.getstream.video.android.core

sealed class RealtimeConnection {
    data object PreJoin : RealtimeConnection()
    data object InProgress : RealtimeConnection()
    class Joined(val callId: String) : RealtimeConnection()
    data object Connected : RealtimeConnection()
    data object Reconnecting : RealtimeConnection()
    data object Migrating : RealtimeConnection()
    data class Failed(val error: Any) : RealtimeConnection()
    data object Disconnected : RealtimeConnection()
}
