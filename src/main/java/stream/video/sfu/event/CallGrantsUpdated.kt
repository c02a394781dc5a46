/*
 * Holds an immutable protobuf message carrying an optional call grants object (tag 1) and a text
 * message (tag 2) that defaults to the empty string, plus unrecognised bytes kept as
 * unknownFields. The companion ADAPTER converts it to and from the wire form: decode fills both
 * fields from tags, the forward and reverse encode methods write them, encodedSize must agree with
 * what they write, and redact drops unknown bytes. equals and hashCode cover both fields and
 * unknownFields, and the hash is cached in the base Message after its first computation.
 */
package stream.video.sfu.event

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

import stream.video.sfu.models.CallGrants

class CallGrantsUpdated(
    @field:WireField(
        tag = 1,
        adapter = "stream.video.sfu.models.CallGrants#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "currentGrants",
    )
    val current_grants: CallGrants? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val message: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CallGrantsUpdated, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This always throws; use copy to get a changed instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CallGrantsUpdated) return false
        // Unknown bytes count in equality, so a message that carried extra fields never equals one
        // that did not, even if the known fields match.
        if (unknownFields != other.unknownFields) return false
        if (current_grants != other.current_grants) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (current_grants?.hashCode() ?: 0)
            // message is never null, so it always contributes; an empty string adds 0 before the
            // next multiplication.
            result = result * 37 + message.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (current_grants != null) result += """current_grants=$current_grants"""
        // Unlike current_grants, message is printed even when empty, and it is passed through
        // sanitize before being joined into the text.
        result += """message=${sanitize(message)}"""
        return result.joinToString(prefix = "CallGrantsUpdated{", separator = ", ", postfix = "}")
    }

    fun copy(
        current_grants: CallGrants? = this.current_grants,
        message: String = this.message,
        unknownFields: ByteString = this.unknownFields,
    ): CallGrantsUpdated = CallGrantsUpdated(current_grants, message, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CallGrantsUpdated> = object : ProtoAdapter<CallGrantsUpdated>(
            FieldEncoding.LENGTH_DELIMITED,
            CallGrantsUpdated::class,
            "type.googleapis.com/stream.video.sfu.event.CallGrantsUpdated",
            Syntax.PROTO_3,
            null,
            "video/sfu/event/events.proto"
        ) {
            override fun encodedSize(value: CallGrantsUpdated): Int {
                var size = value.unknownFields.size
                if (value.current_grants != null) size += CallGrants.ADAPTER.encodedSizeWithTag(1, value.current_grants)
                // As proto3 omits identity values, an empty message adds no bytes; a sender that
                // sets "" and one that leaves the field out produce the same encoding and decode
                // to the same object.
                if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.message)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CallGrantsUpdated) {
                if (value.current_grants != null) CallGrants.ADAPTER.encodeWithTag(writer, 1, value.current_grants)
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
                writer.writeBytes(value.unknownFields)
            }

            // Written back to front for the reverse writer: unknown bytes, then tag 2, then tag 1,
            // which yields the same order of bytes as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: CallGrantsUpdated) {
                writer.writeBytes(value.unknownFields)
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
                if (value.current_grants != null) CallGrants.ADAPTER.encodeWithTag(writer, 1, value.current_grants)
            }

            override fun decode(reader: ProtoReader): CallGrantsUpdated {
                var current_grants: CallGrants? = null
                // Starts at the identity value, so a payload without tag 2 decodes to an empty
                // message rather than null.
                var message: String = ""
                // Tags other than 1 and 2 are read through readUnknownField and collected into the
                // returned bytes; a repeated tag keeps the last value read.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> current_grants = CallGrants.ADAPTER.decode(reader)
                        2 -> message = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CallGrantsUpdated(
                    current_grants = current_grants,
                    message = message,
                    unknownFields = unknownFields
                )
            }

            // Only the nested grants are redacted; the message text is copied unchanged, and
            // unknownFields are cleared.
            override fun redact(value: CallGrantsUpdated): CallGrantsUpdated = value.copy(
                current_grants = value.current_grants?.let(CallGrants.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
