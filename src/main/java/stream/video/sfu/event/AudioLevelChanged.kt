/*
 * Wraps a list of AudioLevel entries as repeated tag 1 of a proto3 message and serializes it by
 * passing each element to AudioLevel.ADAPTER. The constructor argument goes through
 * immutableCopyOf before it is stored in audio_levels. encodedSize and both encode overloads write
 * one tag-1 record for each element in list order, then unknownFields. decode rebuilds the list in
 * wire order and keeps any unknown tags.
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
import kotlin.collections.emptyList
import okio.ByteString

public class AudioLevelChanged(
  audio_levels: List<AudioLevel> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AudioLevelChanged, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "stream.video.sfu.event.AudioLevel#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "audioLevels",
  )
  /**
   * Declared in the body rather than as a constructor property so that the argument passes through
   * immutableCopyOf before it is stored.
   */
  public val audio_levels: List<AudioLevel> = immutableCopyOf("audio_levels", audio_levels)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AudioLevelChanged) return false
    if (unknownFields != other.unknownFields) return false
    if (audio_levels != other.audio_levels) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Uses the list's own hashCode, so element order affects the result, just as it affects
      // equals.
      result = result * 37 + audio_levels.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The list is left out when empty, so an empty message prints as "AudioLevelChanged{}".
    if (audio_levels.isNotEmpty()) result += """audio_levels=$audio_levels"""
    return result.joinToString(prefix = "AudioLevelChanged{", separator = ", ", postfix = "}")
  }

  public fun copy(audio_levels: List<AudioLevel> = this.audio_levels, unknownFields: ByteString =
      this.unknownFields): AudioLevelChanged = AudioLevelChanged(audio_levels, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AudioLevelChanged> = object : ProtoAdapter<AudioLevelChanged>(
      FieldEncoding.LENGTH_DELIMITED, 
      AudioLevelChanged::class, 
      "type.googleapis.com/stream.video.sfu.event.AudioLevelChanged", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      public override fun encodedSize(`value`: AudioLevelChanged): Int {
        var size = value.unknownFields.size
        // Each element is written as its own length-delimited tag-1 record, and an empty list adds
        // 0. For example, two entries whose bodies are 5 bytes each cost 1 key byte, 1 length byte
        // and 5 body bytes apiece, 14 bytes in all.
        size += AudioLevel.ADAPTER.asRepeated().encodedSizeWithTag(1, value.audio_levels)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: AudioLevelChanged) {
        AudioLevel.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.audio_levels)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: AudioLevelChanged) {
        writer.writeBytes(value.unknownFields)
        // Unknown fields are written first because the reverse writer builds the output back to
        // front.
        AudioLevel.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.audio_levels)
      }

      public override fun decode(reader: ProtoReader): AudioLevelChanged {
        val audio_levels = mutableListOf<AudioLevel>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one element, so repeated records build up the list rather
            // than replace it.
            1 -> audio_levels.add(AudioLevel.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return AudioLevelChanged(
          audio_levels = audio_levels,
          unknownFields = unknownFields
        )
      }

      // Each element is redacted through AudioLevel.ADAPTER, which clears only that element's
      // unknownFields, and this message's unknownFields are cleared too.
      public override fun redact(`value`: AudioLevelChanged): AudioLevelChanged = value.copy(
        audio_levels = value.audio_levels.redactElements(AudioLevel.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
