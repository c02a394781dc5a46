/*
 * Holds a call's four identifying strings, an optional free-form struct map and two optional
 * timestamps as an immutable proto3 message, and converts it to and from protobuf bytes. The
 * companion ADAPTER does every conversion. decode reads tags into locals that start at their
 * defaults and then builds a Call. encodedSize and both encode methods skip any field still at its
 * default, which is "" for strings and null otherwise. Tags the decoder does not know are kept in
 * unknownFields and written back on encode, so a round trip preserves them. redact derives a copy
 * with custom data, timestamps and unknown bytes stripped.
 */
package stream.video.sfu.models

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOfStruct
import com.squareup.wire.internal.sanitize
import java.time.Instant
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Every field defaults to the value decode assigns when its tag is absent, so decoding an empty
 * byte sequence gives a message equal to Call(). custom is a plain parameter rather than a val
 * because the stored property is computed from it in the body.
 */
public class Call(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val type: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "createdByUserId",
  )
  public val created_by_user_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hostUserId",
  )
  public val host_user_id: String = "",
  custom: Map<String, *>? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "createdAt",
  )
  public val created_at: Instant? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "updatedAt",
  )
  public val updated_at: Instant? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<Call, Nothing>(ADAPTER, unknownFields) {
  /**
   * Tag 5 is declared on this body property because the stored value is the result of
   * immutableCopyOfStruct, not the argument passed in.
   */
  @WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRUCT_MAP",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val custom: Map<String, *>? = immutableCopyOfStruct("custom", custom)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin callers, so use copy to derive a
   * changed message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields is part of equality, so two calls with identical known fields but different
   * retained unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Call) return false
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (id != other.id) return false
    if (created_by_user_id != other.created_by_user_id) return false
    if (host_user_id != other.host_user_id) return false
    if (custom != other.custom) return false
    if (created_at != other.created_at) return false
    if (updated_at != other.updated_at) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, and 0 means not yet computed, so a
   * message whose hash really is 0 is recomputed on every call but still returns the same value.
   * Each field is folded in as result * 37 + fieldHash, with null fields adding 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + created_by_user_id.hashCode()
      result = result * 37 + host_user_id.hashCode()
      result = result * 37 + (custom?.hashCode() ?: 0)
      result = result * 37 + (created_at?.hashCode() ?: 0)
      result = result * 37 + (updated_at?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * String fields are always listed after sanitize, even when empty, while nullable fields appear
   * only when set. For example, Call(type = "default", id = "abc") prints Call{type=default,
   * id=abc, created_by_user_id=, host_user_id=}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """type=${sanitize(type)}"""
    result += """id=${sanitize(id)}"""
    result += """created_by_user_id=${sanitize(created_by_user_id)}"""
    result += """host_user_id=${sanitize(host_user_id)}"""
    if (custom != null) result += """custom=$custom"""
    if (created_at != null) result += """created_at=$created_at"""
    if (updated_at != null) result += """updated_at=$updated_at"""
    return result.joinToString(prefix = "Call{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted parameters keep the current values. custom goes back through the constructor, so it
   * passes through immutableCopyOfStruct again.
   */
  public fun copy(
    type: String = this.type,
    id: String = this.id,
    created_by_user_id: String = this.created_by_user_id,
    host_user_id: String = this.host_user_id,
    custom: Map<String, *>? = this.custom,
    created_at: Instant? = this.created_at,
    updated_at: Instant? = this.updated_at,
    unknownFields: ByteString = this.unknownFields
  ): Call = Call(type, id, created_by_user_id, host_user_id, custom, created_at, updated_at,
      unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    // Referenced by the constructor's superclass call. It declares length-delimited encoding, the
    // type URL, proto3 syntax and the .proto source path.
    @JvmField
    public val ADAPTER: ProtoAdapter<Call> = object : ProtoAdapter<Call>(
      FieldEncoding.LENGTH_DELIMITED, 
      Call::class, 
      "type.googleapis.com/stream.video.sfu.models.Call", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/models/models.proto", 
    ) {
      // Must apply exactly the same skip conditions as both encode methods, or length prefixes
      // written by callers would not match the bytes produced. It starts from the size of the
      // retained unknown bytes.
      public override fun encodedSize(`value`: Call): Int {
        var result = value.unknownFields.size
        if (value.type != "") result += ProtoAdapter.STRING.encodedSizeWithTag(1, value.type)
        if (value.id != "") result += ProtoAdapter.STRING.encodedSizeWithTag(2, value.id)
        if (value.created_by_user_id != "") result +=
            ProtoAdapter.STRING.encodedSizeWithTag(3, value.created_by_user_id)
        if (value.host_user_id != "") result += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.host_user_id)
        if (value.custom != null) result += ProtoAdapter.STRUCT_MAP.encodedSizeWithTag(5,
            value.custom)
        if (value.created_at != null) result += ProtoAdapter.INSTANT.encodedSizeWithTag(6,
            value.created_at)
        if (value.updated_at != null) result += ProtoAdapter.INSTANT.encodedSizeWithTag(7,
            value.updated_at)
        return result
      }

      // Writes known fields in ascending tag order and appends the unknown bytes last.
      public override fun encode(writer: ProtoWriter, `value`: Call) {
        if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id)
        if (value.created_by_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.created_by_user_id)
        if (value.host_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.host_user_id)
        if (value.custom != null) ProtoAdapter.STRUCT_MAP.encodeWithTag(writer, 5, value.custom)
        if (value.created_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 6, value.created_at)
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 7, value.updated_at)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, so this writes the unknown bytes first and
      // then tags 7 down to 1. The resulting bytes read in the same order as the forward encode's
      // output.
      public override fun encode(writer: ReverseProtoWriter, `value`: Call) {
        writer.writeBytes(value.unknownFields)
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 7, value.updated_at)
        if (value.created_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 6, value.created_at)
        if (value.custom != null) ProtoAdapter.STRUCT_MAP.encodeWithTag(writer, 5, value.custom)
        if (value.host_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.host_user_id)
        if (value.created_by_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.created_by_user_id)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id)
        if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
      }

      // Locals start at the same defaults the constructor uses. If a tag appears twice, each
      // decode overwrites the local, so the later value wins.
      public override fun decode(reader: ProtoReader): Call {
        var type: String = ""
        var id: String = ""
        var created_by_user_id: String = ""
        var host_user_id: String = ""
        var custom: Map<String, *>? = null
        var created_at: Instant? = null
        var updated_at: Instant? = null
        // forEachTag returns the bytes of every tag passed to readUnknownField in the else branch,
        // and that result becomes the new message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> type = ProtoAdapter.STRING.decode(reader)
            2 -> id = ProtoAdapter.STRING.decode(reader)
            3 -> created_by_user_id = ProtoAdapter.STRING.decode(reader)
            4 -> host_user_id = ProtoAdapter.STRING.decode(reader)
            5 -> custom = ProtoAdapter.STRUCT_MAP.decode(reader)
            6 -> created_at = ProtoAdapter.INSTANT.decode(reader)
            7 -> updated_at = ProtoAdapter.INSTANT.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Call(
          type = type,
          id = id,
          created_by_user_id = created_by_user_id,
          host_user_id = host_user_id,
          custom = custom,
          created_at = created_at,
          updated_at = updated_at,
          unknownFields = unknownFields
        )
      }

      // Keeps the four strings unchanged. Passes custom and the timestamps through their own
      // adapters' redact only when they are non-null, so null stays null. Drops all unknown bytes,
      // so a redacted message re-encodes without them.
      public override fun redact(`value`: Call): Call = value.copy(
        custom = value.custom?.let(ProtoAdapter.STRUCT_MAP::redact),
        created_at = value.created_at?.let(ProtoAdapter.INSTANT::redact),
        updated_at = value.updated_at?.let(ProtoAdapter.INSTANT::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
