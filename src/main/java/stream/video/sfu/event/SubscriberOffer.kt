/*
 * Models a subscriber offer that carries a session description string and an ICE-restart flag,
 * under proto3 rules where a field at its default value is left off the wire. The companion
 * ADAPTER checks each field against its default before sizing or writing it. Decoding starts from
 * those same defaults, so an absent field and a field at its default read back the same.
 * Unrecognized tags are kept as raw bytes and written after the known fields.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * OMIT_IDENTITY on both fields means false and the empty string are never serialized, which
 * matches the identity checks in the adapter.
 */
public class SubscriberOffer(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "iceRestart",
  )
  public val ice_restart: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val sdp: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SubscriberOffer, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes take part in equality, so an offer decoded with extra unrecognized tags differs
   * from one built directly with the same two values.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SubscriberOffer) return false
    if (unknownFields != other.unknownFields) return false
    if (ice_restart != other.ice_restart) return false
    if (sdp != other.sdp) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, and 0 means not yet computed.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + ice_restart.hashCode()
      result = result * 37 + sdp.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both fields are always printed, even at their defaults, and sdp is passed through sanitize
    // first.
    result += """ice_restart=$ice_restart"""
    result += """sdp=${sanitize(sdp)}"""
    return result.joinToString(prefix = "SubscriberOffer{", separator = ", ", postfix = "}")
  }

  /**
   * Arguments left out keep their current values, so copy(ice_restart = true) keeps both sdp and
   * the unknown fields.
   */
  public fun copy(
    ice_restart: Boolean = this.ice_restart,
    sdp: String = this.sdp,
    unknownFields: ByteString = this.unknownFields,
  ): SubscriberOffer = SubscriberOffer(ice_restart, sdp, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SubscriberOffer> = object : ProtoAdapter<SubscriberOffer>(
      FieldEncoding.LENGTH_DELIMITED, 
      SubscriberOffer::class, 
      "type.googleapis.com/stream.video.sfu.event.SubscriberOffer", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      public override fun encodedSize(`value`: SubscriberOffer): Int {
        var size = value.unknownFields.size
        // Example: an offer with ice_restart false, an empty sdp and no unknown fields sizes to 0
        // and encodes to no bytes at all.
        if (value.ice_restart != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.ice_restart)
        if (value.sdp != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.sdp)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SubscriberOffer) {
        if (value.ice_restart != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.ice_restart)
        if (value.sdp != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sdp)
        // In the forward writer, unknown fields come after the known ones.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: SubscriberOffer) {
        // The reverse writer builds from the end, so these steps run in the reverse of the forward
        // order to give the same bytes.
        writer.writeBytes(value.unknownFields)
        if (value.sdp != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sdp)
        if (value.ice_restart != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.ice_restart)
      }

      public override fun decode(reader: ProtoReader): SubscriberOffer {
        // These defaults match the constructor's, so tags missing from the stream yield false and
        // an empty string.
        var ice_restart: Boolean = false
        var sdp: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> ice_restart = ProtoAdapter.BOOL.decode(reader)
            // A repeated tag overwrites the earlier value, so the last occurrence wins.
            2 -> sdp = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SubscriberOffer(
          ice_restart = ice_restart,
          sdp = sdp,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped; sdp and ice_restart are copied unchanged.
      public override fun redact(`value`: SubscriberOffer): SubscriberOffer = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
