/*
 * Models a proto3 message that describes a video sender: an optional VideoMediaRequest, an
 * optional Codec and a repeated list of VideoLayerSetting entries. The companion ADAPTER
 * serialises it by handing each nested field to that type's own ADAPTER. Nested messages are
 * written only when non-null, and layers go through asRepeated, which writes one tagged entry per
 * element. decode gathers tags into locals, keeps unrecognised tags in unknownFields, and builds
 * the instance once the reader is exhausted. redact passes each present nested value through its
 * own adapter's redact.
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
import okio.ByteString
import stream.video.sfu.models.Codec

/**
 * media_request and codec default to null, meaning absent on the wire, and layers defaults to an
 * empty list.
 */
public class VideoSender(
    @field:WireField(
        tag = 1,
        adapter = "stream.video.sfu.event.VideoMediaRequest#ADAPTER",
        jsonName = "mediaRequest",
        label = WireField.Label.OMIT_IDENTITY
    )
    public val media_request: VideoMediaRequest? = null,
    @field:WireField(
        tag = 2,
        adapter = "stream.video.sfu.models.Codec#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY
    )
    public val codec: Codec? = null,
    layers: List<VideoLayerSetting> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<VideoSender, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "stream.video.sfu.event.VideoLayerSetting#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * The constructor parameter is not stored directly but passed through immutableCopyOf together
   * with the field name "layers".
   */
  public val layers: List<VideoLayerSetting> = immutableCopyOf("layers", layers)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VideoSender) return false
    if (unknownFields != other.unknownFields) return false
    if (media_request != other.media_request) return false
    if (codec != other.codec) return false
    // List equality compares layers element by element in order, so the same settings in a
    // different order make two messages unequal.
    if (layers != other.layers) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    // A null nested message adds 0 to the hash, consistent with equals treating two nulls as
    // equal.
    result = result * 37 + (media_request?.hashCode() ?: 0)
    result = result * 37 + (codec?.hashCode() ?: 0)
    result = result * 37 + layers.hashCode()
    return result.also { hashCode = it }
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Only present or non-empty fields are printed, so a default instance prints as VideoSender{}.
    if (media_request != null) result += """media_request=$media_request"""
    if (codec != null) result += """codec=$codec"""
    if (layers.isNotEmpty()) result += """layers=$layers"""
    return result.joinToString(prefix = "VideoSender{", separator = ", ", postfix = "}")
  }

  /**
   * A layers argument here goes back through the constructor, so it passes through the same
   * immutableCopyOf step.
   */
  public fun copy(
    media_request: VideoMediaRequest? = this.media_request,
    codec: Codec? = this.codec,
    layers: List<VideoLayerSetting> = this.layers,
    unknownFields: ByteString = this.unknownFields,
  ): VideoSender = VideoSender(media_request, codec, layers, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<VideoSender> = object : ProtoAdapter<VideoSender>(
      FieldEncoding.LENGTH_DELIMITED, 
      VideoSender::class, 
      "type.googleapis.com/stream.video.sfu.event.VideoSender", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      public override fun encodedSize(`value`: VideoSender): Int {
        var size = value.unknownFields.size
        // Nested messages are length-delimited, so encodedSizeWithTag counts the tag, the length
        // prefix and the body; a null field adds nothing.
        if (value.media_request != null) size += VideoMediaRequest.ADAPTER.encodedSizeWithTag(1, value.media_request)
        if (value.codec != null) size += Codec.ADAPTER.encodedSizeWithTag(2, value.codec)
        // Added unconditionally: for an empty list the repeated adapter sums over no elements and
        // adds 0.
        size += VideoLayerSetting.ADAPTER.asRepeated().encodedSizeWithTag(3, value.layers)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: VideoSender): Unit {
        if (value.media_request != null) VideoMediaRequest.ADAPTER.encodeWithTag(writer, 1, value.media_request)
        if (value.codec != null) Codec.ADAPTER.encodeWithTag(writer, 2, value.codec)
        VideoLayerSetting.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.layers)
        writer.writeBytes(value.unknownFields)
      }

      // The steps run in the reverse order of the forward encode, unknown fields first, so the
      // back-to-front writer yields the same bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: VideoSender): Unit {
        writer.writeBytes(value.unknownFields)
        VideoLayerSetting.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.layers)
        if (value.codec != null) Codec.ADAPTER.encodeWithTag(writer, 2, value.codec)
        if (value.media_request != null) VideoMediaRequest.ADAPTER.encodeWithTag(writer, 1, value.media_request)
      }

      public override fun decode(reader: ProtoReader): VideoSender {
        var media_request: VideoMediaRequest? = null
        var codec: Codec? = null
        // Each tag 3 occurrence appends, so layers keep their wire order, unlike tags 1 and 2,
        // where a later occurrence replaces the earlier one.
        val layers = mutableListOf<VideoLayerSetting>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> media_request = VideoMediaRequest.ADAPTER.decode(reader)
            2 -> codec = Codec.ADAPTER.decode(reader)
            3 -> layers.add(VideoLayerSetting.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return VideoSender(
          media_request = media_request,
          codec = codec,
          layers = layers,
          unknownFields = unknownFields
        )
      }

      // Unlike VideoMediaRequest's redact, which only clears unknownFields, this rebuilds nested
      // values: each present nested message and every layer goes through its adapter's redact
      // before the top-level unknownFields are cleared.
      public override fun redact(`value`: VideoSender): VideoSender = value.copy(
        media_request = value.media_request?.let(VideoMediaRequest.ADAPTER::redact),
        codec = value.codec?.let(Codec.ADAPTER::redact),
        layers = value.layers.redactElements(VideoLayerSetting.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
