// Stand-in for the Stream Video SDK's Call. No media or signalling: join() puts the local user in
// the call as its only participant, leave() disconnects, and the camera and microphone are flags
// (the camera also has a front/back direction that flip() switches).
package io.getstream.video.android.core

import io.getstream.result.Result
import io.getstream.video.android.model.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class Call internal constructor(
    internal val type: String,
    internal val id: String,
    internal val user: User,
) {
    val state = CallState()
    val camera = CameraManager(this)
    val microphone = MicrophoneManager()

    internal var createOptions: CreateCallOptions? = null

    /** Joins at once with the local user as the only participant; always succeeds. */
    suspend fun join(create: Boolean, createOptions: CreateCallOptions?): Result<Call> {
        if (create) this.createOptions = createOptions
        // All four states are set without suspending, so a StateFlow collector may see only
        // Connected, unlike the SDK, where they arrive over time.
        state.connectionFlow.value = RealtimeConnection.InProgress
        val me = ParticipantState(user.id, ParticipantState.Video(user.id, camera.isEnabled.value))
        state.meFlow.value = me
        state.participantsFlow.value = listOf(me)
        state.connectionFlow.value = RealtimeConnection.Joined(id)
        state.connectionFlow.value = RealtimeConnection.Connected
        return Result.Success(this)
    }

    fun leave() {
        state.participantsFlow.value = emptyList()
        state.meFlow.value = null
        state.connectionFlow.value = RealtimeConnection.Disconnected
    }
}

class CallState internal constructor() {
    internal val connectionFlow = MutableStateFlow<RealtimeConnection>(RealtimeConnection.PreJoin)
    internal val meFlow = MutableStateFlow<ParticipantState?>(null)
    internal val participantsFlow = MutableStateFlow<List<ParticipantState>>(emptyList())

    val connection: StateFlow<RealtimeConnection> = connectionFlow
    val me: StateFlow<ParticipantState?> = meFlow
    val participants: StateFlow<List<ParticipantState>> = participantsFlow

    /** Everyone but the local user: always empty here, as no one else can join a stand-in call. */
    val remoteParticipants: StateFlow<List<ParticipantState>> = MutableStateFlow(emptyList())
}

enum class CameraDirection { Front, Back }

class CameraManager internal constructor(private val call: Call) {
    private val enabledFlow = MutableStateFlow(false)
    private val directionFlow = MutableStateFlow(CameraDirection.Front)
    val isEnabled: StateFlow<Boolean> = enabledFlow
    val direction: StateFlow<CameraDirection> = directionFlow

    /** Turns the camera flag on or off; the local participant's video follows it. */
    fun setEnabled(enabled: Boolean) {
        enabledFlow.value = enabled
        call.state.me.value?.let { me ->
            me.videoFlow.value = ParticipantState.Video(me.userId, enabled)
        }
    }

    fun flip() {
        directionFlow.value =
            if (directionFlow.value == CameraDirection.Front) CameraDirection.Back else CameraDirection.Front
    }
}

class MicrophoneManager internal constructor() {
    private val enabledFlow = MutableStateFlow(false)
    val isEnabled: StateFlow<Boolean> = enabledFlow

    fun setEnabled(enabled: Boolean) {
        enabledFlow.value = enabled
    }
}
