/*
 * Represents an immutable protobuf message that pairs a VideoQuality with a user id string,
 * together with the Wire ProtoAdapter that sizes, encodes, decodes and redacts it. Fields holding
 * their default values are left out of the wire form and restored by decode, so a default instance
 * encodes to nothing but its unknown-field bytes. Bytes under tags the decoder does not handle are
 * kept in unknownFields, carried through copy, equality and hashing, and written back on encode.
 * The hash is computed once and then cached on the Message base.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Both fields follow proto3 identity omission, so VIDEO_QUALITY_LOW_UNSPECIFIED and the empty
 * string are never put on the wire; unknownFields goes straight to the Message base.
 */
public class StreamQuality(
  @field:WireField(
    tag = 1,
    adapter = "stream.video.sfu.models.VideoQuality#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "videoQuality"
  )
  public val video_quality: VideoQuality = VideoQuality.VIDEO_QUALITY_LOW_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "userId"
  )
  public val user_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<StreamQuality, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Hidden from Kotlin and always throws, because the builder type is Nothing; use copy to derive
   * a changed instance.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StreamQuality) return false
    // Preserved unknown bytes take part in equality, so two messages with identical known fields
    // but different unknownFields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (video_quality != other.video_quality) return false
    if (user_id != other.user_id) return false
    return true
  }

  public override fun hashCode(): Int {
    // super.hashCode holds the cached value, and 0 means not yet computed, so a hash that really
    // comes out as 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field is folded in as result * 37 + its hash, in declaration order, starting from the
      // unknownFields hash.
      result = result * 37 + video_quality.hashCode()
      result = result * 37 + user_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """video_quality=$video_quality"""
    result += """user_id=${sanitize(user_id)}"""
    return result.joinToString(prefix = "StreamQuality{", separator = ", ", postfix = "}")
  }

  public fun copy(
    video_quality: VideoQuality = this.video_quality,
    user_id: String = this.user_id,
    unknownFields: ByteString = this.unknownFields
  ): StreamQuality = StreamQuality(video_quality, user_id, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StreamQuality> = object :
        ProtoAdapter<StreamQuality>(
      FieldEncoding.LENGTH_DELIMITED, 
      StreamQuality::class, 
      "type.googleapis.com/stream.video.sfu.models.StreamQuality", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/models/models.proto"
    ) {
      public override fun encodedSize(`value`: StreamQuality): Int {
        // Must match what both encode methods write. Example: default quality with user_id "ab"
        // adds one key byte, one length byte and two data bytes, so 4 plus the unknownFields size.
        var size = value.unknownFields.size
        if (value.video_quality != VideoQuality.VIDEO_QUALITY_LOW_UNSPECIFIED) size +=
            VideoQuality.ADAPTER.encodedSizeWithTag(1, value.video_quality)
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: StreamQuality) {
        if (value.video_quality != VideoQuality.VIDEO_QUALITY_LOW_UNSPECIFIED)
            VideoQuality.ADAPTER.encodeWithTag(writer, 1, value.video_quality)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills from the end, so the steps run backwards (unknown bytes, tag 2,
      // tag 1), which yields the same layout as the forward encode: tag 1, tag 2, then unknowns.
      public override fun encode(writer: ReverseProtoWriter, `value`: StreamQuality) {
        writer.writeBytes(value.unknownFields)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        if (value.video_quality != VideoQuality.VIDEO_QUALITY_LOW_UNSPECIFIED)
            VideoQuality.ADAPTER.encodeWithTag(writer, 1, value.video_quality)
      }

      public override fun decode(reader: ProtoReader): StreamQuality {
        var video_quality: VideoQuality = VideoQuality.VIDEO_QUALITY_LOW_UNSPECIFIED
        var user_id: String = ""
        // forEachTag visits each field in the input and returns the bytes that were set aside as
        // unknown, which become the new message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              video_quality = VideoQuality.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number with no matching constant, say 99, leaves video_quality at its
              // default and is stored as an unknown varint under tag 1, so re-encoding still
              // writes it back, after the known fields.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // If tag 2 appears more than once, the last value wins.
            2 -> user_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StreamQuality(
          video_quality = video_quality,
          user_id = user_id,
          unknownFields = unknownFields
        )
      }

      // Both known fields survive redaction; only unknownFields is cleared.
      public override fun redact(`value`: StreamQuality): StreamQuality = value.copy(
        unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
