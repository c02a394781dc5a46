/*
 * Carries one trickled ICE candidate string, tagged with its peer type, and turns it into proto3
 * bytes and back through ADAPTER. Both fields use identity omission: the default peer type and the
 * empty string are skipped on write, and absent tags decode to those same defaults. Unknown tags
 * and unrecognized PeerType numbers are kept as raw bytes in unknownFields. equals, hashCode and
 * copy include those bytes, and both encode overloads write them after the known fields.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import stream.video.sfu.models.PeerType

public class ICETrickle(
  @field:WireField(
    tag = 1,
    adapter = "stream.video.sfu.models.PeerType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "peerType",
  )
  public val peer_type: PeerType = PeerType.PEER_TYPE_PUBLISHER_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "iceCandidate",
  )
  public val ice_candidate: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ICETrickle, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      /**
       * This throws on every call, so use the constructor or copy to build or change values.
       */
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ICETrickle) return false
    if (unknownFields != other.unknownFields) return false
    if (peer_type != other.peer_type) return false
    if (ice_candidate != other.ice_candidate) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + peer_type.hashCode()
      // Fields are folded in declaration order, with Int overflow wrapping. With unknownFields
      // hash u, peer hash p and candidate hash c, the result is (u*37+p)*37+c.
      result = result * 37 + ice_candidate.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """peer_type=$peer_type"""
    // The candidate goes through sanitize before printing, while peer_type is printed as it is.
    result += """ice_candidate=${sanitize(ice_candidate)}"""
    return result.joinToString(prefix = "ICETrickle{", separator = ", ", postfix = "}")
  }

  public fun copy(
    peer_type: PeerType = this.peer_type,
    ice_candidate: String = this.ice_candidate,
    unknownFields: ByteString = this.unknownFields,
  ): ICETrickle = ICETrickle(peer_type, ice_candidate, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ICETrickle> = object : ProtoAdapter<ICETrickle>(
      FieldEncoding.LENGTH_DELIMITED, 
      ICETrickle::class, 
      "type.googleapis.com/stream.video.sfu.event.ICETrickle", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      public override fun encodedSize(`value`: ICETrickle): Int {
        var size = value.unknownFields.size
        if (value.peer_type != PeerType.PEER_TYPE_PUBLISHER_UNSPECIFIED) size +=
            PeerType.ADAPTER.encodedSizeWithTag(1, value.peer_type)
        // An empty candidate adds nothing. The check compares by value, so an explicitly empty
        // string behaves exactly like an unset one and decodes back to "".
        if (value.ice_candidate != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.ice_candidate)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ICETrickle): Unit {
        if (value.peer_type != PeerType.PEER_TYPE_PUBLISHER_UNSPECIFIED)
            PeerType.ADAPTER.encodeWithTag(writer, 1, value.peer_type)
        // The forward writer emits tag 1, then tag 2, then the unknown bytes.
        if (value.ice_candidate != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.ice_candidate)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ICETrickle): Unit {
        writer.writeBytes(value.unknownFields)
        // The reverse writer prepends, so writing the unknown bytes, then the candidate, then the
        // peer type gives the same final order as the forward encode: tag 1, tag 2, unknown bytes.
        if (value.ice_candidate != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.ice_candidate)
        if (value.peer_type != PeerType.PEER_TYPE_PUBLISHER_UNSPECIFIED)
            PeerType.ADAPTER.encodeWithTag(writer, 1, value.peer_type)
      }

      public override fun decode(reader: ProtoReader): ICETrickle {
        var peer_type: PeerType = PeerType.PEER_TYPE_PUBLISHER_UNSPECIFIED
        var ice_candidate: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A PeerType number with no constant is kept as a varint unknown field under tag 1,
            // and peer_type keeps its earlier value.
            1 -> try {
              peer_type = PeerType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A later tag 2 replaces an earlier candidate. The string is read as the field's
            // length-delimited bytes.
            2 -> ice_candidate = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ICETrickle(
          peer_type = peer_type,
          ice_candidate = ice_candidate,
          unknownFields = unknownFields
        )
      }

      // The candidate and peer type pass through unchanged, and only the unknown bytes, including
      // any preserved enum numbers, are cleared.
      public override fun redact(`value`: ICETrickle): ICETrickle = value.copy(unknownFields =
          ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
