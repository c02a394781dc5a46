/*
 * Carries a health-check reply whose only field is an optional participant count, and turns it
 * into proto3 bytes and back through the companion ADAPTER. When decoding, tag 1 becomes a
 * ParticipantCount, and every other tag is kept as raw bytes in unknownFields so that encode
 * writes it out again. equals, hashCode and copy treat those raw bytes as part of the value.
 * encodedSize has to count exactly the bytes that both encode overloads write.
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
import stream.video.sfu.models.ParticipantCount

public class HealthCheckResponse(
  @field:WireField(
    tag = 1,
    adapter = "stream.video.sfu.models.ParticipantCount#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "participantCount",
  )
  public val participant_count: ParticipantCount? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<HealthCheckResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This throws on every call and is hidden from Kotlin callers, so new values come from the
   * constructor or from copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is HealthCheckResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (participant_count != other.participant_count) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and zero means it has not been computed
    // yet. A message whose real hash is 0 is therefore recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The fields are mixed with multiplier 37, and a null count adds 0. For example, an
      // unknownFields hash h with no count gives h*37.
      result = result * 37 + (participant_count?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null count is left out, so an empty reply prints as HealthCheckResponse{}.
    if (participant_count != null) result +=
        """participant_count=$participant_count"""
    return result.joinToString(prefix = "HealthCheckResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(participant_count: ParticipantCount? = this.participant_count,
      unknownFields: ByteString = this.unknownFields): HealthCheckResponse =
      HealthCheckResponse(participant_count, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<HealthCheckResponse> = object :
        ProtoAdapter<HealthCheckResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      HealthCheckResponse::class, 
      "type.googleapis.com/stream.video.sfu.event.HealthCheckResponse", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      public override fun encodedSize(`value`: HealthCheckResponse): Int {
        // The size starts from the kept unknown bytes and adds the tagged count only when it is
        // present, which matches the null check in encode.
        var size = value.unknownFields.size
        if (value.participant_count != null) size +=
            ParticipantCount.ADAPTER.encodedSizeWithTag(1, value.participant_count)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: HealthCheckResponse): Unit {
        if (value.participant_count != null) ParticipantCount.ADAPTER.encodeWithTag(writer, 1,
            value.participant_count)
        // The forward writer emits the known fields first and then appends the unknown bytes.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: HealthCheckResponse): Unit {
        // ReverseProtoWriter builds its output back to front, so writing the unknown bytes first
        // leaves them last. This matches the forward byte order.
        writer.writeBytes(value.unknownFields)
        if (value.participant_count != null) ParticipantCount.ADAPTER.encodeWithTag(writer, 1,
            value.participant_count)
      }

      public override fun decode(reader: ProtoReader): HealthCheckResponse {
        var participant_count: ParticipantCount? = null
        // forEachTag returns the bytes that readUnknownField collected for tags other than 1.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 replaces the earlier count instead of merging with it.
            1 -> participant_count = ParticipantCount.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return HealthCheckResponse(
          participant_count = participant_count,
          unknownFields = unknownFields
        )
      }

      // The nested count goes through its own adapter's redact. Unknown bytes are dropped because
      // this adapter cannot see what they contain.
      public override fun redact(`value`: HealthCheckResponse): HealthCheckResponse =
          value.copy(participant_count = value.participant_count?.let(ParticipantCount.ADAPTER::redact),
          unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
