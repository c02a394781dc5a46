/*
 * Models a participant-left event as a proto3 message with a call_cid string, an optional nested
 * Participant, and any field bytes it does not recognise. The companion ADAPTER defines the wire
 * format, and its encodedSize, both encode overloads and decode all map tag 1 to call_cid and tag
 * 2 to participant. The Message base class is given that adapter. equals, hashCode and toString
 * read the same three values, and hashCode stores its result in the inherited hashCode field after
 * the first call.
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
import stream.video.sfu.models.Participant

/**
 * Because of OMIT_IDENTITY, call_cid is left off the wire when it equals its empty default.
 * unknownFields keeps the tags this adapter does not know, so they survive a decode followed by a
 * re-encode.
 */
public class ParticipantLeft(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "callCid",
  )
  public val call_cid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "stream.video.sfu.models.Participant#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val participant: Participant? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ParticipantLeft, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so a changed instance has to come from copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ParticipantLeft) return false
    // Unknown bytes count toward equality: two events with the same call_cid and participant but
    // different unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (call_cid != other.call_cid) return false
    if (participant != other.participant) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Zero means the hash is not yet computed, so a message whose hash really is 0 recomputes it
    // on every call. For example, if unknownFields hashes to 1, call_cid hashes to 2 and
    // participant is null, the result is (1*37+2)*37+0 = 1443.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + call_cid.hashCode()
      result = result * 37 + (participant?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // call_cid is printed even when it is empty, but participant is left out when null.
    result += """call_cid=${sanitize(call_cid)}"""
    if (participant != null) result += """participant=$participant"""
    return result.joinToString(prefix = "ParticipantLeft{", separator = ", ", postfix = "}")
  }

  public fun copy(
    call_cid: String = this.call_cid,
    participant: Participant? = this.participant,
    unknownFields: ByteString = this.unknownFields,
  ): ParticipantLeft = ParticipantLeft(call_cid, participant, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ParticipantLeft> = object : ProtoAdapter<ParticipantLeft>(
      FieldEncoding.LENGTH_DELIMITED, 
      ParticipantLeft::class, 
      "type.googleapis.com/stream.video.sfu.event.ParticipantLeft", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
      override fun encodedSize(`value`: ParticipantLeft): Int {
        var size = value.unknownFields.size
        // This empty check matches the one in encode, so the size reported here equals the number
        // of bytes actually written.
        if (value.call_cid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.call_cid)
        size += Participant.ADAPTER.encodedSizeWithTag(2, value.participant)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ParticipantLeft) {
        if (value.call_cid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.call_cid)
        Participant.ADAPTER.encodeWithTag(writer, 2, value.participant)
        writer.writeBytes(value.unknownFields)
      }

      // The steps run in the reverse order of the forward encode because this writer fills its
      // output from the end. The final byte order is therefore the same: tag 1, then tag 2, then
      // the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: ParticipantLeft) {
        writer.writeBytes(value.unknownFields)
        Participant.ADAPTER.encodeWithTag(writer, 2, value.participant)
        if (value.call_cid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.call_cid)
      }

      override fun decode(reader: ProtoReader): ParticipantLeft {
        var call_cid: String = ""
        var participant: Participant? = null
        // forEachTag reads each field in turn and returns the bytes of the fields handed to
        // readUnknownField. If tag 1 or tag 2 appears again, the later value replaces the earlier
        // one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> call_cid = ProtoAdapter.STRING.decode(reader)
            2 -> participant = Participant.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ParticipantLeft(
          call_cid = call_cid,
          participant = participant,
          unknownFields = unknownFields
        )
      }

      // Only the nested participant is passed through its own redaction, and the unknown bytes are
      // dropped. call_cid is kept unchanged.
      override fun redact(`value`: ParticipantLeft): ParticipantLeft = value.copy(
        participant = value.participant?.let(Participant.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
