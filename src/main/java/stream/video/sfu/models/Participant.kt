/*
 * Holds one call participant's state as an immutable proto3 message and converts it to and from
 * protobuf bytes through the Wire library. Fields come in through the constructor, where list and
 * map arguments pass through immutableCopyOf or immutableCopyOfStruct before being stored, and
 * wire bytes with unrecognized tags are kept in unknownFields so they survive a decode and
 * re-encode. The companion ADAPTER does all the sizing, forward and reverse writing, reading and
 * redacting, and every one of those paths uses the same proto3 defaults: a field equal to its
 * default is neither sized nor written, and decode starts each field from that default. equals and
 * hashCode cover all thirteen fields plus unknownFields, and copy is the only way to get a changed
 * instance.
 */
package stream.video.sfu.models

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoAdapter.EnumConstantNotFoundException
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.immutableCopyOfStruct
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Constructor defaults are the proto3 identity values, so Participant() encodes to zero bytes;
 * OMIT_IDENTITY on a field means the adapter leaves it out whenever it equals that default, which
 * is why an empty name and an absent name read back the same.
 */
public class Participant(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "userId")
    public val user_id: String = "",
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "sessionId")
    public val session_id: String = "",
    published_tracks: List<TrackType> = emptyList(),
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INSTANT", label = WireField.Label.OMIT_IDENTITY, jsonName = "joinedAt")
    public val joined_at: java.time.Instant? = null,
    track_lookup_prefix: String = "",
    connection_quality: ConnectionQuality = ConnectionQuality.CONNECTION_QUALITY_UNSPECIFIED,
    is_speaking: Boolean = false,
    is_dominant_speaker: Boolean = false,
    audio_level: Float = 0f,
    @field:WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
    public val name: String = "",
    @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
    public val image: String = "",
    custom: Map<String, Any?>? = null,
    roles: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<Participant, Nothing>(ADAPTER, unknownFields) {
    /**
     * A repeated field. Order and duplicates are kept as given, and an empty list writes nothing,
     * so there is no separate "unset" state.
     */
    @field:WireField(tag = 3, adapter = "stream.video.sfu.models.TrackType#ADAPTER", label = WireField.Label.REPEATED, jsonName = "publishedTracks")
    public val published_tracks: List<TrackType> = immutableCopyOf("published_tracks", published_tracks)

    /**
     * Empty string is the default and is never written.
     */
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "trackLookupPrefix")
    public val track_lookup_prefix: String = track_lookup_prefix

    /**
     * CONNECTION_QUALITY_UNSPECIFIED is the identity value, so a participant with that quality
     * produces no tag 6 bytes and decodes back to UNSPECIFIED.
     */
    @field:WireField(tag = 6, adapter = "stream.video.sfu.models.ConnectionQuality#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "connectionQuality")
    public val connection_quality: ConnectionQuality = connection_quality

    @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "isSpeaking")
    public val is_speaking: Boolean = is_speaking

    @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "isDominantSpeaker")
    public val is_dominant_speaker: Boolean = is_dominant_speaker

    /**
     * The encode guard compares with 0f using IEEE rules, so -0f counts as zero, is not written,
     * and reads back as 0f.
     */
    @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#FLOAT", label = WireField.Label.OMIT_IDENTITY, jsonName = "audioLevel")
    public val audio_level: Float = audio_level

    /**
     * Unlike the other scalars this is nullable: null means absent and is skipped, while an empty
     * non-null map is still written under tag 12.
     */
    @field:WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRUCT_MAP", label = WireField.Label.OMIT_IDENTITY)
    public val custom: Map<String, Any?>? = immutableCopyOfStruct("custom", custom)

    /**
     * Each role is written as its own tag 13 entry and read back in the same order.
     */
    @field:WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
    public val roles: List<String> = immutableCopyOf("roles", roles)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, and is hidden from Kotlin callers; use copy to derive a changed message.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Participant) return false
        // unknownFields is compared first, so two participants with identical known fields but
        // different preserved unknown bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (user_id != other.user_id) return false
        if (session_id != other.session_id) return false
        if (published_tracks != other.published_tracks) return false
        if (joined_at != other.joined_at) return false
        if (track_lookup_prefix != other.track_lookup_prefix) return false
        if (connection_quality != other.connection_quality) return false
        if (is_speaking != other.is_speaking) return false
        if (is_dominant_speaker != other.is_dominant_speaker) return false
        if (audio_level != other.audio_level) return false
        if (name != other.name) return false
        if (image != other.image) return false
        if (custom != other.custom) return false
        if (roles != other.roles) return false
        return true
    }

    public override fun hashCode(): Int {
        // hashCode here is the cached slot from Message, and 0 means "not yet computed". A
        // combined result that happens to be 0 is therefore recomputed on every call, which is
        // harmless. Each step multiplies by 37 and adds the next field's hash; the nullable
        // joined_at and custom contribute 0 when null through Kotlin's Any?.hashCode.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + user_id.hashCode()
            result = result * 37 + session_id.hashCode()
            result = result * 37 + published_tracks.hashCode()
            result = result * 37 + joined_at.hashCode()
            result = result * 37 + track_lookup_prefix.hashCode()
            result = result * 37 + connection_quality.hashCode()
            result = result * 37 + is_speaking.hashCode()
            result = result * 37 + is_dominant_speaker.hashCode()
            result = result * 37 + audio_level.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + image.hashCode()
            result = result * 37 + custom.hashCode()
            result = result * 37 + roles.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * String fields are always shown, even when empty, and pass through sanitize; published_tracks
     * and roles appear only when non-empty, joined_at and custom only when non-null, and
     * unknownFields is never included.
     */
    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """user_id=${sanitize(user_id)}"""
        result += """session_id=${sanitize(session_id)}"""
        if (published_tracks.isNotEmpty()) result += """published_tracks=$published_tracks"""
        joined_at?.let { result += """joined_at=$it""" }
        result += """track_lookup_prefix=${sanitize(track_lookup_prefix)}"""
        result += """connection_quality=$connection_quality"""
        result += """is_speaking=$is_speaking"""
        result += """is_dominant_speaker=$is_dominant_speaker"""
        result += """audio_level=$audio_level"""
        result += """name=${sanitize(name)}"""
        result += """image=${sanitize(image)}"""
        custom?.let { result += """custom=$it""" }
        if (roles.isNotEmpty()) result += """roles=${sanitize(roles)}"""
        return result.joinToString(prefix = "Participant{", separator = ", ", postfix = "}")
    }

    /**
     * Builds through the main constructor, so list and map arguments go through the same
     * immutableCopyOf handling again, and preserved unknownFields carry over unless replaced.
     */
    public fun copy(
        user_id: String = this.user_id,
        session_id: String = this.session_id,
        published_tracks: List<TrackType> = this.published_tracks,
        joined_at: java.time.Instant? = this.joined_at,
        track_lookup_prefix: String = this.track_lookup_prefix,
        connection_quality: ConnectionQuality = this.connection_quality,
        is_speaking: Boolean = this.is_speaking,
        is_dominant_speaker: Boolean = this.is_dominant_speaker,
        audio_level: Float = this.audio_level,
        name: String = this.name,
        image: String = this.image,
        custom: Map<String, Any?>? = this.custom,
        roles: List<String> = this.roles,
        unknownFields: ByteString = this.unknownFields,
    ): Participant = Participant(user_id, session_id, published_tracks, joined_at,
        track_lookup_prefix, connection_quality, is_speaking, is_dominant_speaker, audio_level,
        name, image, custom, roles, unknownFields)

    public companion object {
        // @JvmField exposes ADAPTER as a plain static field to Java. The arguments declare a
        // length-delimited message with proto3 semantics, plus its type URL and source .proto
        // path.
        @JvmField
        public val ADAPTER: ProtoAdapter<Participant> = object : ProtoAdapter<Participant>(
            FieldEncoding.LENGTH_DELIMITED,
            Participant::class,
            "type.googleapis.com/stream.video.sfu.models.Participant",
            PROTO_3,
            null,
            "video/sfu/models/models.proto"
        ) {
            // Must return exactly the number of bytes encode writes, or callers that size a buffer
            // from it get a mismatch. Example: user_id = "abc" alone gives one key byte for tag 1,
            // one length byte and three data bytes, 5 in total, and every other field adds
            // nothing.
            public override fun encodedSize(value: Participant): Int {
                var size = value.unknownFields.size
                if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
                if (value.session_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.session_id)
                // No guard is needed on this line: a repeated adapter sums over its elements, so
                // an empty list adds 0, and likewise for roles at tag 13.
                size += TrackType.ADAPTER.asRepeated().encodedSizeWithTag(3, value.published_tracks)
                if (value.joined_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(4, value.joined_at)
                if (value.track_lookup_prefix != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.track_lookup_prefix)
                if (value.connection_quality != ConnectionQuality.CONNECTION_QUALITY_UNSPECIFIED) size += ConnectionQuality.ADAPTER.encodedSizeWithTag(6, value.connection_quality)
                if (value.is_speaking) size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_speaking)
                if (value.is_dominant_speaker) size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.is_dominant_speaker)
                if (value.audio_level != 0f) size += ProtoAdapter.FLOAT.encodedSizeWithTag(9, value.audio_level)
                if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.name)
                if (value.image != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.image)
                if (value.custom != null) size += ProtoAdapter.STRUCT_MAP.encodedSizeWithTag(12, value.custom)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(13, value.roles)
                return size
            }

            // The forward writer emits fields in ascending tag order and appends the preserved
            // unknown bytes last, using the same default checks as encodedSize.
            public override fun encode(writer: ProtoWriter, `value`: Participant) {
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
                if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
                TrackType.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.published_tracks)
                if (value.joined_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 4, value.joined_at)
                if (value.track_lookup_prefix != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.track_lookup_prefix)
                if (value.connection_quality != ConnectionQuality.CONNECTION_QUALITY_UNSPECIFIED) ConnectionQuality.ADAPTER.encodeWithTag(writer, 6, value.connection_quality)
                if (value.is_speaking) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_speaking)
                if (value.is_dominant_speaker) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_dominant_speaker)
                if (value.audio_level != 0f) ProtoAdapter.FLOAT.encodeWithTag(writer, 9, value.audio_level)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.name)
                if (value.image != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.image)
                if (value.custom != null) ProtoAdapter.STRUCT_MAP.encodeWithTag(writer, 12, value.custom)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.roles)
                writer.writeBytes(value.unknownFields)
            }

            // A reverse writer fills its buffer from the end, so the calls run in the opposite
            // order, with unknownFields first and tag 1 last, to produce the same byte layout as
            // the forward encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: Participant) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.roles)
                if (value.custom != null) ProtoAdapter.STRUCT_MAP.encodeWithTag(writer, 12, value.custom)
                if (value.image != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.image)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.name)
                if (value.audio_level != 0f) ProtoAdapter.FLOAT.encodeWithTag(writer, 9, value.audio_level)
                if (value.is_dominant_speaker) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_dominant_speaker)
                if (value.is_speaking) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_speaking)
                if (value.connection_quality != ConnectionQuality.CONNECTION_QUALITY_UNSPECIFIED) ConnectionQuality.ADAPTER.encodeWithTag(writer, 6, value.connection_quality)
                if (value.track_lookup_prefix != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.track_lookup_prefix)
                if (value.joined_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 4, value.joined_at)
                TrackType.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.published_tracks)
                if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
            }

            // Every local starts at the proto3 default, so tags missing from the input leave
            // defaults. For a scalar tag that appears more than once, the last occurrence wins;
            // repeated tags append. forEachTag returns the bytes of every tag routed to
            // readUnknownField or addUnknownField.
            public override fun decode(reader: ProtoReader): Participant {
                var user_id: String = ""
                var session_id: String = ""
                val published_tracks = mutableListOf<TrackType>()
                var joined_at: java.time.Instant? = null
                var track_lookup_prefix: String = ""
                var connection_quality: ConnectionQuality = ConnectionQuality.CONNECTION_QUALITY_UNSPECIFIED
                var is_speaking: Boolean = false
                var is_dominant_speaker: Boolean = false
                var audio_level: Float = 0f
                var name: String = ""
                var image: String = ""
                var custom: Map<String, Any?>? = null
                val roles = mutableListOf<String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> user_id = ProtoAdapter.STRING.decode(reader)
                        2 -> session_id = ProtoAdapter.STRING.decode(reader)
                        // One tag 3 occurrence can carry a packed run of several values, which is
                        // why this appends to the list instead of assigning to it.
                        3 -> try {
                            // Handles both packed and unpacked repeated encodings
                            TrackType.ADAPTER.tryDecode(reader, published_tracks)
                        } catch (e: EnumConstantNotFoundException) {
                            // A track type number with no TrackType constant does not fail the
                            // decode. Its raw number is kept as a varint unknown field under tag
                            // 3, so it stays out of published_tracks but is written back on
                            // re-encode.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        4 -> joined_at = ProtoAdapter.INSTANT.decode(reader)
                        5 -> track_lookup_prefix = ProtoAdapter.STRING.decode(reader)
                        // Same treatment for an unknown quality number: connection_quality keeps
                        // whatever it held before, the default or an earlier occurrence, and the
                        // number goes into unknownFields.
                        6 -> try {
                            connection_quality = ConnectionQuality.ADAPTER.decode(reader)
                        } catch (e: EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        7 -> is_speaking = ProtoAdapter.BOOL.decode(reader)
                        8 -> is_dominant_speaker = ProtoAdapter.BOOL.decode(reader)
                        9 -> audio_level = ProtoAdapter.FLOAT.decode(reader)
                        10 -> name = ProtoAdapter.STRING.decode(reader)
                        11 -> image = ProtoAdapter.STRING.decode(reader)
                        // A later tag 12 replaces the whole map read earlier; the two are not
                        // merged.
                        12 -> custom = ProtoAdapter.STRUCT_MAP.decode(reader)
                        // Each tag 13 entry adds one role, so roles arrive in wire order.
                        13 -> roles.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The mutable lists built above are handed to the constructor, which runs them
                // through immutableCopyOf before storing them.
                return Participant(
                    user_id = user_id,
                    session_id = session_id,
                    published_tracks = published_tracks,
                    joined_at = joined_at,
                    track_lookup_prefix = track_lookup_prefix,
                    connection_quality = connection_quality,
                    is_speaking = is_speaking,
                    is_dominant_speaker = is_dominant_speaker,
                    audio_level = audio_level,
                    name = name,
                    image = image,
                    custom = custom,
                    roles = roles,
                    unknownFields = unknownFields
                )
            }

            // Only joined_at and custom are passed to their adapters' redact, keeping null as
            // null; unknownFields is dropped, since its contents cannot be inspected, and every
            // other field is kept as is.
            public override fun redact(`value`: Participant): Participant = value.copy(
                joined_at = value.joined_at?.let { ProtoAdapter.INSTANT.redact(it) },
                custom = value.custom?.let { ProtoAdapter.STRUCT_MAP.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }

        // Pins the Java serialization version id for Participant instances.
        private const val serialVersionUID: Long = 0L
    }
}
