/*
 * Holds a proto3 message that names a user, a session, a track type and an optional video
 * dimension, with the companion ADAPTER converting it to and from the wire format. The constructor
 * parameters are stored in annotated vals, whose WireField tags 1 to 4 tie each property to its
 * proto field and JSON name. The encoders skip empty strings, the unspecified track type and a
 * null dimension, while decode starts from these same defaults, so an absent field and a
 * default-valued field read back identically. Unknown tags and unrecognized track type numbers are
 * carried in unknownFields, which equality and hashing include and which redact discards along
 * with redacting the nested dimension.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString
import stream.video.sfu.models.TrackType
import stream.video.sfu.models.VideoDimension

class TrackSubscriptionDetails(
    user_id: String = "",
    session_id: String = "",
    track_type: TrackType = TrackType.TRACK_TYPE_UNSPECIFIED,
    dimension: VideoDimension? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<TrackSubscriptionDetails, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "userId", label = WireField.Label.OMIT_IDENTITY)
    public val user_id: String = user_id

    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "sessionId", label = WireField.Label.OMIT_IDENTITY)
    public val session_id: String = session_id

    @field:WireField(tag = 3, adapter = "stream.video.sfu.models.TrackType#ADAPTER", jsonName = "trackType", label = WireField.Label.OMIT_IDENTITY)
    public val track_type: TrackType = track_type

    /**
     * Null means the field is absent and is never encoded; any non-null dimension is written under
     * tag 4, whatever its contents.
     */
    @field:WireField(tag = 4, adapter = "stream.video.sfu.models.VideoDimension#ADAPTER", label = WireField.Label.OMIT_IDENTITY)
    public val dimension: VideoDimension? = dimension

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError; use the constructor or copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TrackSubscriptionDetails) return false
        // Unknown bytes are compared too, so decoded messages with the same known fields can still
        // be unequal.
        if (unknownFields != other.unknownFields) return false
        if (user_id != other.user_id) return false
        if (session_id != other.session_id) return false
        if (track_type != other.track_type) return false
        if (dimension != other.dimension) return false
        return true
    }

    public override fun hashCode(): Int {
        // The hash is cached in the base class field, with 0 meaning not computed, so a genuine
        // hash of 0 is recomputed each time.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + user_id.hashCode()
            result = result * 37 + session_id.hashCode()
            result = result * 37 + track_type.hashCode()
            // An absent dimension contributes 0 to the hash.
            result = result * 37 + (dimension?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """user_id=${sanitize(user_id)}"""
        result += """session_id=${sanitize(session_id)}"""
        result += """track_type=$track_type"""
        // The dimension entry appears only when it is present, and unknownFields are never
        // printed.
        if (dimension != null) result += """dimension=$dimension"""
        return result.joinToString(prefix = "TrackSubscriptionDetails{", separator = ", ", postfix = "}")
    }

    public fun copy(
        user_id: String = this.user_id,
        session_id: String = this.session_id,
        track_type: TrackType = this.track_type,
        dimension: VideoDimension? = this.dimension,
        unknownFields: ByteString = this.unknownFields,
    ): TrackSubscriptionDetails = TrackSubscriptionDetails(user_id, session_id, track_type, dimension, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<TrackSubscriptionDetails> = object : ProtoAdapter<TrackSubscriptionDetails>(
            FieldEncoding.LENGTH_DELIMITED, 
            TrackSubscriptionDetails::class, 
            "type.googleapis.com/stream.video.sfu.signal.TrackSubscriptionDetails", 
            Syntax.PROTO_3, 
            null, 
            "video/sfu/signal_rpc/signal.proto"
        ) {
            // Starts from the retained unknown bytes and adds each field under the same skip
            // conditions encode uses, since a mismatch would corrupt the length prefix when this
            // message is nested.
            public override fun encodedSize(`value`: TrackSubscriptionDetails): Int {
                var size = value.unknownFields.size
                if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
                if (value.session_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.session_id)
                if (value.track_type != TrackType.TRACK_TYPE_UNSPECIFIED) size += TrackType.ADAPTER.encodedSizeWithTag(3, value.track_type)
                // encodedSizeWithTag counts the tag, the nested length prefix and the dimension's
                // own bytes.
                if (value.dimension != null) size += VideoDimension.ADAPTER.encodedSizeWithTag(4, value.dimension)
                return size
            }

            // Known fields are written in ascending tag order, followed by the unknown bytes.
            public override fun encode(writer: ProtoWriter, `value`: TrackSubscriptionDetails) {
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
                if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
                if (value.track_type != TrackType.TRACK_TYPE_UNSPECIFIED) TrackType.ADAPTER.encodeWithTag(writer, 3, value.track_type)
                if (value.dimension != null) VideoDimension.ADAPTER.encodeWithTag(writer, 4, value.dimension)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds output from the end, so fields go in descending tag order
            // after the unknown bytes, producing the same final layout as the forward encoder.
            public override fun encode(writer: ReverseProtoWriter, `value`: TrackSubscriptionDetails) {
                writer.writeBytes(value.unknownFields)
                if (value.dimension != null) VideoDimension.ADAPTER.encodeWithTag(writer, 4, value.dimension)
                if (value.track_type != TrackType.TRACK_TYPE_UNSPECIFIED) TrackType.ADAPTER.encodeWithTag(writer, 3, value.track_type)
                if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
            }

            public override fun decode(reader: ProtoReader): TrackSubscriptionDetails {
                var user_id: String = ""
                var session_id: String = ""
                var track_type: TrackType = TrackType.TRACK_TYPE_UNSPECIFIED
                var dimension: VideoDimension? = null
                // forEachTag reads fields until the message ends and returns the collected unknown
                // bytes; if a tag repeats, the later value replaces the earlier one, including a
                // second dimension.
                val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                    1 -> user_id = ProtoAdapter.STRING.decode(reader)
                    2 -> session_id = ProtoAdapter.STRING.decode(reader)
                    3 -> try {
                        track_type = TrackType.ADAPTER.decode(reader)
                    } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                        // An unrecognized track type number leaves track_type at UNSPECIFIED and
                        // keeps the number as a varint unknown field under tag 3, so it is written
                        // back on re-encoding.
                        reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
                    }
                    4 -> dimension = VideoDimension.ADAPTER.decode(reader)
                    else -> reader.readUnknownField(tag)
                }
                }
                return TrackSubscriptionDetails(
                    user_id = user_id,
                    session_id = session_id,
                    track_type = track_type,
                    dimension = dimension,
                    unknownFields = unknownFields
                )
            }

            // The nested dimension is redacted by its own adapter when present, and the unknown
            // bytes are dropped; the user, session and track type values pass through unchanged.
            public override fun redact(`value`: TrackSubscriptionDetails): TrackSubscriptionDetails = value.copy(
                dimension = value.dimension?.let(VideoDimension.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
