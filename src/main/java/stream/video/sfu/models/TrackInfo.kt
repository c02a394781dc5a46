/*
 * Represents an immutable protobuf message describing a track: its id, a TrackType, a repeated
 * list of VideoLayer entries, a mid string and three boolean flags, plus the Wire ProtoAdapter
 * that converts it to and from bytes. Encoding skips every scalar field that holds its proto3
 * default and writes one tag-5 record per layer, and decoding rebuilds the defaults for absent
 * fields while gathering unrecognised bytes into unknownFields. Those unknown bytes flow through
 * equality, hashing, copy and re-encoding, and redaction clears them while also passing each layer
 * through VideoLayer's own redaction. The hash is computed once and then cached on the Message
 * base.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * The layers constructor parameter is a plain parameter, not a property; the stored layers
 * property is declared in the body from it.
 */
public class TrackInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "trackId"
  )
  public val track_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "stream.video.sfu.models.TrackType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "trackType"
  )
  public val track_type: TrackType = TrackType.TRACK_TYPE_UNSPECIFIED,
  layers: kotlin.collections.List<VideoLayer> = emptyList(),
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val mid: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val dtx: Boolean = false,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val stereo: Boolean = false,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val red: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<TrackInfo, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 5,
    adapter = "stream.video.sfu.models.VideoLayer#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * Declared in the body, not the constructor, so the incoming list can go through immutableCopyOf
   * before it is stored; the "layers" name is handed to that helper.
   */
  public val layers: kotlin.collections.List<VideoLayer> = immutableCopyOf("layers", layers)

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
    if (other !is TrackInfo) return false
    // Preserved unknown bytes take part in equality, so messages with identical known fields but
    // different unknownFields differ.
    if (unknownFields != other.unknownFields) return false
    if (track_id != other.track_id) return false
    if (track_type != other.track_type) return false
    // List equality is element by element and order-sensitive, so the same layers in another order
    // make the messages unequal.
    if (layers != other.layers) return false
    if (mid != other.mid) return false
    if (dtx != other.dtx) return false
    if (stereo != other.stereo) return false
    if (red != other.red) return false
    return true
  }

  public override fun hashCode(): Int {
    // super.hashCode holds the cached value, and 0 means not yet computed, so a hash that really
    // comes out as 0 is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + track_id.hashCode()
      result = result * 37 + track_type.hashCode()
      result = result * 37 + layers.hashCode()
      result = result * 37 + mid.hashCode()
      result = result * 37 + dtx.hashCode()
      result = result * 37 + stereo.hashCode()
      result = result * 37 + red.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """track_id=${sanitize(track_id)}"""
    result += """track_type=$track_type"""
    // layers is the only field left out of the text when empty; every scalar is always printed,
    // even at its default.
    if (layers.isNotEmpty()) result += """layers=$layers"""
    result += """mid=${sanitize(mid)}"""
    result += """dtx=$dtx"""
    result += """stereo=$stereo"""
    result += """red=$red"""
    return result.joinToString(prefix = "TrackInfo{", separator = ", ", postfix = "}")
  }

  public fun copy(
    track_id: String = this.track_id,
    track_type: TrackType = this.track_type,
    layers: kotlin.collections.List<VideoLayer> = this.layers,
    mid: String = this.mid,
    dtx: Boolean = this.dtx,
    stereo: Boolean = this.stereo,
    red: Boolean = this.red,
    unknownFields: ByteString = this.unknownFields
  ): TrackInfo = TrackInfo(track_id, track_type, layers, mid, dtx, stereo, red, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TrackInfo> = object : ProtoAdapter<TrackInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      TrackInfo::class, 
      "type.googleapis.com/stream.video.sfu.models.TrackInfo", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/models/models.proto"
    ) {
      public override fun encodedSize(`value`: TrackInfo): Int {
        // Must match what both encode methods write. Example: dtx true with all else default adds
        // one key byte and one value byte, so 2 plus the unknownFields size.
        var size = value.unknownFields.size
        if (value.track_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.track_id)
        if (value.track_type != TrackType.TRACK_TYPE_UNSPECIFIED) size += TrackType.ADAPTER.encodedSizeWithTag(2, value.track_type)
        // Unguarded because the repeated adapter contributes nothing for an empty list and one
        // tagged length-delimited record per element otherwise.
        size += VideoLayer.ADAPTER.asRepeated().encodedSizeWithTag(5, value.layers)
        if (value.mid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.mid)
        if (value.dtx != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.dtx)
        if (value.stereo != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.stereo)
        if (value.red != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.red)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: TrackInfo) {
        if (value.track_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.track_id)
        if (value.track_type != TrackType.TRACK_TYPE_UNSPECIFIED) TrackType.ADAPTER.encodeWithTag(writer, 2, value.track_type)
        VideoLayer.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.layers)
        if (value.mid != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.mid)
        if (value.dtx != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.dtx)
        if (value.stereo != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.stereo)
        if (value.red != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.red)
        // Unknown bytes always go last, after all known fields.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills from the end, so fields are written from tag 9 down to tag 1
      // after the unknown bytes, which produces the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: TrackInfo) {
        writer.writeBytes(value.unknownFields)
        if (value.red != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.red)
        if (value.stereo != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.stereo)
        if (value.dtx != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.dtx)
        if (value.mid != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.mid)
        // The repeated adapter also handles element order here, so layers come out in list order
        // in the final bytes.
        VideoLayer.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.layers)
        if (value.track_type != TrackType.TRACK_TYPE_UNSPECIFIED) TrackType.ADAPTER.encodeWithTag(writer, 2, value.track_type)
        if (value.track_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.track_id)
      }

      public override fun decode(reader: ProtoReader): TrackInfo {
        var track_id: String = ""
        var track_type: TrackType = TrackType.TRACK_TYPE_UNSPECIFIED
        // Starts empty and grows by one element per tag-5 record, so absent layers decode to an
        // empty list.
        val layers = mutableListOf<VideoLayer>()
        var mid: String = ""
        var dtx: Boolean = false
        var stereo: Boolean = false
        var red: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> track_id = ProtoAdapter.STRING.decode(reader)
            2 -> try {
              track_type = TrackType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number with no matching TrackType constant leaves track_type at
              // TRACK_TYPE_UNSPECIFIED and is kept as an unknown varint under tag 2, so
              // re-encoding still emits it, after the known fields.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> layers.add(VideoLayer.ADAPTER.decode(reader))
            // For the scalar tags 1, 6, 7, 8 and 9, a repeated occurrence overwrites the earlier
            // value, so the last one wins.
            6 -> mid = ProtoAdapter.STRING.decode(reader)
            7 -> dtx = ProtoAdapter.BOOL.decode(reader)
            8 -> stereo = ProtoAdapter.BOOL.decode(reader)
            9 -> red = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable layers list is passed in directly; the constructor runs it through
        // immutableCopyOf before storing it.
        return TrackInfo(
          track_id = track_id,
          track_type = track_type,
          layers = layers,
          mid = mid,
          dtx = dtx,
          stereo = stereo,
          red = red,
          unknownFields = unknownFields
        )
      }

      // Every scalar field survives redaction, while each layer element is replaced by
      // VideoLayer.ADAPTER's redacted form and unknownFields is cleared.
      public override fun redact(`value`: TrackInfo): TrackInfo = value.copy(
        layers =
            value.layers.redactElements(VideoLayer.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed Java serialization version id for this message class.
    private const val serialVersionUID: Long = 0L
  }
}
