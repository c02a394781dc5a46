/*
 * Models a proto3 message that carries an ideal height, width and frame rate as three int32
 * fields. The companion ADAPTER does all conversion to and from bytes. decode starts each field at
 * zero, overwrites it whenever its tag appears, and collects any other tags into unknownFields.
 * encode writes those unknown bytes back after the known fields, so unrecognised data survives a
 * round trip. Zero values are never written, so a decoded message that lacked a field cannot be
 * told apart from one that carried zero.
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
import okio.ByteString

/**
 * Immutable; each dimension defaults to 0, which the adapter treats as unset and leaves off the
 * wire.
 */
public class VideoMediaRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        jsonName = "idealHeight",
        label = WireField.Label.OMIT_IDENTITY
    )
    public val ideal_height: Int = 0,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        jsonName = "idealWidth",
        label = WireField.Label.OMIT_IDENTITY
    )
    public val ideal_width: Int = 0,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        jsonName = "idealFrameRate",
        label = WireField.Label.OMIT_IDENTITY
    )
    public val ideal_frame_rate: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<VideoMediaRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and throws AssertionError on any call; new values are built with the
   * constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VideoMediaRequest) return false
    // unknownFields take part in equality, so two messages with identical dimensions but different
    // preserved unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (ideal_height != other.ideal_height) return false
    if (ideal_width != other.ideal_width) return false
    if (ideal_frame_rate != other.ideal_frame_rate) return false
    return true
  }

  public override fun hashCode(): Int {
    // hashCode here is the cached field inherited from Message, where 0 means not yet computed, so
    // a message whose hash truly works out to 0 is recomputed on every call.
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    // Each step multiplies the running result by 37 before adding the next field; if unknownFields
    // hashes to h, a height of 720 gives h*37+720 at this point.
    result = result * 37 + ideal_height.hashCode()
    result = result * 37 + ideal_width.hashCode()
    result = result * 37 + ideal_frame_rate.hashCode()
    return result.also { hashCode = it }
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike VideoSender's toString, all three fields are listed even when they are zero.
    result += """ideal_height=$ideal_height"""
    result += """ideal_width=$ideal_width"""
    result += """ideal_frame_rate=$ideal_frame_rate"""
    return result.joinToString(prefix = "VideoMediaRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep this instance's values, including its unknownFields.
   */
  public fun copy(
    ideal_height: Int = this.ideal_height,
    ideal_width: Int = this.ideal_width,
    ideal_frame_rate: Int = this.ideal_frame_rate,
    unknownFields: ByteString = this.unknownFields,
  ): VideoMediaRequest = VideoMediaRequest(ideal_height, ideal_width, ideal_frame_rate, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<VideoMediaRequest> = object : ProtoAdapter<VideoMediaRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      VideoMediaRequest::class, 
      "type.googleapis.com/stream.video.sfu.event.VideoMediaRequest", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      // Must agree with what encode writes: unknown field bytes plus one tagged varint per nonzero
      // field, so an all-zero message with no unknown fields sizes to 0.
      public override fun encodedSize(`value`: VideoMediaRequest): Int {
        var size = value.unknownFields.size
        if (value.ideal_height != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.ideal_height)
        if (value.ideal_width != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.ideal_width)
        if (value.ideal_frame_rate != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.ideal_frame_rate)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: VideoMediaRequest): Unit {
        if (value.ideal_height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ideal_height)
        if (value.ideal_width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.ideal_width)
        if (value.ideal_frame_rate != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.ideal_frame_rate)
        // Unknown fields go last, after the known tags in ascending order.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output back to front, so the steps run in the opposite order to
      // the forward encode to produce the same byte sequence.
      public override fun encode(writer: ReverseProtoWriter, `value`: VideoMediaRequest): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.ideal_frame_rate != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.ideal_frame_rate)
        if (value.ideal_width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.ideal_width)
        if (value.ideal_height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ideal_height)
      }

      public override fun decode(reader: ProtoReader): VideoMediaRequest {
        var ideal_height: Int = 0
        var ideal_width: Int = 0
        var ideal_frame_rate: Int = 0
        // forEachTag loops until the message ends and returns the bytes that readUnknownField
        // collected; a repeated tag overwrites its earlier value, so the last one wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> ideal_height = ProtoAdapter.INT32.decode(reader)
            2 -> ideal_width = ProtoAdapter.INT32.decode(reader)
            3 -> ideal_frame_rate = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return VideoMediaRequest(
          ideal_height = ideal_height,
          ideal_width = ideal_width,
          ideal_frame_rate = ideal_frame_rate,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped; the three integers are kept unchanged.
      public override fun redact(`value`: VideoMediaRequest): VideoMediaRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
