/*
 * Defines an immutable proto3 message holding two unsigned 32-bit counters, total and anonymous,
 * together with the Wire adapter that sizes, writes and reads it. Zero is the default for each
 * counter and is never written, so encodedSize and both encode methods test exactly the same
 * conditions. Decoding starts both counters at zero, overwrites them from matching tags and keeps
 * the bytes of any other tag in unknownFields. Those bytes are written back after the known
 * fields.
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
import okio.ByteString

/**
 * The UINT32 fields are held in a signed Int. A wire value above 2147483647 reads back as a
 * negative number, and a negative Int is written as its unsigned 32-bit pattern.
 */
class ParticipantCount(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val total: Int = 0,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val anonymous: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ParticipantCount, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * No builder exists for this class, so this always throws; use copy to change a counter.
     */
    public override fun newBuilder(): Nothing = throw
  AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ParticipantCount) return false
        // Unknown bytes count toward equality, so equal counters alone are not enough for two
        // messages to be equal.
        if (unknownFields != other.unknownFields) return false
        if (total != other.total) return false
        if (anonymous != other.anonymous) return false
        return true
    }

    public override fun hashCode(): Int {
        // The hash is cached in the base class, with 0 meaning not yet computed. The unknown
        // bytes' hash is combined with each counter as result * 37 + value.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + total.hashCode()
            result = result * 37 + anonymous.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """total=$total"""
        result += """anonymous=$anonymous"""
        // Counters print as plain decimals, for example ParticipantCount{total=5, anonymous=300}.
        return result.joinToString(prefix = "ParticipantCount{", separator = ", ", postfix = "}")
    }

    public fun copy(
        total: Int = this.total,
        anonymous: Int = this.anonymous,
        unknownFields: ByteString = this.unknownFields,
    ): ParticipantCount = ParticipantCount(total, anonymous, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ParticipantCount> = object :
            ProtoAdapter<ParticipantCount>(
            FieldEncoding.LENGTH_DELIMITED,
            ParticipantCount::class,
            "type.googleapis.com/stream.video.sfu.models.ParticipantCount",
            PROTO_3,
            null,
            "video/sfu/models/models.proto"
        ) {
            // Worked example: total=5 costs 2 bytes (key 0x08, value 0x05), and anonymous=300
            // costs 3 bytes (key 0x10 plus a two-byte varint), giving 5 bytes plus any unknown
            // bytes.
            public override fun encodedSize(value: ParticipantCount): Int {
                var size = value.unknownFields.size
                if (value.total != 0)
                    size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.total)
                if (value.anonymous != 0)
                    size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.anonymous)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: ParticipantCount) {
                if (value.total != 0)
                    ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.total)
                if (value.anonymous != 0)
                    ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.anonymous)
                writer.writeBytes(value.unknownFields)
            }

            // Writing in reverse order here yields the same bytes as the forward encode: tag 1,
            // then tag 2, then the unknown bytes.
            public override fun encode(writer: ReverseProtoWriter, value: ParticipantCount) {
                writer.writeBytes(value.unknownFields)
                if (value.anonymous != 0)
                    ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.anonymous)
                if (value.total != 0)
                    ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.total)
            }

            public override fun decode(reader: ProtoReader): ParticipantCount {
                var total: Int = 0
                var anonymous: Int = 0
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag overwrites the earlier value, so the last occurrence on
                        // the wire is the one kept.
                        1 -> total = ProtoAdapter.UINT32.decode(reader)
                        2 -> anonymous = ProtoAdapter.UINT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ParticipantCount(
                    total = total,
                    anonymous = anonymous,
                    unknownFields = unknownFields
                )
            }

            // Redaction removes only the unknown bytes; both counters are kept unchanged.
            public override fun redact(value: ParticipantCount): ParticipantCount = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
