/*
 * Carries two repeated protobuf message fields and any bytes from fields it does not recognise: a
 * list of AudioSender entries under tag 1 and a list of VideoSender entries under tag 2. The
 * companion ADAPTER converts the class to wire bytes and back, and encode, encodedSize and decode
 * all visit the same two tags. Decode gathers entries into mutable lists and passes them to the
 * constructor, which stores them through immutableCopyOf. Instances are not changed in place, so
 * new values are made with copy.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

public class ChangePublishQuality(
  audio_senders: List<AudioSender> = emptyList(),
  video_senders: List<VideoSender> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ChangePublishQuality, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "stream.video.sfu.event.AudioSender#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "audioSenders",
  )
  /**
   * Entries keep the order they arrived in on the wire, and video_senders does the same.
   */
  public val audio_senders: List<AudioSender> = immutableCopyOf("audio_senders", audio_senders)

  @field:WireField(
    tag = 2,
    adapter = "stream.video.sfu.event.VideoSender#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "videoSenders",
  )
  public val video_senders: List<VideoSender> = immutableCopyOf("video_senders", video_senders)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws, so copy is the way to derive a changed instance.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChangePublishQuality) return false
    // Unknown fields take part in equality, so two messages with the same lists but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (audio_senders != other.audio_senders) return false
    if (video_senders != other.video_senders) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    // Zero marks the cached hash as not yet computed, so a hash that works out to 0 is recomputed
    // on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + audio_senders.hashCode()
      result = result * 37 + video_senders.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Empty lists are left out, so a message with both lists empty prints as
    // ChangePublishQuality{}.
    if (audio_senders.isNotEmpty()) result += """audio_senders=$audio_senders"""
    if (video_senders.isNotEmpty()) result += """video_senders=$video_senders"""
    return result.joinToString(prefix = "ChangePublishQuality{", separator = ", ", postfix = "}")
  }

  public fun copy(
    audio_senders: List<AudioSender> = this.audio_senders,
    video_senders: List<VideoSender> = this.video_senders,
    unknownFields: ByteString = this.unknownFields,
  ): ChangePublishQuality = ChangePublishQuality(audio_senders, video_senders, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ChangePublishQuality> =
        object : ProtoAdapter<ChangePublishQuality>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChangePublishQuality::class, 
      "type.googleapis.com/stream.video.sfu.event.ChangePublishQuality", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      public override fun encodedSize(value: ChangePublishQuality): Int {
        // Each list element costs its tag byte, a length prefix and its body; for example, one
        // AudioSender with a 5-byte body adds 1 + 1 + 5 = 7 bytes.
        var size = value.unknownFields.size
        size += AudioSender.ADAPTER.asRepeated().encodedSizeWithTag(1, value.audio_senders)
        size += VideoSender.ADAPTER.asRepeated().encodedSizeWithTag(2, value.video_senders)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ChangePublishQuality) {
        AudioSender.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.audio_senders)
        VideoSender.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.video_senders)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front, so fields go in the opposite order to
      // the forward encode and the finished bytes still read tag 1, then tag 2, then unknown
      // fields.
      public override fun encode(writer: ReverseProtoWriter, `value`: ChangePublishQuality) {
        writer.writeBytes(value.unknownFields)
        VideoSender.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.video_senders)
        AudioSender.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.audio_senders)
      }

      public override fun decode(reader: ProtoReader): ChangePublishQuality {
        val audio_senders = mutableListOf<AudioSender>()
        val video_senders = mutableListOf<VideoSender>()
        // forEachTag reads until the message ends and returns the bytes that readUnknownField kept
        // for tags other than 1 and 2, so those fields survive a decode and re-encode.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> audio_senders.add(AudioSender.ADAPTER.decode(reader))
            2 -> video_senders.add(VideoSender.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ChangePublishQuality(
          audio_senders = audio_senders,
          video_senders = video_senders,
          unknownFields = unknownFields
        )
      }

      // Each element is redacted by its own adapter, and unknown fields are dropped.
      public override fun redact(`value`: ChangePublishQuality): ChangePublishQuality = value.copy(
        audio_senders = value.audio_senders.redactElements(AudioSender.ADAPTER),
        video_senders = value.video_senders.redactElements(VideoSender.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
