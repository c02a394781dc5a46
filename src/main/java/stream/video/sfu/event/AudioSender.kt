/*
 * Holds an immutable protobuf message that pairs an optional audio media request (tag 1) with an
 * optional codec (tag 2), and keeps any unrecognised bytes as unknownFields. The companion ADAPTER
 * does every conversion: decode reads tags into the two fields, the two encode methods write them
 * forward or in reverse, encodedSize predicts the byte count, and redact strips unknown bytes.
 * equals, hashCode and toString look only at these fields plus unknownFields, and hashCode caches
 * its result in the base Message.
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

import kotlin.DeprecationLevel

import okio.ByteString

import stream.video.sfu.models.Codec

class AudioSender(
    @field:WireField(
        tag = 1,
        adapter = "stream.video.sfu.event.AudioMediaRequest#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "mediaRequest",
    )
    val media_request: AudioMediaRequest? = null,
    @field:WireField(
        tag = 2,
        adapter = "stream.video.sfu.models.Codec#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val codec: Codec? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AudioSender, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Calling this always throws, so instances are changed only by building a new one, usually
     * through copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AudioSender) return false
        // Unrecognised bytes take part in equality, so two messages with equal known fields but
        // different unknownFields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (media_request != other.media_request) return false
        if (codec != other.codec) return false
        return true
    }

    override fun hashCode(): Int {
        // The cached value starts at 0 and 0 means not yet computed, so a hash that happens to
        // equal 0 is recomputed on each call with the same result.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null field adds 0, so with both fields null the result is unknownFields.hashCode()
            // times 37 times 37.
            result = result * 37 + (media_request?.hashCode() ?: 0)
            result = result * 37 + (codec?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Fields that are null are left out of the text, so a message with nothing set prints as
        // AudioSender{}.
        if (media_request != null) result += """media_request=$media_request"""
        if (codec != null) result += """codec=$codec"""
        return result.joinToString(prefix = "AudioSender{", separator = ", ", postfix = "}")
    }

    fun copy(
        media_request: AudioMediaRequest? = this.media_request,
        codec: Codec? = this.codec,
        unknownFields: ByteString = this.unknownFields,
    ): AudioSender = AudioSender(media_request, codec, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AudioSender> = object : ProtoAdapter<AudioSender>(
            FieldEncoding.LENGTH_DELIMITED,
            AudioSender::class,
            "type.googleapis.com/stream.video.sfu.event.AudioSender",
            Syntax.PROTO_3,
            null,
            "video/sfu/event/events.proto"
        ) {
            override fun encodedSize(value: AudioSender): Int {
                var size = value.unknownFields.size
                // Nothing is added for a null field, which matches encode skipping it; the total
                // must equal the bytes encode writes, because it becomes the length prefix when
                // this message is nested.
                if (value.media_request != null) size += AudioMediaRequest.ADAPTER.encodedSizeWithTag(1, value.media_request)
                if (value.codec != null) size += Codec.ADAPTER.encodedSizeWithTag(2, value.codec)
                return size
            }

            override fun encode(writer: ProtoWriter, value: AudioSender) {
                if (value.media_request != null) AudioMediaRequest.ADAPTER.encodeWithTag(writer, 1, value.media_request)
                if (value.codec != null) Codec.ADAPTER.encodeWithTag(writer, 2, value.codec)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its output from the end, so the steps run backwards
            // (unknown bytes, then tag 2, then tag 1) to give the same byte order as the forward
            // encode.
            override fun encode(writer: ReverseProtoWriter, value: AudioSender) {
                writer.writeBytes(value.unknownFields)
                if (value.codec != null) Codec.ADAPTER.encodeWithTag(writer, 2, value.codec)
                if (value.media_request != null) AudioMediaRequest.ADAPTER.encodeWithTag(writer, 1, value.media_request)
            }

            override fun decode(reader: ProtoReader): AudioSender {
                var media_request: AudioMediaRequest? = null
                var codec: Codec? = null
                // forEachTag returns the raw bytes of every field passed to readUnknownField; each
                // unmatched tag must be read there so the reader moves past it. If a tag repeats,
                // the last decoded value replaces the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> media_request = AudioMediaRequest.ADAPTER.decode(reader)
                        2 -> codec = Codec.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AudioSender(
                    media_request = media_request,
                    codec = codec,
                    unknownFields = unknownFields
                )
            }

            // Nested messages are redacted through their own adapters, and unknownFields are
            // dropped because their content cannot be inspected.
            override fun redact(value: AudioSender): AudioSender = value.copy(
                media_request = value.media_request?.let(AudioMediaRequest.ADAPTER::redact),
                codec = value.codec?.let(Codec.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
