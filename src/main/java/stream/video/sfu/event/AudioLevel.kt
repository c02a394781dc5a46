/*
 * Holds one participant's audio reading, keyed by user and session id, with a level and a speaking
 * flag, as an immutable proto3 message. The companion ADAPTER converts it to and from the protobuf
 * wire format. encodedSize, both encode overloads and decode all use the same tags 1 to 4, and any
 * field equal to its default ("", 0f, false) is left off the wire, so decode returns the default.
 * Tags the decoder does not know go into unknownFields and are written back out on encode. Because
 * every field is read-only, copy is how a changed instance is made.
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

public class AudioLevel(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "userId",
  )
  public val user_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sessionId",
  )
  public val session_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val level: Float = 0f,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isSpeaking",
  )
  public val is_speaking: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AudioLevel, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and throws AssertionError on every call, so there is no builder path;
   * callers use copy or the constructor.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two messages are equal only if all four fields and the retained unknownFields all match, so
   * copies decoded from bytes with different unknown tags are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AudioLevel) return false
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (session_id != other.session_id) return false
    if (level != other.level) return false
    if (is_speaking != other.is_speaking) return false
    return true
  }

  public override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means it has not been computed yet, so
    // the fold below runs on the first call and again whenever the folded value is itself 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + session_id.hashCode()
      result = result * 37 + level.hashCode()
      result = result * 37 + is_speaking.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The string ids go through sanitize, while level and is_speaking are printed as they are; all
    // four are printed even when they hold defaults.
    result += """user_id=${sanitize(user_id)}"""
    result += """session_id=${sanitize(session_id)}"""
    result += """level=$level"""
    result += """is_speaking=$is_speaking"""
    return result.joinToString(prefix = "AudioLevel{", separator = ", ", postfix = "}")
  }

  public fun copy(
    user_id: String = this.user_id,
    session_id: String = this.session_id,
    level: Float = this.level,
    is_speaking: Boolean = this.is_speaking,
    unknownFields: ByteString = this.unknownFields,
  ): AudioLevel = AudioLevel(user_id, session_id, level, is_speaking, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AudioLevel> = object : ProtoAdapter<AudioLevel>(
      FieldEncoding.LENGTH_DELIMITED, 
      AudioLevel::class, 
      "type.googleapis.com/stream.video.sfu.event.AudioLevel", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      // Must count exactly the bytes that encode writes, since callers use it for length prefixes.
      // For example, is_speaking = true adds 2 bytes (a one-byte key and a one-byte varint), and a
      // nonzero level adds 5 bytes (a one-byte key and a fixed 4-byte float).
      public override fun encodedSize(`value`: AudioLevel): Int {
        var size = value.unknownFields.size
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        if (value.session_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.session_id)
        // equals() rather than != so that -0.0 is still written
        if (!value.level.equals(0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.level)
        if (value.is_speaking != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4,
            value.is_speaking)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: AudioLevel) {
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
        if (!value.level.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.level)
        if (value.is_speaking != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
            value.is_speaking)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite order
      // to the forward encode; unknownFields first, then tags 4 down to 1, giving the same byte
      // order.
      public override fun encode(writer: ReverseProtoWriter, `value`: AudioLevel) {
        writer.writeBytes(value.unknownFields)
        if (value.is_speaking != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
            value.is_speaking)
        if (!value.level.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.level)
        if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
      }

      public override fun decode(reader: ProtoReader): AudioLevel {
        // Locals start at the proto3 defaults, so any tag missing from the input leaves its field
        // at the default.
        var user_id: String = ""
        var session_id: String = ""
        var level: Float = 0f
        var is_speaking: Boolean = false
        // If a tag appears more than once, the later value overwrites the earlier one; forEachTag
        // returns the bytes of the unknown tags that were read.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> session_id = ProtoAdapter.STRING.decode(reader)
            3 -> level = ProtoAdapter.FLOAT.decode(reader)
            4 -> is_speaking = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AudioLevel(
          user_id = user_id,
          session_id = session_id,
          level = level,
          is_speaking = is_speaking,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields, and all four field values are kept as they are.
      public override fun redact(`value`: AudioLevel): AudioLevel = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
