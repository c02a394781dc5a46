/*
 * Holds a dominant-speaker change as an immutable proto3 message naming a user id and a session
 * id, and converts it to and from protobuf bytes through the companion ADAPTER. Encoding skips any
 * id equal to "", so an all-default message encodes to its unknown-field bytes alone. decode
 * begins from "" for both ids and keeps every other tag in unknownFields, which equals, hashCode,
 * copy and re-encoding all carry along.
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

class DominantSpeakerChanged(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "userId",
  )
  val user_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sessionId",
  )
  val session_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DominantSpeakerChanged, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; instances are made with the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DominantSpeakerChanged) return false
    // Unknown bytes count toward equality, so messages differing only in preserved unknown fields
    // are unequal.
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (session_id != other.session_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited field with 0 meaning unset, so a genuine 0 hash is
    // simply recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + session_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """user_id=${sanitize(user_id)}"""
    result += """session_id=${sanitize(session_id)}"""
    return result.joinToString(prefix = "DominantSpeakerChanged{", separator = ", ", postfix = "}")
  }

  fun copy(
    user_id: String = this.user_id,
    session_id: String = this.session_id,
    unknownFields: ByteString = this.unknownFields,
  ): DominantSpeakerChanged = DominantSpeakerChanged(user_id, session_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DominantSpeakerChanged> = object :
        ProtoAdapter<DominantSpeakerChanged>(
      FieldEncoding.LENGTH_DELIMITED, 
      DominantSpeakerChanged::class, 
      "type.googleapis.com/stream.video.sfu.event.DominantSpeakerChanged", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      override fun encodedSize(value: DominantSpeakerChanged): Int {
        // The size must mirror encode's skips exactly, because enclosing messages rely on it for
        // their length prefixes.
        var size = value.unknownFields.size
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        if (value.session_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(2, value.session_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DominantSpeakerChanged) {
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so unknown fields and then tag 2 come before tag 1,
      // giving the forward encode's byte order.
      override fun encode(writer: ReverseProtoWriter, value: DominantSpeakerChanged) {
        writer.writeBytes(value.unknownFields)
        if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
      }

      override fun decode(reader: ProtoReader): DominantSpeakerChanged {
        var user_id: String = ""
        var session_id: String = ""
        // Tags other than 1 and 2 are kept as unknown bytes; when an id tag repeats, the last
        // string read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> session_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DominantSpeakerChanged(
          user_id = user_id,
          session_id = session_id,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; both ids stay unredacted.
      override fun redact(value: DominantSpeakerChanged): DominantSpeakerChanged = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // The serialization version is fixed at 0.
    private const val serialVersionUID: Long = 0L
  }
}
