/*
 * Describes the current state of a call (its participants, start time, participant count and pins)
 * and converts it to and from protobuf. Participants and pins are repeated fields stored as
 * immutable lists, while started_at and participant_count are optional and left out of the
 * encoding when null. The companion ADAPTER hands each nested message to that type's own ADAPTER,
 * so the bytes for Participant, ParticipantCount and Pin are encoded, decoded and redacted there.
 * Tags that aren't recognised are kept in unknownFields and written back after the known fields.
 */
package stream.video.sfu.models

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.WireField.Label.REPEATED
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import java.time.Instant
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Information about the current state of the call (participants, etc.)
 */
class CallState(
    participants: List<Participant> = emptyList(),
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
        label = OMIT_IDENTITY,
        jsonName = "startedAt",
    )
    val started_at: Instant? = null,
    @field:WireField(
        tag = 3,
        adapter = "stream.video.sfu.models.ParticipantCount#ADAPTER",
        label = OMIT_IDENTITY,
        jsonName = "participantCount",
    )
    val participant_count: ParticipantCount? = null,
    pins: List<Pin> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CallState, Nothing>(ADAPTER, unknownFields) {
    /**
     * Tag 1 is repeated, so each participant is written as its own tag-1 record in list order.
     */
    @field:WireField(
        tag = 1,
        adapter = "stream.video.sfu.models.Participant#ADAPTER",
        label = REPEATED,
    )
    /**
     * The list is kept as an immutable copy made from the argument, so changing the caller's list
     * afterwards doesn't alter this message.
     */
    val participants: List<Participant> = immutableCopyOf("participants", participants)

    /**
     * Tag 4 follows the same repeated layout as participants, one record per pin.
     */
    @field:WireField(
        tag = 4,
        adapter = "stream.video.sfu.models.Pin#ADAPTER",
        label = REPEATED,
    )
    val pins: List<Pin> = immutableCopyOf("pins", pins)

    /**
     * Kotlin code can't call this. New values come from copy, and the method only throws
     * AssertionError.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * List comparison is order-sensitive, so the same participants in a different order make the
     * states unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CallState) return false
        if (unknownFields != other.unknownFields) return false
        if (participants != other.participants) return false
        if (started_at != other.started_at) return false
        if (participant_count != other.participant_count) return false
        if (pins != other.pins) return false
        return true
    }

    /**
     * Kotlin's nullable hashCode gives 0 for a null started_at or participant_count, so absent
     * optional fields still feed a fixed value into the 37-multiplier chain.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + participants.hashCode()
            result = result * 37 + started_at.hashCode()
            result = result * 37 + participant_count.hashCode()
            result = result * 37 + pins.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Empty lists and null fields are left out, so a default instance prints as CallState{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (participants.isNotEmpty()) result += """participants=$participants"""
        if (started_at != null) result += """started_at=$started_at"""
        if (participant_count != null) result += """participant_count=$participant_count"""
        if (pins.isNotEmpty()) result += """pins=$pins"""
        return result.joinToString(prefix = "CallState{", separator = ", ", postfix = "}")
    }

    /**
     * Lists passed here go back through the constructor and are copied again into immutable lists.
     */
    fun copy(
        participants: List<Participant> = this.participants,
        started_at: Instant? = this.started_at,
        participant_count: ParticipantCount? = this.participant_count,
        pins: List<Pin> = this.pins,
        unknownFields: ByteString = this.unknownFields,
    ): CallState = CallState(participants, started_at, participant_count, pins, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CallState> = object : ProtoAdapter<CallState>(
            FieldEncoding.LENGTH_DELIMITED,
            CallState::class,
            "type.googleapis.com/stream.video.sfu.models.CallState",
            PROTO_3,
            null,
            "video/sfu/models/models.proto"
        ) {
            // A repeated adapter returns 0 for an empty list, so participants and pins need no
            // emptiness check, whereas the nullable fields are skipped explicitly. The total must
            // match what encode writes.
            override fun encodedSize(value: CallState): Int {
                var size = value.unknownFields.size
                size += Participant.ADAPTER.asRepeated().encodedSizeWithTag(1, value.participants)
                if (value.started_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(2, value.started_at)
                if (value.participant_count != null) size += ParticipantCount.ADAPTER.encodedSizeWithTag(3, value.participant_count)
                size += Pin.ADAPTER.asRepeated().encodedSizeWithTag(4, value.pins)
                return size
            }

            // Fields are written in tag order 1 to 4, and the unknown bytes always come last.
            override fun encode(writer: ProtoWriter, value: CallState) {
                Participant.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.participants)
                if (value.started_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 2, value.started_at)
                if (value.participant_count != null) ParticipantCount.ADAPTER.encodeWithTag(writer, 3, value.participant_count)
                Pin.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.pins)
                writer.writeBytes(value.unknownFields)
            }

            // The steps run in reverse because this writer builds its output from the end
            // backward, which yields the same final order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: CallState) {
                writer.writeBytes(value.unknownFields)
                Pin.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.pins)
                if (value.participant_count != null) ParticipantCount.ADAPTER.encodeWithTag(writer, 3, value.participant_count)
                if (value.started_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 2, value.started_at)
                Participant.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.participants)
            }

            // Repeated tags append to growing lists in the order they arrive.
            override fun decode(reader: ProtoReader): CallState {
                val participants = mutableListOf<Participant>()
                var started_at: Instant? = null
                var participant_count: ParticipantCount? = null
                val pins = mutableListOf<Pin>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> participants.add(Participant.ADAPTER.decode(reader))
                        2 -> started_at = ProtoAdapter.INSTANT.decode(reader)
                        // A second tag-3 record replaces the earlier count; the two are not
                        // merged.
                        3 -> participant_count = ParticipantCount.ADAPTER.decode(reader)
                        4 -> pins.add(Pin.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The constructor copies these mutable lists, so the decoder's lists don't escape
                // into the returned message.
                return CallState(
                    participants = participants,
                    started_at = started_at,
                    participant_count = participant_count,
                    pins = pins,
                    unknownFields = unknownFields
                )
            }

            // Redaction recurses into every nested value through its own adapter: each participant
            // and pin, the count, and the start time if present. It also drops the unknown bytes,
            // which can't be inspected for sensitive content.
            override fun redact(value: CallState): CallState = value.copy(
                participants = value.participants.redactElements(Participant.ADAPTER),
                started_at = value.started_at?.let(ProtoAdapter.INSTANT::redact),
                participant_count = value.participant_count?.let(ParticipantCount.ADAPTER::redact),
                pins = value.pins.redactElements(Pin.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        // Serialization uses a fixed version of zero for this message.
        private const val serialVersionUID: Long = 0L
    }
}
