/*
 * Models a pins-changed event as a proto3 message that holds an ordered list of Pin values plus
 * any unrecognised field bytes. The companion ADAPTER writes and reads the list as repeated tag 1,
 * and encodedSize, both encoders and the decoder all follow that layout. Equality, hashing and
 * printing depend on the same list and unknown bytes, and hashCode caches its result in the
 * inherited field after the first call.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString
import stream.video.sfu.models.Pin

public class PinsChanged(
  pins: List<Pin> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PinsChanged, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "stream.video.sfu.models.Pin#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * The field holds whatever immutableCopyOf returns for the constructor argument, with "pins"
   * given as the field's name. Both decode and copy go through this line.
   */
  public val pins: List<Pin> = immutableCopyOf("pins", pins)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PinsChanged) return false
    if (unknownFields != other.unknownFields) return false
    // List equality compares elements in order, so the same pins in a different order make two
    // events unequal.
    if (pins != other.pins) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Zero means the hash is not yet computed. For example, if unknownFields hashes to 1 and pins
    // hashes to 5, the cached value is 1*37+5 = 42.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + pins.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so an event with no pins prints as PinsChanged{}.
    if (pins.isNotEmpty()) result += """pins=$pins"""
    return result.joinToString(prefix = "PinsChanged{", separator = ", ", postfix = "}")
  }

  public fun copy(pins: List<Pin> = this.pins, unknownFields: ByteString = this.unknownFields):
      PinsChanged = PinsChanged(pins, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PinsChanged> = object : ProtoAdapter<PinsChanged>(
      FieldEncoding.LENGTH_DELIMITED, 
      PinsChanged::class, 
      "type.googleapis.com/stream.video.sfu.event.PinsChanged", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      override fun encodedSize(`value`: PinsChanged): Int {
        var size = value.unknownFields.size
        size += Pin.ADAPTER.asRepeated().encodedSizeWithTag(1, value.pins)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PinsChanged) {
        Pin.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.pins)
        writer.writeBytes(value.unknownFields)
      }

      // The unknown bytes are written first because this writer builds its output from the end.
      // They therefore land after the pins, just as in the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PinsChanged) {
        writer.writeBytes(value.unknownFields)
        Pin.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.pins)
      }

      override fun decode(reader: ProtoReader): PinsChanged {
        val pins = mutableListOf<Pin>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence appends one Pin, so the list keeps wire order and any
            // duplicates.
            1 -> pins.add(Pin.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PinsChanged(
          pins = pins,
          unknownFields = unknownFields
        )
      }

      // Each Pin is redacted through its own adapter, and the unknown bytes are cleared.
      override fun redact(`value`: PinsChanged): PinsChanged = value.copy(
        pins = value.pins.redactElements(Pin.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
