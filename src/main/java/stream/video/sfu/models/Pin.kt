/*
 * Holds a pin as an immutable proto3 message made of two strings, a user id and a session id. The
 * ADAPTER in its companion converts it to and from protobuf bytes: it sizes and writes the fields
 * of an existing Pin, and builds a new Pin when reading. Tags the reader does not recognise are
 * kept in unknownFields and written out again, so a Pin that is read and then written keeps them.
 * Empty strings are the proto3 default and never reach the wire.
 */
package stream.video.sfu.models

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString
import kotlin.jvm.JvmField

public class Pin(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "userId",
    )
    public val user_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "sessionId",
    )
    public val session_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<Pin, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, so a Pin can't be changed through a builder; Kotlin code uses copy instead.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    /**
     * The preserved unknown bytes take part in the comparison, so two pins with the same ids
     * differ if only one carries an unrecognised tag.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Pin) return false
        if (unknownFields != other.unknownFields) return false
        if (user_id != other.user_id) return false
        if (session_id != other.session_id) return false
        return true
    }

    /**
     * The value is cached in the inherited hashCode field, and zero means not yet computed, so a
     * hash that really is zero is recomputed on every call. Each field is added after multiplying
     * by 37, so the field order changes the result.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + user_id.hashCode()
            result = result * 37 + session_id.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """user_id=${sanitize(user_id)}"""
        result += """session_id=${sanitize(session_id)}"""
        return result.joinToString(
            prefix = "Pin{",
            separator = ", ",
            postfix = "}",
        )
    }

    public fun copy(
        user_id: String = this.user_id,
        session_id: String = this.session_id,
        unknownFields: ByteString = this.unknownFields,
    ): Pin = Pin(user_id, session_id, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<Pin> = object : ProtoAdapter<Pin>(
            FieldEncoding.LENGTH_DELIMITED, 
            Pin::class, 
            "type.googleapis.com/stream.video.sfu.models.Pin", 
            Syntax.PROTO_3, 
            null, 
            "video/sfu/models/models.proto"
        ) {
            // Must match the bytes both encode methods write. Each non-empty string adds its tag,
            // length prefix and data: user_id "ab" with an empty session_id adds 1 + 1 + 2 = 4,
            // plus any unknown bytes.
            override fun encodedSize(value: Pin): Int {
                var size = value.unknownFields.size
                if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
                if (value.session_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                        value.session_id)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Pin) {
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
                if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.session_id)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end. Writing unknown bytes first and
            // tags from high to low therefore gives the same byte order as the forward encoder.
            override fun encode(writer: ReverseProtoWriter, value: Pin) {
                writer.writeBytes(value.unknownFields)
                if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.session_id)
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
            }

            // The locals start at the defaults, so a missing tag leaves an empty string, and a
            // repeated tag keeps its last value. Any other tag is read into the bytes that
            // forEachTag returns.
            override fun decode(reader: ProtoReader): Pin {
                var user_id: String = ""
                var session_id: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> user_id = ProtoAdapter.STRING.decode(reader)
                        2 -> session_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Pin(
                    user_id = user_id,
                    session_id = session_id,
                    unknownFields = unknownFields
                )
            }

            // Drops only the unknown bytes and keeps both ids unchanged.
            override fun redact(value: Pin): Pin = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
