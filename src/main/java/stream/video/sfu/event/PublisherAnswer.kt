/*
 * Models a publisher answer as a proto3 message with a single sdp string plus any unrecognised
 * field bytes. The companion ADAPTER maps sdp to tag 1 and skips it when it is empty. encodedSize
 * and both encoders apply that same rule, so the computed size matches the written bytes. equals,
 * hashCode and toString use sdp and the unknown bytes, and hashCode caches its result in the
 * inherited field.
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
import okio.ByteString

/**
 * The empty string is both the default for sdp and the value left off the wire. An empty sdp and a
 * missing one therefore decode to equal messages.
 */
public class PublisherAnswer(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val sdp: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PublisherAnswer, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so copy is the way to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PublisherAnswer) return false
    // Unrecognised bytes take part in equality, so equal sdp values alone do not make two answers
    // equal.
    if (unknownFields != other.unknownFields) return false
    if (sdp != other.sdp) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Zero means the hash is not yet computed. For example, if unknownFields hashes to 1 and sdp
    // hashes to 2, the cached value is 1*37+2 = 39.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + sdp.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // sdp passes through sanitize before it is printed, and it appears even when empty.
    result += """sdp=${sanitize(sdp)}"""
    return result.joinToString(prefix = "PublisherAnswer{", separator = ", ", postfix = "}")
  }

  public fun copy(sdp: String = this.sdp, unknownFields: ByteString = this.unknownFields):
      PublisherAnswer = PublisherAnswer(sdp, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PublisherAnswer> = object :
        ProtoAdapter<PublisherAnswer>(
      FieldEncoding.LENGTH_DELIMITED, 
      PublisherAnswer::class, 
      "type.googleapis.com/stream.video.sfu.event.PublisherAnswer", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      override fun encodedSize(`value`: PublisherAnswer): Int {
        var size = value.unknownFields.size
        if (value.sdp != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.sdp)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PublisherAnswer) {
        if (value.sdp != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sdp)
        writer.writeBytes(value.unknownFields)
      }

      // These steps mirror the forward encode because this writer fills from the end, so the sdp
      // bytes still come before the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: PublisherAnswer) {
        writer.writeBytes(value.unknownFields)
        if (value.sdp != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sdp)
      }

      override fun decode(reader: ProtoReader): PublisherAnswer {
        var sdp: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A later tag 1 overwrites an earlier one, so the last sdp on the wire wins.
            1 -> sdp = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PublisherAnswer(
          sdp = sdp,
          unknownFields = unknownFields
        )
      }

      // sdp is returned unchanged, and only the unknown bytes are cleared.
      override fun redact(`value`: PublisherAnswer): PublisherAnswer = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
