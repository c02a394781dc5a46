/*
 * Holds one video layer's settings (name, on/off flag, bitrate cap, down-scaling factor, priority
 * and an optional codec) as an immutable proto3 message, and converts it to and from protobuf
 * bytes through the companion ADAPTER. Each field equal to its proto3 default is left out on the
 * wire, so encodedSize, both encode paths and decode must use the same defaults. Decoding starts
 * from those defaults and overwrites only the tags it reads. Tags it does not recognize are
 * collected into unknownFields and written back on encode, so they survive a round trip.
 */
package stream.video.sfu.event

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString
import stream.video.sfu.models.Codec

public class VideoLayerSetting (
  name: String = "",
  active: Boolean = false,
  max_bitrate: Int = 0,
  scale_resolution_down_by: Float = 0f,
  priority: Priority = Priority.PRIORITY_HIGH_UNSPECIFIED,
  codec: Codec? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<VideoLayerSetting, Nothing>(ADAPTER, unknownFields) {
  /**
   * OMIT_IDENTITY means a field holding its default value is not written; the adapter below
   * applies this rule to each field by hand.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val name: String = name

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val active: Boolean = active

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "maxBitrate"
  )
  public val max_bitrate: Int = max_bitrate

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "scaleResolutionDownBy"
  )
  public val scale_resolution_down_by: Float = scale_resolution_down_by

  @field:WireField(
    tag = 5,
    adapter = "stream.video.sfu.event.VideoLayerSetting${'$'}Priority#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  /**
   * PRIORITY_HIGH_UNSPECIFIED has wire value 0, the enum default, so a layer with this priority
   * encodes no tag 5 at all.
   */
  public val priority: Priority = priority

  @field:WireField(
    tag = 6,
    adapter = "stream.video.sfu.models.Codec#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  /**
   * Null means the codec is absent: nothing is encoded for tag 6, and redact skips it.
   */
  public val codec: Codec? = codec

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Hidden from Kotlin callers; any call throws AssertionError, so build changed values with copy
   * instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two messages are equal only if their retained unknown bytes also match, not just the six
   * declared fields.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VideoLayerSetting) return false
    if (unknownFields != other.unknownFields) return false
    if (name != other.name) return false
    if (active != other.active) return false
    if (max_bitrate != other.max_bitrate) return false
    if (scale_resolution_down_by != other.scale_resolution_down_by) return false
    if (priority != other.priority) return false
    if (codec != other.codec) return false
    return true
  }

  /**
   * The hash is cached in the base class's hashCode slot, with 0 meaning "not yet computed"; a
   * result that happens to be 0 is simply recomputed on each call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Folds fields in with factor 37: with unknownFields hash u and name hash n, the running
      // value becomes u * 37 + n, and so on for each later field.
      result = result * 37 + name.hashCode()
      result = result * 37 + active.hashCode()
      result = result * 37 + max_bitrate.hashCode()
      result = result * 37 + scale_resolution_down_by.hashCode()
      result = result * 37 + priority.hashCode()
      result = result * 37 + (codec?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * The name passes through sanitize before printing, and codec appears only when it is non-null.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """name=${sanitize(name)}"""
    result += """active=$active"""
    result += """max_bitrate=$max_bitrate"""
    result += """scale_resolution_down_by=$scale_resolution_down_by"""
    result += """priority=$priority"""
    if (codec != null) result += """codec=$codec"""
    return result.joinToString(prefix = "VideoLayerSetting{", separator = ", ", postfix = "}")
  }

  /**
   * Unknown fields are carried over by default, so a copied message still re-emits them when
   * encoded.
   */
  public fun copy(
    name: String = this.name,
    active: Boolean = this.active,
    max_bitrate: Int = this.max_bitrate,
    scale_resolution_down_by: Float = this.scale_resolution_down_by,
    priority: Priority = this.priority,
    codec: Codec? = this.codec,
    unknownFields: ByteString = this.unknownFields
  ): VideoLayerSetting = VideoLayerSetting(name, active, max_bitrate, scale_resolution_down_by,
      priority, codec, unknownFields)

  /**
   * Each constant carries the integer that is written on the wire for tag 5.
   */
  public enum class Priority(
    override val `value`: Int
  ) : WireEnum {
    PRIORITY_HIGH_UNSPECIFIED(0),
    PRIORITY_LOW(1),
    PRIORITY_MEDIUM(2),
    PRIORITY_VERY_LOW(3),
    ;

    public companion object {
      /**
       * Proto3 enum adapter whose identity value is PRIORITY_HIGH_UNSPECIFIED; unmapped numbers
       * are reported through fromValue returning null.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<Priority> = object : EnumAdapter<Priority>(
        Priority::class,
        Syntax.PROTO_3,
        PRIORITY_HIGH_UNSPECIFIED
      ) {
        public override fun fromValue(`value`: Int): Priority? = Priority.fromValue(value)
      }

      @JvmStatic
      public fun fromValue(`value`: Int): Priority? = when (value) {
        0 -> PRIORITY_HIGH_UNSPECIFIED
        1 -> PRIORITY_LOW
        2 -> PRIORITY_MEDIUM
        3 -> PRIORITY_VERY_LOW
        else -> null
      }
    }
  }

  public companion object {
    /**
     * The message is length-delimited when nested in another message, and it is registered under
     * its type URL and proto file path.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<VideoLayerSetting> = object : ProtoAdapter<VideoLayerSetting>(
      FieldEncoding.LENGTH_DELIMITED, 
      VideoLayerSetting::class, 
      "type.googleapis.com/stream.video.sfu.event.VideoLayerSetting",
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      // Must test exactly the same conditions as encode, or the size prefix written by an outer
      // message will not match the bytes. Example: only name "q" set gives 1 key byte + 1 length
      // byte + 1 content byte = 3, plus the unknown bytes.
      public override fun encodedSize(`value`: VideoLayerSetting): Int {
        var size = value.unknownFields.size
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
        if (value.active != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.active)
        if (value.max_bitrate != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3,
            value.max_bitrate)
        if (value.scale_resolution_down_by != 0f) size += ProtoAdapter.FLOAT.encodedSizeWithTag(4,
            value.scale_resolution_down_by)
        if (value.priority != Priority.PRIORITY_HIGH_UNSPECIFIED) size +=
            Priority.ADAPTER.encodedSizeWithTag(5, value.priority)
        if (value.codec != null) size += Codec.ADAPTER.encodedSizeWithTag(6, value.codec)
        return size
      }

      // Forward writer: fields go out in ascending tag order, and the retained unknown bytes go
      // last.
      public override fun encode(writer: ProtoWriter, `value`: VideoLayerSetting): Unit {
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
        if (value.active != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.active)
        if (value.max_bitrate != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.max_bitrate)
        if (value.scale_resolution_down_by != 0f) ProtoAdapter.FLOAT.encodeWithTag(writer, 4,
            value.scale_resolution_down_by)
        if (value.priority != Priority.PRIORITY_HIGH_UNSPECIFIED) Priority.ADAPTER.encodeWithTag(
            writer, 5, value.priority)
        if (value.codec != null) Codec.ADAPTER.encodeWithTag(writer, 6, value.codec)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output from the end backwards, so the steps run in the opposite
      // order (unknown bytes first, tag 1 last) to yield the same byte layout as the forward path.
      public override fun encode(writer: ReverseProtoWriter, `value`: VideoLayerSetting): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.codec != null) Codec.ADAPTER.encodeWithTag(writer, 6, value.codec)
        if (value.priority != Priority.PRIORITY_HIGH_UNSPECIFIED) Priority.ADAPTER.encodeWithTag(
            writer, 5, value.priority)
        if (value.scale_resolution_down_by != 0f) ProtoAdapter.FLOAT.encodeWithTag(writer, 4,
            value.scale_resolution_down_by)
        if (value.max_bitrate != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.max_bitrate)
        if (value.active != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.active)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
      }

      // Locals start at the proto3 defaults, so absent tags decode to the same values the
      // constructor uses; a repeated tag simply overwrites the earlier value.
      public override fun decode(reader: ProtoReader): VideoLayerSetting {
        var name: String = ""
        var active: Boolean = false
        var max_bitrate: Int = 0
        var scale_resolution_down_by: Float = 0f
        var priority: Priority = Priority.PRIORITY_HIGH_UNSPECIFIED
        var codec: Codec? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> name = ProtoAdapter.STRING.decode(reader)
            2 -> active = ProtoAdapter.BOOL.decode(reader)
            3 -> max_bitrate = ProtoAdapter.INT32.decode(reader)
            4 -> scale_resolution_down_by = ProtoAdapter.FLOAT.decode(reader)
            // An unrecognized priority number leaves priority at its default and is stored as an
            // unknown varint under tag 5, so re-encoding still emits the original number.
            5 -> try {
              priority = Priority.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> codec = Codec.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return VideoLayerSetting(
          name = name,
          active = active,
          max_bitrate = max_bitrate,
          scale_resolution_down_by = scale_resolution_down_by,
          priority = priority,
          codec = codec,
          unknownFields = unknownFields
        )
      }

      // Clears unknownFields and redacts the nested codec through its own adapter; the five scalar
      // and enum fields are kept as they are.
      public override fun redact(`value`: VideoLayerSetting): VideoLayerSetting =
          value.copy(
        codec = value.codec?.let(Codec.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed serialization version for Java serialization of this message.
     */
    private const val serialVersionUID: Long = 0L
  }
}
