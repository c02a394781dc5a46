/*
 * Holds three permission flags for one call session and converts them to and from the protobuf
 * wire format. The class keeps the values and provides equality, hashing and copying, while the
 * companion ADAPTER does all the byte work. encodedSize and both encode methods write only the
 * flags that are true, then any unknown-field bytes kept from an earlier decode. decode rebuilds
 * an instance from tags 1 to 3, so tags it doesn't know survive a decode and re-encode round trip.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Grants for call specific user permissions.
 *
 * Used by the SFU to determine what actions the user can perform in the call session.
 */
class CallGrants(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = OMIT_IDENTITY,
        jsonName = "canPublishAudio",
    )
    val can_publish_audio: Boolean = false,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = OMIT_IDENTITY,
        jsonName = "canPublishVideo",
    )
    val can_publish_video: Boolean = false,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = OMIT_IDENTITY,
        jsonName = "canScreenshare",
    )
    val can_screenshare: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CallGrants, Nothing>(ADAPTER, unknownFields) {
    /**
     * Hidden from Kotlin callers and throws AssertionError if reached, so new values come from
     * copy instead.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields takes part in equality, so two instances with the same flags but different
     * preserved unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CallGrants) return false
        if (unknownFields != other.unknownFields) return false
        if (can_publish_audio != other.can_publish_audio) return false
        if (can_publish_video != other.can_publish_video) return false
        if (can_screenshare != other.can_screenshare) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, with zero meaning not yet computed, so
     * a sum that comes out to exactly zero is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + can_publish_audio.hashCode()
            result = result * 37 + can_publish_video.hashCode()
            result = result * 37 + can_screenshare.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Unlike CallState, all three flags are always printed, including those that are false.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """can_publish_audio=$can_publish_audio"""
        result += """can_publish_video=$can_publish_video"""
        result += """can_screenshare=$can_screenshare"""
        return result.joinToString(prefix = "CallGrants{", separator = ", ", postfix = "}")
    }

    /**
     * Returns a new instance because all fields are read-only, and it carries over the preserved
     * unknown bytes unless they are replaced.
     */
    fun copy(
        can_publish_audio: Boolean = this.can_publish_audio,
        can_publish_video: Boolean = this.can_publish_video,
        can_screenshare: Boolean = this.can_screenshare,
        unknownFields: ByteString = this.unknownFields,
    ): CallGrants = CallGrants(can_publish_audio, can_publish_video, can_screenshare, unknownFields)

    companion object {
        // A JVM static field so Java code and the Message constructor above can reach the single
        // shared adapter.
        @JvmField
        val ADAPTER: ProtoAdapter<CallGrants> = object : ProtoAdapter<CallGrants>(
            FieldEncoding.LENGTH_DELIMITED,
            CallGrants::class,
            "type.googleapis.com/stream.video.sfu.models.CallGrants",
            PROTO_3,
            null,
            "video/sfu/models/models.proto"
        ) {
            // This must count exactly the bytes that encode writes. Each true flag costs a
            // one-byte key plus a one-byte varint, so all three true with no unknown fields gives
            // 6 bytes. Any flag that is false adds nothing.
            override fun encodedSize(value: CallGrants): Int {
                var size = value.unknownFields.size
                if (value.can_publish_audio != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.can_publish_audio)
                if (value.can_publish_video != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.can_publish_video)
                if (value.can_screenshare != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.can_screenshare)
                return size
            }

            // Known fields go out in ascending tag order, then the raw unknown bytes are appended
            // unchanged.
            override fun encode(writer: ProtoWriter, value: CallGrants) {
                if (value.can_publish_audio != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.can_publish_audio)
                if (value.can_publish_video != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.can_publish_video)
                if (value.can_screenshare != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.can_screenshare)
                writer.writeBytes(value.unknownFields)
            }

            // A ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite
            // order to produce the same byte layout as the forward encode: tags 1, 2, 3, then
            // unknown fields.
            override fun encode(writer: ReverseProtoWriter, value: CallGrants) {
                writer.writeBytes(value.unknownFields)
                if (value.can_screenshare != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.can_screenshare)
                if (value.can_publish_video != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.can_publish_video)
                if (value.can_publish_audio != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.can_publish_audio)
            }

            // Each flag starts at false, so any tag absent from the input leaves that flag false.
            // If a tag appears twice, the later value wins.
            override fun decode(reader: ProtoReader): CallGrants {
                var can_publish_audio: Boolean = false
                var can_publish_video: Boolean = false
                var can_screenshare: Boolean = false
                // forEachTag reads tags until the message ends. Its result is the bytes gathered
                // by readUnknownField for every tag that isn't matched.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> can_publish_audio = ProtoAdapter.BOOL.decode(reader)
                        2 -> can_publish_video = ProtoAdapter.BOOL.decode(reader)
                        3 -> can_screenshare = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CallGrants(
                    can_publish_audio = can_publish_audio,
                    can_publish_video = can_publish_video,
                    can_screenshare = can_screenshare,
                    unknownFields = unknownFields
                )
            }

            // No field here is marked for redaction, so redacting only drops the unknown bytes and
            // keeps all three flags.
            override fun redact(value: CallGrants): CallGrants = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Message is serializable, and this fixes its serial version at zero.
        private const val serialVersionUID: Long = 0L
    }
}
