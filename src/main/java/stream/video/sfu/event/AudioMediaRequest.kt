/*
 * Proto3 message with a single int field, channel_count, under tag 1, read and written through the
 * companion ADAPTER. A value of 0 is never written and decodes back as 0. Tags the decoder does
 * not know are kept in unknownFields and written back out after the field. equals and hashCode
 * cover channel_count together with unknownFields.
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

public class AudioMediaRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "channelCount",
  )
  public val channel_count: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AudioMediaRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and always throws AssertionError; new values come from copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AudioMediaRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (channel_count != other.channel_count) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The hash is cached in the inherited field, and a value of 0 is treated as not yet
      // computed.
      result = result * 37 + channel_count.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Printed even when it is 0, unlike the empty list in AudioLevelChanged.
    result += """channel_count=$channel_count"""
    return result.joinToString(prefix = "AudioMediaRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(channel_count: Int = this.channel_count, unknownFields: ByteString =
      this.unknownFields): AudioMediaRequest = AudioMediaRequest(channel_count, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AudioMediaRequest> = object : ProtoAdapter<AudioMediaRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      AudioMediaRequest::class, 
      "type.googleapis.com/stream.video.sfu.event.AudioMediaRequest", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      // For example, channel_count = 2 adds 2 bytes (key 0x08 and a one-byte varint). A negative
      // value is sign-extended as an int32 varint to 10 bytes, which makes 11 in all.
      public override fun encodedSize(`value`: AudioMediaRequest): Int {
        var size = value.unknownFields.size
        if (value.channel_count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1,
            value.channel_count)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: AudioMediaRequest) {
        if (value.channel_count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1,
            value.channel_count)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown fields come first because the reverse writer fills from the end, so the bytes
      // match the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: AudioMediaRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.channel_count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1,
            value.channel_count)
      }

      public override fun decode(reader: ProtoReader): AudioMediaRequest {
        // Stays 0 if tag 1 is absent, and if tag 1 appears more than once the last value wins.
        var channel_count: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> channel_count = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AudioMediaRequest(
          channel_count = channel_count,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped, and channel_count is kept.
      public override fun redact(`value`: AudioMediaRequest): AudioMediaRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
