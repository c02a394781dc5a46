/*
 * Models a request sent to the SFU whose payload is a protobuf oneof: a join request, a
 * health-check request, or neither, but never both. The constructor enforces that rule, and copy
 * and decode both build through it. The companion ADAPTER sizes, encodes, decodes and redacts
 * instances. Decoding puts each known tag into a local variable and keeps any unrecognized tag as
 * raw bytes. Encoding writes those bytes back after the known fields, so they survive a round
 * trip.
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
import com.squareup.wire.`internal`.countNonNull
import kotlin.DeprecationLevel
import okio.ByteString

public class SfuRequest(
  @field:WireField(
    tag = 1,
    adapter = "stream.video.sfu.event.JoinRequest#ADAPTER",
    oneofName = "request_payload",
    jsonName = "joinRequest",
  )
  public val join_request: JoinRequest? = null,
  @field:WireField(
    tag = 2,
    adapter = "stream.video.sfu.event.HealthCheckRequest#ADAPTER",
    oneofName = "request_payload",
    jsonName = "healthCheckRequest",
  )
  public val health_check_request: HealthCheckRequest? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SfuRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Enforces the oneof rule at construction, so copy and decode are held to the same check as
   * direct callers.
   */
  init {
    require(countNonNull(join_request, health_check_request) <= 1) {
      "At most one of join_request, health_check_request may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Kotlin callers use the constructor or copy instead; calling this always throws AssertionError.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality also compares the retained unknown bytes, so two requests with equal payloads but
   * different unknown fields are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SfuRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (join_request != other.join_request) return false
    if (health_check_request != other.health_check_request) return false
    return true
  }

  override fun hashCode(): Int {
    // The base class caches the hash, and 0 means it has not been computed yet, so a hash that
    // really comes out as 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null payload adds 0 here, because Kotlin's hashCode on a null reference returns 0.
      result = result * 37 + join_request.hashCode()
      result = result * 37 + health_check_request.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only set payloads are listed, so a request with neither prints as SfuRequest{}.
    if (join_request != null) result += """join_request=$join_request"""
    if (health_check_request != null) result += """health_check_request=$health_check_request"""
    return result.joinToString(prefix = "SfuRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Copy goes through the constructor. Adding a health check to a copy of a join request while
   * leaving the join in place therefore throws IllegalArgumentException.
   */
  public fun copy(
    join_request: JoinRequest? = this.join_request,
    health_check_request: HealthCheckRequest? = this.health_check_request,
    unknownFields: ByteString = this.unknownFields,
  ): SfuRequest = SfuRequest(join_request, health_check_request, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SfuRequest> = object : ProtoAdapter<SfuRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SfuRequest::class, 
      "type.googleapis.com/stream.video.sfu.event.SfuRequest", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      public override fun encodedSize(`value`: SfuRequest): Int {
        var size = value.unknownFields.size
        // A null payload adds nothing, because encodedSizeWithTag gives 0 for null, so only the
        // set oneof member is counted.
        size += JoinRequest.ADAPTER.encodedSizeWithTag(1, value.join_request)
        size += HealthCheckRequest.ADAPTER.encodedSizeWithTag(2, value.health_check_request)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SfuRequest) {
        JoinRequest.ADAPTER.encodeWithTag(writer, 1, value.join_request)
        HealthCheckRequest.ADAPTER.encodeWithTag(writer, 2, value.health_check_request)
        // The forward writer puts unknown fields last, after the known tags.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: SfuRequest) {
        // The reverse writer fills its buffer from the end, so these steps run in the opposite
        // order to the forward encode and yield the same byte layout.
        writer.writeBytes(value.unknownFields)
        HealthCheckRequest.ADAPTER.encodeWithTag(writer, 2, value.health_check_request)
        JoinRequest.ADAPTER.encodeWithTag(writer, 1, value.join_request)
      }

      public override fun decode(reader: ProtoReader): SfuRequest {
        var join_request: JoinRequest? = null
        var health_check_request: HealthCheckRequest? = null
        // forEachTag collects the bytes of every tag consumed by readUnknownField and returns them
        // as the new message's unknown fields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag repeats, the later value replaces the earlier one. If both tag 1 and tag 2
            // appear in the stream, the constructor call below throws IllegalArgumentException.
            1 -> join_request = JoinRequest.ADAPTER.decode(reader)
            2 -> health_check_request = HealthCheckRequest.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SfuRequest(
          join_request = join_request,
          health_check_request = health_check_request,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into whichever payload is set and drops all unknown fields.
      public override fun redact(`value`: SfuRequest): SfuRequest = value.copy(
        join_request = value.join_request?.let(JoinRequest.ADAPTER::redact),
        health_check_request = value.health_check_request?.let(HealthCheckRequest.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
