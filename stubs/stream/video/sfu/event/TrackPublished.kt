// Stand-in for the SFU protobuf message stream.video.sfu.event.TrackPublished (Wire 4 Kotlin style, like the
// committed sfu files beside it), whose generated source is not in the project. It is used only as
// the type of SfuEvent.track_published, and no code reads its fields, so it declares none: every field of a decoded
// message is kept in unknownFields and written back unchanged on encode.
package stream.video.sfu.event

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Because every field lives in unknownFields, redact returns an empty message, where the generated
 * Wire class keeps its declared, non-redacted fields.
 */
public class TrackPublished(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TrackPublished, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TrackPublished) return false
    return unknownFields == other.unknownFields
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String = "TrackPublished{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): TrackPublished = TrackPublished(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TrackPublished> = object : ProtoAdapter<TrackPublished>(
      FieldEncoding.LENGTH_DELIMITED, 
      TrackPublished::class, 
      "type.googleapis.com/stream.video.sfu.event.TrackPublished", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      public override fun encodedSize(`value`: TrackPublished): Int = value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: TrackPublished): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: TrackPublished): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): TrackPublished {
        val unknownFields = reader.forEachTag { tag -> reader.readUnknownField(tag) }
        return TrackPublished(unknownFields = unknownFields)
      }

      public override fun redact(`value`: TrackPublished): TrackPublished = value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
