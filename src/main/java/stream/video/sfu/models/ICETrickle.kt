/*
 * Defines an immutable proto3 message that carries a peer type, an ICE candidate string and a
 * session id, along with the Wire adapter that turns it into bytes and back. Encoding skips any
 * field still at its default value. For that reason, encodedSize and both encode methods must make
 * identical checks, or the length prefix written for a nested message would not match its bytes.
 * Decoding starts every field at its default, overwrites it for each matching tag and collects
 * unrecognised tags into unknownFields. Encoding writes those bytes back after the known fields,
 * so they survive a round trip.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Because default values are never written, an empty ice_candidate and an absent one decode to the
 * same message, and so do PEER_TYPE_PUBLISHER_UNSPECIFIED and a missing peer type.
 */
class ICETrickle(
    @field:WireField(
        tag = 1,
        adapter = "stream.video.sfu.models.PeerType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "peerType",
    )
    public val peer_type: PeerType = PeerType.PEER_TYPE_PUBLISHER_UNSPECIFIED,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "iceCandidate",
    )
    public val ice_candidate: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "sessionId",
    )
    public val session_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ICETrickle, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * No builder exists for this class, so this always throws; derive changed instances with copy
     * instead.
     */
    public override fun newBuilder(): Nothing = throw
  AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ICETrickle) return false
        // Preserved unknown bytes take part in equality, so two messages with the same three
        // fields but different unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (peer_type != other.peer_type) return false
        if (ice_candidate != other.ice_candidate) return false
        if (session_id != other.session_id) return false
        return true
    }

    public override fun hashCode(): Int {
        // The hash is cached in the base class field, where 0 means not yet computed, so a message
        // whose hash really is 0 is recomputed on every call. Starting from the unknown bytes,
        // each field is folded in as result * 37 + its hash, in declaration order.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + peer_type.hashCode()
            result = result * 37 + ice_candidate.hashCode()
            result = result * 37 + session_id.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """peer_type=$peer_type"""
        // The string fields go through Wire's sanitize, while the enum prints its constant name,
        // as in ICETrickle{peer_type=PEER_TYPE_SUBSCRIBER, ...}.
        result += """ice_candidate=${sanitize(ice_candidate)}"""
        result += """session_id=${sanitize(session_id)}"""
        return result.joinToString(prefix = "ICETrickle{", separator = ", ", postfix = "}")
    }

    public fun copy(
        peer_type: PeerType = this.peer_type,
        ice_candidate: String = this.ice_candidate,
        session_id: String = this.session_id,
        unknownFields: ByteString = this.unknownFields,
    ): ICETrickle = ICETrickle(peer_type, ice_candidate, session_id, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ICETrickle> = object : ProtoAdapter<ICETrickle>(
            FieldEncoding.LENGTH_DELIMITED,
            ICETrickle::class,
            "type.googleapis.com/stream.video.sfu.models.ICETrickle",
            PROTO_3,
            null,
            "video/sfu/models/models.proto"
        ) {
            // Worked example: PEER_TYPE_SUBSCRIBER with a 10-character ASCII candidate and an
            // empty session id costs 2 bytes (key 0x08 plus value 1). The candidate adds 12 bytes
            // (key, one-byte length, 10 bytes), for 14 in total plus any unknown bytes.
            public override fun encodedSize(value: ICETrickle): Int {
                var size = value.unknownFields.size
                if (value.peer_type != PeerType.PEER_TYPE_PUBLISHER_UNSPECIFIED)
                    size += PeerType.ADAPTER.encodedSizeWithTag(1, value.peer_type)
                if (value.ice_candidate != "")
                    size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.ice_candidate)
                if (value.session_id != "")
                    size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.session_id)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: ICETrickle) {
                if (value.peer_type != PeerType.PEER_TYPE_PUBLISHER_UNSPECIFIED)
                    PeerType.ADAPTER.encodeWithTag(writer, 1, value.peer_type)
                if (value.ice_candidate != "")
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ice_candidate)
                if (value.session_id != "")
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.session_id)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so fields are written here from
            // last to first. The result has the same byte order as the forward encode: tag 1, then
            // 2, then 3, then the unknown bytes.
            public override fun encode(writer: ReverseProtoWriter, value: ICETrickle) {
                writer.writeBytes(value.unknownFields)
                if (value.session_id != "")
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.session_id)
                if (value.ice_candidate != "")
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ice_candidate)
                if (value.peer_type != PeerType.PEER_TYPE_PUBLISHER_UNSPECIFIED)
                    PeerType.ADAPTER.encodeWithTag(writer, 1, value.peer_type)
            }

            public override fun decode(reader: ProtoReader): ICETrickle {
                var peer_type: PeerType = PeerType.PEER_TYPE_PUBLISHER_UNSPECIFIED
                var ice_candidate: String = ""
                var session_id: String = ""
                // If a tag appears more than once, the last occurrence wins, because each read
                // simply overwrites the local variable.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> try {
                            peer_type = PeerType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                          // A peer type number that PeerType does not list is kept as a raw varint
                          // unknown field instead of failing the decode, and peer_type stays at
                          // its default. Re-encoding then writes that number back out.
                          reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> ice_candidate = ProtoAdapter.STRING.decode(reader)
                        3 -> session_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ICETrickle(
                    peer_type = peer_type,
                    ice_candidate = ice_candidate,
                    session_id = session_id,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown fields are dropped; no declared field is treated as sensitive, so
            // all three are kept as they are.
            public override fun redact(value: ICETrickle): ICETrickle = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
