/*
 * Carries one repeated protobuf message field, connection_quality_updates, which holds
 * ConnectionQualityInfo entries under tag 1, together with bytes from any fields it does not
 * recognise. The companion ADAPTER reads and writes it. Decode appends every tag-1 entry in wire
 * order and passes the list to the constructor, and encode, encodedSize and redact all work on the
 * same single field. Instances are not changed in place, so new values are made with copy.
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

public class ConnectionQualityChanged(
  connection_quality_updates: List<ConnectionQualityInfo> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConnectionQualityChanged, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "stream.video.sfu.event.ConnectionQualityInfo#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "connectionQualityUpdates",
  )
  /**
   * Stored through immutableCopyOf, so the list cannot be altered through this message; an empty
   * list is the default and is also what decode yields when tag 1 never appears.
   */
  public val connection_quality_updates: List<ConnectionQualityInfo> =
      immutableCopyOf("connection_quality_updates", connection_quality_updates)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and always throws; copy takes the place of a builder.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConnectionQualityChanged) return false
    // Equality also compares the unrecognised bytes, so messages that differ only in unknown
    // fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (connection_quality_updates != other.connection_quality_updates) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    // The hash is cached in super.hashCode, with 0 meaning not yet computed, so it is built once
    // from the unknown fields and then the list.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + connection_quality_updates.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is omitted, which gives ConnectionQualityChanged{}.
    if (connection_quality_updates.isNotEmpty()) result +=
        """connection_quality_updates=$connection_quality_updates"""
    return result.joinToString(prefix = "ConnectionQualityChanged{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    connection_quality_updates: List<ConnectionQualityInfo> = this.connection_quality_updates,
    unknownFields: ByteString = this.unknownFields,
  ): ConnectionQualityChanged = ConnectionQualityChanged(connection_quality_updates, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConnectionQualityChanged> =
        object : ProtoAdapter<ConnectionQualityChanged>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConnectionQualityChanged::class, 
      "type.googleapis.com/stream.video.sfu.event.ConnectionQualityChanged", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      public override fun encodedSize(value: ConnectionQualityChanged): Int {
        // The size is the unknown bytes plus, for each entry, a tag byte, a length prefix and the
        // body; three entries with 4-byte bodies add 3 × (1 + 1 + 4) = 18 bytes.
        var size = value.unknownFields.size
        size += ConnectionQualityInfo.ADAPTER.asRepeated().encodedSizeWithTag(1,
            value.connection_quality_updates)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ConnectionQualityChanged) {
        ConnectionQualityInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1,
            value.connection_quality_updates)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ConnectionQualityChanged) {
        // Unknown fields are written first because this writer builds the output back to front, so
        // they end up after tag 1 just as in the forward encode.
        writer.writeBytes(value.unknownFields)
        ConnectionQualityInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1,
            value.connection_quality_updates)
      }

      public override fun decode(reader: ProtoReader): ConnectionQualityChanged {
        val connection_quality_updates = mutableListOf<ConnectionQualityInfo>()
        // Tags other than 1 are kept by readUnknownField and returned by forEachTag, so a later
        // encode writes them back.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> connection_quality_updates.add(ConnectionQualityInfo.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ConnectionQualityChanged(
          connection_quality_updates = connection_quality_updates,
          unknownFields = unknownFields
        )
      }

      // Each update is redacted with its own adapter, and unknown fields are cleared.
      public override fun redact(`value`: ConnectionQualityChanged): ConnectionQualityChanged =
          value.copy(
        connection_quality_updates =
            value.connection_quality_updates.redactElements(ConnectionQualityInfo.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
