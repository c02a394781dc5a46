/*
 * Represents a proto3 message that pairs a track type with a muted flag, and serializes it through
 * the companion ADAPTER, which is handed to Wire's Message base. The encoders skip any field that
 * holds its default (TRACK_TYPE_UNSPECIFIED or false), so a default instance encodes to nothing
 * but its retained unknown bytes. Decoding starts from those same defaults and overwrites them for
 * each tag it reads. Unknown tags and unrecognized enum numbers are kept in unknownFields, so they
 * survive a decode and re-encode and take part in equality and hashing.
 */
package stream.video.sfu.signal

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.DeprecationLevel
import okio.ByteString
import stream.video.sfu.models.TrackType

class TrackMuteState(
    @field:WireField(tag = 1, adapter = "stream.video.sfu.models.TrackType#ADAPTER", jsonName = "trackType", label = WireField.Label.OMIT_IDENTITY)
    public val track_type: TrackType = TrackType.TRACK_TYPE_UNSPECIFIED,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY)
    public val muted: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<TrackMuteState, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError; build instances with the constructor or with copy, and the
     * hidden deprecation keeps this out of reach from Kotlin.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TrackMuteState) return false
        // Retained unknown bytes count, so two messages with the same track_type and muted are
        // unequal when they carry different unknown fields.
        if (unknownFields != other.unknownFields) return false
        if (track_type != other.track_type) return false
        if (muted != other.muted) return false
        return true
    }

    public override fun hashCode(): Int {
        // The hash is cached in the base class field, where 0 means not yet computed; a message
        // whose real hash is 0 is therefore recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + track_type.hashCode()
            result = result * 37 + muted.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // unknownFields are left out of the text, so two unequal messages can print the same.
        result += """track_type=$track_type"""
        result += """muted=$muted"""
        return result.joinToString(prefix = "TrackMuteState{", separator = ", ", postfix = "}")
    }

    public fun copy(
        track_type: TrackType = this.track_type,
        muted: Boolean = this.muted,
        unknownFields: ByteString = this.unknownFields,
    ): TrackMuteState = TrackMuteState(track_type, muted, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<TrackMuteState> = object : ProtoAdapter<TrackMuteState>(
            FieldEncoding.LENGTH_DELIMITED, 
            TrackMuteState::class, 
            "type.googleapis.com/stream.video.sfu.signal.TrackMuteState", 
            Syntax.PROTO_3, 
            null, 
            "video/sfu/signal_rpc/signal.proto"
        ) {
            public override fun encodedSize(`value`: TrackMuteState): Int {
                var size = value.unknownFields.size
                // The size checks must match encode's conditions exactly, or a length prefix
                // computed from this size would disagree with the bytes written.
                if (value.track_type != TrackType.TRACK_TYPE_UNSPECIFIED) size += TrackType.ADAPTER.encodedSizeWithTag(1, value.track_type)
                if (value.muted != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.muted)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: TrackMuteState) {
                if (value.track_type != TrackType.TRACK_TYPE_UNSPECIFIED) TrackType.ADAPTER.encodeWithTag(writer, 1, value.track_type)
                if (value.muted != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.muted)
                writer.writeBytes(value.unknownFields)
            }

            // A ReverseProtoWriter fills its buffer back to front, so the steps run in reverse
            // (unknown bytes, then tag 2, then tag 1) to give the same byte order as the forward
            // encoder.
            public override fun encode(writer: ReverseProtoWriter, `value`: TrackMuteState) {
                writer.writeBytes(value.unknownFields)
                if (value.muted != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.muted)
                if (value.track_type != TrackType.TRACK_TYPE_UNSPECIFIED) TrackType.ADAPTER.encodeWithTag(writer, 1, value.track_type)
            }

            public override fun decode(reader: ProtoReader): TrackMuteState {
                var track_type: TrackType = TrackType.TRACK_TYPE_UNSPECIFIED
                var muted: Boolean = false
                // forEachTag reads fields until the message ends and returns the bytes gathered by
                // readUnknownField and addUnknownField; if a tag repeats, the later value replaces
                // the earlier.
                val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                    1 -> try {
                        track_type = TrackType.ADAPTER.decode(reader)
                    } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                        // An enum number that TrackType does not know leaves track_type at
                        // UNSPECIFIED and stores the raw number as a varint under tag 1; for
                        // example, 42 becomes unknown field 1 = 42, so re-encoding writes it back.
                        reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
                    }
                    2 -> muted = ProtoAdapter.BOOL.decode(reader)
                    else -> reader.readUnknownField(tag)
                }
                }
                return TrackMuteState(
                    track_type = track_type,
                    muted = muted,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped; track_type and muted are returned unchanged.
            public override fun redact(`value`: TrackMuteState): TrackMuteState = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
