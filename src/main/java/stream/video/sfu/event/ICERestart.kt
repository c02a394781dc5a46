/*
 * Holds an ICE restart request for one peer type and turns it into proto3 bytes and back through
 * ADAPTER. The single field is a PeerType enum whose default is PEER_TYPE_PUBLISHER_UNSPECIFIED.
 * That default is never written, and decode returns it when tag 1 is absent. If the wire holds a
 * number that PeerType does not recognize, decode keeps it in unknownFields rather than dropping
 * it. The number is then written back on re-encode and counted by equals and hashCode.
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
import stream.video.sfu.models.PeerType

public class ICERestart(
  @field:WireField(
    tag = 1,
    adapter = "stream.video.sfu.models.PeerType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "peerType",
  )
  public val peer_type: PeerType = PeerType.PEER_TYPE_PUBLISHER_UNSPECIFIED,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ICERestart, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This throws on every call, so use the constructor or copy to change the peer type.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ICERestart) return false
    if (unknownFields != other.unknownFields) return false
    if (peer_type != other.peer_type) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // peer_type is non-null, so its hash is folded in directly as unknownFields hash * 37 +
      // peer_type hash.
      result = result * 37 + peer_type.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The enum is printed even when it holds the default, unlike nullable fields, which are
    // skipped.
    result += """peer_type=$peer_type"""
    return result.joinToString(prefix = "ICERestart{", separator = ", ", postfix = "}")
  }

  public fun copy(peer_type: PeerType = this.peer_type, unknownFields: ByteString =
      this.unknownFields): ICERestart = ICERestart(peer_type, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ICERestart> = object : ProtoAdapter<ICERestart>(
      FieldEncoding.LENGTH_DELIMITED, 
      ICERestart::class, 
      "type.googleapis.com/stream.video.sfu.event.ICERestart", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      public override fun encodedSize(`value`: ICERestart): Int {
        var size = value.unknownFields.size
        // The default is omitted, so a message that has only the default and no unknown bytes
        // encodes to 0 bytes.
        if (value.peer_type != PeerType.PEER_TYPE_PUBLISHER_UNSPECIFIED) size +=
            PeerType.ADAPTER.encodedSizeWithTag(1, value.peer_type)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ICERestart): Unit {
        // This check must match encodedSize, or the computed size and the written bytes would
        // disagree.
        if (value.peer_type != PeerType.PEER_TYPE_PUBLISHER_UNSPECIFIED)
            PeerType.ADAPTER.encodeWithTag(writer, 1, value.peer_type)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ICERestart): Unit {
        writer.writeBytes(value.unknownFields)
        // The reverse writer prepends, so writing the unknown bytes first still gives tag 1
        // followed by the unknown bytes.
        if (value.peer_type != PeerType.PEER_TYPE_PUBLISHER_UNSPECIFIED)
            PeerType.ADAPTER.encodeWithTag(writer, 1, value.peer_type)
      }

      public override fun decode(reader: ProtoReader): ICERestart {
        var peer_type: PeerType = PeerType.PEER_TYPE_PUBLISHER_UNSPECIFIED
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // When the number has no PeerType constant, it is kept as a varint unknown field under
            // tag 1. peer_type then keeps its previous value, which is the default or an earlier
            // valid tag 1.
            1 -> try {
              peer_type = PeerType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              // On re-encode the default peer_type is skipped, but this preserved tag 1 entry is
              // written from unknownFields, so the unrecognized number survives a round trip.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return ICERestart(
          peer_type = peer_type,
          unknownFields = unknownFields
        )
      }

      // peer_type is kept as it is and only the unknown bytes are cleared, which also discards any
      // preserved unrecognized enum number.
      public override fun redact(`value`: ICERestart): ICERestart = value.copy(unknownFields =
          ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
