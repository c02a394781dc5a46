/*
 * Holds one participant's connection-quality report as an immutable proto3 message with a user id,
 * a session id and a ConnectionQuality value, and converts it to and from protobuf bytes through
 * the companion ADAPTER. encodedSize and both encode methods skip any field that still holds its
 * default, so an all-default message encodes to nothing but its unknown-field bytes. decode starts
 * from those defaults and overwrites them as tags arrive. It keeps unrecognised tags, and enum
 * numbers that ConnectionQuality lacks, in unknownFields, so re-encoding carries them along.
 * equals, hashCode and copy all take unknownFields into account.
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
import stream.video.sfu.models.ConnectionQuality

class ConnectionQualityInfo(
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
  @field:WireField(
    tag = 3,
    adapter = "stream.video.sfu.models.ConnectionQuality#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "connectionQuality",
  )
  val connection_quality: ConnectionQuality = ConnectionQuality.CONNECTION_QUALITY_UNSPECIFIED,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConnectionQualityInfo, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; Kotlin callers build instances with the constructor or copy instead of a
   * builder.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConnectionQualityInfo) return false
    // Preserved unknown bytes take part in equality, so two messages with identical known fields
    // but different unknown fields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (session_id != other.session_id) return false
    if (connection_quality != other.connection_quality) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a hash
    // that truly comes out as 0 is recomputed on every call, with the same result.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field folds in as result * 37 + fieldHash, with Int overflow wrapping silently.
      result = result * 37 + user_id.hashCode()
      result = result * 37 + session_id.hashCode()
      result = result * 37 + connection_quality.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both strings pass through Wire's sanitize before joining, while the enum prints through its
    // own toString.
    result += """user_id=${sanitize(user_id)}"""
    result += """session_id=${sanitize(session_id)}"""
    result += """connection_quality=$connection_quality"""
    return result.joinToString(prefix = "ConnectionQualityInfo{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps the current value, unknownFields included.
   */
  fun copy(
    user_id: String = this.user_id,
    session_id: String = this.session_id,
    connection_quality: ConnectionQuality = this.connection_quality,
    unknownFields: ByteString = this.unknownFields,
  ): ConnectionQualityInfo = ConnectionQualityInfo(user_id, session_id, connection_quality,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConnectionQualityInfo> = object :
        ProtoAdapter<ConnectionQualityInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConnectionQualityInfo::class, 
      "type.googleapis.com/stream.video.sfu.event.ConnectionQualityInfo", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      override fun encodedSize(value: ConnectionQualityInfo): Int {
        // The count starts from the unknown-field bytes because encode writes them too; each skip
        // below must match encode, or the length prefix of an enclosing message would be wrong.
        var size = value.unknownFields.size
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        if (value.session_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(2, value.session_id)
        if (value.connection_quality != ConnectionQuality.CONNECTION_QUALITY_UNSPECIFIED) size +=
            ConnectionQuality.ADAPTER.encodedSizeWithTag(3, value.connection_quality)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConnectionQualityInfo) {
        // Proto3 omits identity values, so a user_id of "" writes nothing and decode restores it
        // from its default.
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
        if (value.connection_quality != ConnectionQuality.CONNECTION_QUALITY_UNSPECIFIED) ConnectionQuality.ADAPTER.encodeWithTag(writer, 3, value.connection_quality)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ConnectionQualityInfo) {
        // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse (unknown
        // fields, then tags 3, 2, 1) to give the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.connection_quality != ConnectionQuality.CONNECTION_QUALITY_UNSPECIFIED) ConnectionQuality.ADAPTER.encodeWithTag(writer, 3, value.connection_quality)
        if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
      }

      override fun decode(reader: ProtoReader): ConnectionQualityInfo {
        var user_id: String = ""
        var session_id: String = ""
        var connection_quality: ConnectionQuality =
            ConnectionQuality.CONNECTION_QUALITY_UNSPECIFIED
        // forEachTag returns the bytes collected by readUnknownField and addUnknownField; when a
        // known tag repeats, the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> session_id = ProtoAdapter.STRING.decode(reader)
            // An enum number with no ConnectionQuality constant throws. The catch stores the raw
            // number as a varint unknown field under tag 3, so connection_quality keeps its
            // earlier value (UNSPECIFIED by default) and the number survives re-encoding.
            3 -> try {
              connection_quality = ConnectionQuality.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return ConnectionQualityInfo(
          user_id = user_id,
          session_id = session_id,
          connection_quality = connection_quality,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped; both ids and the quality value are kept as they are.
      override fun redact(value: ConnectionQualityInfo): ConnectionQualityInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
