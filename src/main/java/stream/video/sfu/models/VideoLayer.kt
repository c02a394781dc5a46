/*
 * Defines one video layer (rid, dimensions, bitrate, fps, quality) as an immutable protobuf
 * message, along with the proto3 adapter that reads and writes it. Encoding skips every field that
 * holds its default: an empty rid, a null dimension, zero bitrate or fps, or
 * VIDEO_QUALITY_LOW_UNSPECIFIED. As a result, a default field and an absent one decode to the same
 * object. Decoding starts from those defaults and keeps any unrecognized tags in unknownFields,
 * which are written back out on re-encoding. equals, hashCode, toString and copy each name the
 * five fields, so a new field means updating each of them and the adapter.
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
import kotlin.DeprecationLevel
import okio.ByteString

@Suppress("NAME_SHADOWING", "USELESS_CAST")
class VideoLayer(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
    )
    val rid: String = "",
    @field:WireField(
      tag = 2,
      adapter = "stream.video.sfu.models.VideoDimension#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "videoDimension"
    )
    val video_dimension: VideoDimension? = null,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY
    )
    val bitrate: Int = 0,
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY
    )
    val fps: Int = 0,
    @field:WireField(
      tag = 6,
      adapter = "stream.video.sfu.models.VideoQuality#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
    )
    val quality: VideoQuality = VideoQuality.VIDEO_QUALITY_LOW_UNSPECIFIED,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<VideoLayer, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, so Kotlin callers change values through copy rather than a builder.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes count too, so a layer decoded with an extra unrecognized tag is not equal to one
   * built in code with the same field values.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VideoLayer) return false
    if (unknownFields != other.unknownFields) return false
    if (rid != other.rid) return false
    if (video_dimension != other.video_dimension) return false
    if (bitrate != other.bitrate) return false
    if (fps != other.fps) return false
    if (quality != other.quality) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning "not yet computed". A
    // value whose real hash is 0 is therefore recomputed on every call. The cache stays valid only
    // because every field is a val.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + rid.hashCode()
      result = result * 37 + (video_dimension?.hashCode() ?: 0)
      result = result * 37 + bitrate.hashCode()
      result = result * 37 + fps.hashCode()
      result = result * 37 + quality.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // rid passes through sanitize, and video_dimension is listed only when set, so a default layer
    // prints with no dimension entry.
    result += """rid=${sanitize(rid)}"""
    if (video_dimension != null) result += """video_dimension=$video_dimension"""
    result += """bitrate=$bitrate"""
    result += """fps=$fps"""
    result += """quality=$quality"""
    return result.joinToString(prefix = "VideoLayer{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this layer's value, including unknownFields; redact depends on
   * this to replace only two fields.
   */
  fun copy(
    rid: String = this.rid,
    video_dimension: VideoDimension? = this.video_dimension,
    bitrate: Int = this.bitrate,
    fps: Int = this.fps,
    quality: VideoQuality = this.quality,
    unknownFields: ByteString = this.unknownFields
  ): VideoLayer = VideoLayer(rid, video_dimension, bitrate, fps, quality, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<VideoLayer> = object : ProtoAdapter<VideoLayer>(
      FieldEncoding.LENGTH_DELIMITED, 
      VideoLayer::class, 
      "type.googleapis.com/stream.video.sfu.models.VideoLayer", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/models/models.proto"
    ) {
      // Must match encode exactly. It adds the tagged size of each non-default field plus the raw
      // unknown bytes. For example, bitrate 500000 costs 1 tag byte plus 3 varint bytes.
      override fun encodedSize(value: VideoLayer): Int {
        var size = value.unknownFields.size
        if (value.rid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.rid)
        if (value.video_dimension != null) size += VideoDimension.ADAPTER.encodedSizeWithTag(2, value.video_dimension)
        if (value.bitrate != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.bitrate)
        if (value.fps != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(5, value.fps)
        if (value.quality != VideoQuality.VIDEO_QUALITY_LOW_UNSPECIFIED) size += VideoQuality.ADAPTER.encodedSizeWithTag(6, value.quality)
        return size
      }

      // Fields are written in ascending tag order, followed by the unknown bytes. Tag 3 has no
      // field here, so it can only ever appear among the unknown fields.
      override fun encode(writer: ProtoWriter, value: VideoLayer) {
        if (value.rid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.rid)
        if (value.video_dimension != null) VideoDimension.ADAPTER.encodeWithTag(writer, 2, value.video_dimension)
        if (value.bitrate != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.bitrate)
        if (value.fps != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.fps)
        if (value.quality != VideoQuality.VIDEO_QUALITY_LOW_UNSPECIFIED) VideoQuality.ADAPTER.encodeWithTag(writer, 6, value.quality)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run opposite to the forward
      // encode. This yields the same byte layout: tags 1 through 6, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: VideoLayer) {
        writer.writeBytes(value.unknownFields)
        if (value.quality != VideoQuality.VIDEO_QUALITY_LOW_UNSPECIFIED) VideoQuality.ADAPTER.encodeWithTag(writer, 6, value.quality)
        if (value.fps != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.fps)
        if (value.bitrate != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.bitrate)
        if (value.video_dimension != null) VideoDimension.ADAPTER.encodeWithTag(writer, 2, value.video_dimension)
        if (value.rid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.rid)
      }

      override fun decode(reader: ProtoReader): VideoLayer {
        // Each tag missing from the input leaves its default in place, and a tag that appears
        // twice keeps its later value.
        var rid: String = ""
        var video_dimension: VideoDimension? = null
        var bitrate: Int = 0
        var fps: Int = 0
        var quality: VideoQuality = VideoQuality.VIDEO_QUALITY_LOW_UNSPECIFIED
        // forEachTag returns the bytes recorded by readUnknownField and addUnknownField, and these
        // become unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> rid = ProtoAdapter.STRING.decode(reader)
            2 -> video_dimension = VideoDimension.ADAPTER.decode(reader)
            4 -> bitrate = ProtoAdapter.UINT32.decode(reader)
            5 -> fps = ProtoAdapter.UINT32.decode(reader)
            // An enum number with no VideoQuality constant, such as 7, leaves quality at its
            // default. The 7 is kept as an unknown varint under tag 6, so re-encoding still emits
            // it.
            6 -> try { quality = VideoQuality.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
            else -> reader.readUnknownField(tag)
          }
        }
        return VideoLayer(
          rid = rid,
          video_dimension = video_dimension,
          bitrate = bitrate,
          fps = fps,
          quality = quality,
          unknownFields = unknownFields
        )
      }

      // Clears unknownFields and redacts the nested dimension through its own adapter. rid,
      // bitrate, fps and quality are kept unchanged.
      override fun redact(value: VideoLayer): VideoLayer = value.copy(
        video_dimension = value.video_dimension?.let(VideoDimension.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
