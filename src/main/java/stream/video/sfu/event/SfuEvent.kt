/*
 * Holds one server event as an immutable protobuf message with eighteen nullable payload
 * properties, each bound to its own field number, of which at most one may be set. The companion
 * ADAPTER converts the message to and from the wire format. Its decode loop reads tags, fills one
 * local per field and then builds the message through the constructor, so the init check also
 * guards decoded input. Encoding, sizing and redaction hand each payload to that payload type's
 * own adapter. equals, hashCode, toString, copy, the constructor check and every adapter method
 * all list the same fields, so a new payload must be added to each of them in step.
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
import com.squareup.wire.internal.countNonNull
import okio.ByteString
import stream.video.sfu.models.ICETrickle

/**
 * Event envelope sent by the SFU; at most one of the payload fields may be set.
 */
public class SfuEvent(
    @field:WireField(
        tag = 1,
        adapter = "stream.video.sfu.event.SubscriberOffer#ADAPTER",
        jsonName = "subscriberOffer",
        oneofName = "event_payload"
    )
    public val subscriber_offer: SubscriberOffer? = null,
    @field:WireField(
        tag = 2,
        adapter = "stream.video.sfu.event.PublisherAnswer#ADAPTER",
        jsonName = "publisherAnswer",
        oneofName = "event_payload"
    )
    public val publisher_answer: PublisherAnswer? = null,
    @field:WireField(
        tag = 3,
        adapter = "stream.video.sfu.event.ConnectionQualityChanged#ADAPTER",
        jsonName = "connectionQualityChanged",
        oneofName = "event_payload"
    )
    public val connection_quality_changed: ConnectionQualityChanged? = null,
    @field:WireField(
        tag = 4,
        adapter = "stream.video.sfu.event.AudioLevelChanged#ADAPTER",
        jsonName = "audioLevelChanged",
        oneofName = "event_payload"
    )
    public val audio_level_changed: AudioLevelChanged? = null,
    @field:WireField(
        tag = 5,
        adapter = "stream.video.sfu.models.ICETrickle#ADAPTER",
        jsonName = "iceTrickle",
        oneofName = "event_payload"
    )
    public val ice_trickle: ICETrickle? = null,
    @field:WireField(
        tag = 6,
        adapter = "stream.video.sfu.event.ChangePublishQuality#ADAPTER",
        jsonName = "changePublishQuality",
        oneofName = "event_payload"
    )
    public val change_publish_quality: ChangePublishQuality? = null,
    @field:WireField(
        tag = 10,
        adapter = "stream.video.sfu.event.ParticipantJoined#ADAPTER",
        jsonName = "participantJoined",
        oneofName = "event_payload"
    )
    public val participant_joined: ParticipantJoined? = null,
    @field:WireField(
        tag = 11,
        adapter = "stream.video.sfu.event.ParticipantLeft#ADAPTER",
        jsonName = "participantLeft",
        oneofName = "event_payload"
    )
    public val participant_left: ParticipantLeft? = null,
    @field:WireField(
        tag = 12,
        adapter = "stream.video.sfu.event.DominantSpeakerChanged#ADAPTER",
        jsonName = "dominantSpeakerChanged",
        oneofName = "event_payload"
    )
    public val dominant_speaker_changed: DominantSpeakerChanged? = null,
    @field:WireField(
        tag = 13,
        adapter = "stream.video.sfu.event.JoinResponse#ADAPTER",
        jsonName = "joinResponse",
        oneofName = "event_payload"
    )
    public val join_response: JoinResponse? = null,
    @field:WireField(
        tag = 14,
        adapter = "stream.video.sfu.event.HealthCheckResponse#ADAPTER",
        jsonName = "healthCheckResponse",
        oneofName = "event_payload"
    )
    public val health_check_response: HealthCheckResponse? = null,
    @field:WireField(
        tag = 16,
        adapter = "stream.video.sfu.event.TrackPublished#ADAPTER",
        jsonName = "trackPublished",
        oneofName = "event_payload"
    )
    public val track_published: TrackPublished? = null,
    @field:WireField(
        tag = 17,
        adapter = "stream.video.sfu.event.TrackUnpublished#ADAPTER",
        jsonName = "trackUnpublished",
        oneofName = "event_payload"
    )
    public val track_unpublished: TrackUnpublished? = null,
    @field:WireField(
        tag = 18,
        adapter = "stream.video.sfu.event.Error#ADAPTER",
        oneofName = "event_payload"
    )
    public val error: Error? = null,
    @field:WireField(
        tag = 19,
        adapter = "stream.video.sfu.event.CallGrantsUpdated#ADAPTER",
        jsonName = "callGrantsUpdated",
        oneofName = "event_payload"
    )
    public val call_grants_updated: CallGrantsUpdated? = null,
    @field:WireField(
        tag = 20,
        adapter = "stream.video.sfu.event.GoAway#ADAPTER",
        jsonName = "goAway",
        oneofName = "event_payload"
    )
    public val go_away: GoAway? = null,
    @field:WireField(
        tag = 21,
        adapter = "stream.video.sfu.event.ICERestart#ADAPTER",
        jsonName = "iceRestart",
        oneofName = "event_payload"
    )
    public val ice_restart: ICERestart? = null,
    @field:WireField(
        tag = 22,
        adapter = "stream.video.sfu.event.PinsChanged#ADAPTER",
        jsonName = "pinsUpdated",
        oneofName = "event_payload"
    )
    public val pins_updated: PinsChanged? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SfuEvent, Nothing>(ADAPTER, unknownFields) {
    // Because decode builds its result through this constructor, bytes that carry two different
    // payload tags make decoding throw IllegalArgumentException instead of returning an event. The
    // same tag repeated only overwrites its local in decode, so it passes this check. copy also
    // goes through the constructor, so the check applies there too.
    init {
        // countNonNull counts how many of the arguments are non-null. The argument list
        // must name every payload property, or a second payload in an unlisted field would slip
        // past this check.
        require(countNonNull(subscriber_offer, publisher_answer,
                connection_quality_changed, audio_level_changed, ice_trickle,
                change_publish_quality, participant_joined, participant_left,
                dominant_speaker_changed, join_response, health_check_response,
                track_published, track_unpublished, error, call_grants_updated, go_away,
                ice_restart, pins_updated) <= 1) {
            "At most one of subscriber_offer, publisher_answer, connection_quality_changed, audio_level_changed, ice_trickle, change_publish_quality, participant_joined, participant_left, dominant_speaker_changed, join_response, health_check_response, track_published, track_unpublished, error, call_grants_updated, go_away, ice_restart, pins_updated may be non-null"
        }
    }

    // The HIDDEN level removes newBuilder from Kotlin call sites entirely. Kotlin code derives a
    // changed instance through copy instead.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Message requires a newBuilder override, and with the builder type parameter fixed to
    // Nothing, throwing is the only body this signature allows. Any caller that reaches it at
    // runtime always gets an AssertionError.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Two events are equal only when the same payload kind is set with equal contents and their
    // retained unknown bytes match. For example, two messages that differ only in an unrecognized
    // tag decode to unequal events.
    override fun equals(other: Any?): Boolean {
        // The identity check skips all eighteen field comparisons when an event is compared with
        // itself.
        if (other === this) return true
        if (other !is SfuEvent) return false
        // unknownFields counts toward equality because encode writes those bytes back out, so
        // unequal unknown bytes would produce different encodings.
        if (unknownFields != other.unknownFields) return false
        // Each comparison uses the payload type's own equals, and null equals null, so fields
        // unset on both sides never cause a mismatch.
        if (subscriber_offer != other.subscriber_offer) return false
        if (publisher_answer != other.publisher_answer) return false
        if (connection_quality_changed != other.connection_quality_changed) return false
        if (audio_level_changed != other.audio_level_changed) return false
        if (ice_trickle != other.ice_trickle) return false
        if (change_publish_quality != other.change_publish_quality) return false
        if (participant_joined != other.participant_joined) return false
        if (participant_left != other.participant_left) return false
        if (dominant_speaker_changed != other.dominant_speaker_changed) return false
        if (join_response != other.join_response) return false
        if (health_check_response != other.health_check_response) return false
        if (track_published != other.track_published) return false
        if (track_unpublished != other.track_unpublished) return false
        if (error != other.error) return false
        if (call_grants_updated != other.call_grants_updated) return false
        if (go_away != other.go_away) return false
        if (ice_restart != other.ice_restart) return false
        if (pins_updated != other.pins_updated) return false
        return true
    }

    // The hash is cached in the hashCode field that Message provides, where 0 means not yet
    // computed. Caching relies on every property here being a read-only val. If the computed value
    // is itself 0, it is simply recomputed on each call, which is slower but still correct.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            // The hash is a base-37 polynomial: it starts from unknownFields, then each payload is
            // folded in by tag order, with null payloads adding 0. For example, with only
            // subscriber_offer set (hash h) and unknown bytes with hash u, this line and the next
            // give u*37+h. The seventeen later null fields then multiply that by 37 seventeen more
            // times, with Int overflow wrapping silently.
            result = unknownFields.hashCode()
            result = result * 37 + (subscriber_offer?.hashCode() ?: 0)
            result = result * 37 + (publisher_answer?.hashCode() ?: 0)
            result = result * 37 + (connection_quality_changed?.hashCode() ?: 0)
            result = result * 37 + (audio_level_changed?.hashCode() ?: 0)
            result = result * 37 + (ice_trickle?.hashCode() ?: 0)
            result = result * 37 + (change_publish_quality?.hashCode() ?: 0)
            result = result * 37 + (participant_joined?.hashCode() ?: 0)
            result = result * 37 + (participant_left?.hashCode() ?: 0)
            result = result * 37 + (dominant_speaker_changed?.hashCode() ?: 0)
            result = result * 37 + (join_response?.hashCode() ?: 0)
            result = result * 37 + (health_check_response?.hashCode() ?: 0)
            result = result * 37 + (track_published?.hashCode() ?: 0)
            result = result * 37 + (track_unpublished?.hashCode() ?: 0)
            result = result * 37 + (error?.hashCode() ?: 0)
            result = result * 37 + (call_grants_updated?.hashCode() ?: 0)
            result = result * 37 + (go_away?.hashCode() ?: 0)
            result = result * 37 + (ice_restart?.hashCode() ?: 0)
            result = result * 37 + (pins_updated?.hashCode() ?: 0)
            // The computed value is stored back only after all fields are folded in, so later
            // calls return it from the check above without recomputing.
            hashCode = result
        }
        return result
    }

    // The string lists only the payloads that are set, and unknownFields is never shown. An event
    // with no payload prints SfuEvent{}. An event with only go_away set prints
    // SfuEvent{go_away=...}, where the part after the equals sign is that payload's own toString.
    override fun toString(): String {
        val result = mutableListOf<String>()
        // Triple-quoted templates are plain string interpolation here; they add no escaping and no
        // line breaks.
        if (subscriber_offer != null) result += """subscriber_offer=$subscriber_offer"""
        if (publisher_answer != null) result += """publisher_answer=$publisher_answer"""
        if (connection_quality_changed != null) result +=
                """connection_quality_changed=$connection_quality_changed"""
        if (audio_level_changed != null) result += """audio_level_changed=$audio_level_changed"""
        if (ice_trickle != null) result += """ice_trickle=$ice_trickle"""
        if (change_publish_quality != null) result +=
                """change_publish_quality=$change_publish_quality"""
        if (participant_joined != null) result += """participant_joined=$participant_joined"""
        if (participant_left != null) result += """participant_left=$participant_left"""
        if (dominant_speaker_changed != null) result +=
                """dominant_speaker_changed=$dominant_speaker_changed"""
        if (join_response != null) result += """join_response=$join_response"""
        if (health_check_response != null) result +=
                """health_check_response=$health_check_response"""
        if (track_published != null) result += """track_published=$track_published"""
        if (track_unpublished != null) result += """track_unpublished=$track_unpublished"""
        if (error != null) result += """error=$error"""
        if (call_grants_updated != null) result += """call_grants_updated=$call_grants_updated"""
        if (go_away != null) result += """go_away=$go_away"""
        if (ice_restart != null) result += """ice_restart=$ice_restart"""
        if (pins_updated != null) result += """pins_updated=$pins_updated"""
        // joinToString adds the prefix and postfix even when the list is empty, which is why an
        // event with no payload still prints braces.
        return result.joinToString(prefix = "SfuEvent{", separator = ", ", postfix = "}")
    }

    // Every argument defaults to the current value, so only the named arguments change. The result
    // goes through the constructor, so setting a second payload without clearing the first throws.
    // For example, passing error = e to copy an event that holds join_response fails unless
    // join_response = null is passed as well.
    public fun copy(
        subscriber_offer: SubscriberOffer? = this.subscriber_offer,
        publisher_answer: PublisherAnswer? = this.publisher_answer,
        connection_quality_changed: ConnectionQualityChanged? =
                this.connection_quality_changed,
        audio_level_changed: AudioLevelChanged? = this.audio_level_changed,
        ice_trickle: ICETrickle? = this.ice_trickle,
        change_publish_quality: ChangePublishQuality? = this.change_publish_quality,
        participant_joined: ParticipantJoined? = this.participant_joined,
        participant_left: ParticipantLeft? = this.participant_left,
        dominant_speaker_changed: DominantSpeakerChanged? = this.dominant_speaker_changed,
        join_response: JoinResponse? = this.join_response,
        health_check_response: HealthCheckResponse? = this.health_check_response,
        track_published: TrackPublished? = this.track_published,
        track_unpublished: TrackUnpublished? = this.track_unpublished,
        error: Error? = this.error,
        call_grants_updated: CallGrantsUpdated? = this.call_grants_updated,
        go_away: GoAway? = this.go_away,
        ice_restart: ICERestart? = this.ice_restart,
        pins_updated: PinsChanged? = this.pins_updated,
        unknownFields: ByteString = this.unknownFields
    ): SfuEvent = SfuEvent(subscriber_offer, publisher_answer, connection_quality_changed,
            audio_level_changed, ice_trickle, change_publish_quality, participant_joined,
            participant_left, dominant_speaker_changed, join_response, health_check_response,
            track_published, track_unpublished, error, call_grants_updated, go_away, ice_restart,
            pins_updated, unknownFields)

    // The companion holds the single adapter instance that reads, writes, sizes and redacts
    // SfuEvent. Other messages reach it through the annotation strings that name a type followed
    // by #ADAPTER.
    public companion object {
        // @JvmField exposes ADAPTER as a plain static field, so Java code and string-based adapter
        // lookups can reach it without a getter. The constructor arguments declare a
        // length-delimited encoding, the type URL, proto3 syntax, no identity value and the .proto
        // source path.
        @JvmField
        public val ADAPTER: ProtoAdapter<SfuEvent> = object : ProtoAdapter<SfuEvent>(
            FieldEncoding.LENGTH_DELIMITED,
            SfuEvent::class,
            "type.googleapis.com/stream.video.sfu.event.SfuEvent",
            Syntax.PROTO_3,
            null,
            "video/sfu/event/events.proto"
        ) {
            // encodedSizeWithTag returns 0 for a null value. Under the constructor check,
            // therefore, at most one payload term is nonzero, and the total is that payload's
            // tagged size plus the unknown byte count. This sum has to match what encode writes
            // exactly, because a parent message uses it as the length prefix when it embeds this
            // event.
            override fun encodedSize(value: SfuEvent): Int = value.unknownFields.size +
                    SubscriberOffer.ADAPTER.encodedSizeWithTag(1, value.subscriber_offer) +
                    PublisherAnswer.ADAPTER.encodedSizeWithTag(2, value.publisher_answer) +
                    ConnectionQualityChanged.ADAPTER.encodedSizeWithTag(3,
                        value.connection_quality_changed) +
                    AudioLevelChanged.ADAPTER.encodedSizeWithTag(4, value.audio_level_changed) +
                    ICETrickle.ADAPTER.encodedSizeWithTag(5, value.ice_trickle) +
                    ChangePublishQuality.ADAPTER.encodedSizeWithTag(6, value.change_publish_quality) +
                    ParticipantJoined.ADAPTER.encodedSizeWithTag(10, value.participant_joined) +
                    ParticipantLeft.ADAPTER.encodedSizeWithTag(11, value.participant_left) +
                    DominantSpeakerChanged.ADAPTER.encodedSizeWithTag(12,
                        value.dominant_speaker_changed) +
                    JoinResponse.ADAPTER.encodedSizeWithTag(13, value.join_response) +
                    HealthCheckResponse.ADAPTER.encodedSizeWithTag(14, value.health_check_response) +
                    TrackPublished.ADAPTER.encodedSizeWithTag(16, value.track_published) +
                    TrackUnpublished.ADAPTER.encodedSizeWithTag(17, value.track_unpublished) +
                    Error.ADAPTER.encodedSizeWithTag(18, value.error) +
                    CallGrantsUpdated.ADAPTER.encodedSizeWithTag(19, value.call_grants_updated) +
                    GoAway.ADAPTER.encodedSizeWithTag(20, value.go_away) +
                    ICERestart.ADAPTER.encodedSizeWithTag(21, value.ice_restart) +
                    PinsChanged.ADAPTER.encodedSizeWithTag(22, value.pins_updated)

            // The forward writer emits fields in ascending tag order, and encodeWithTag writes
            // nothing for a null payload. An event with no payload and no unknown bytes therefore
            // encodes to zero bytes.
            override fun encode(writer: ProtoWriter, value: SfuEvent): Unit {
                SubscriberOffer.ADAPTER.encodeWithTag(writer, 1, value.subscriber_offer)
                PublisherAnswer.ADAPTER.encodeWithTag(writer, 2, value.publisher_answer)
                ConnectionQualityChanged.ADAPTER.encodeWithTag(writer, 3,
                    value.connection_quality_changed)
                AudioLevelChanged.ADAPTER.encodeWithTag(writer, 4, value.audio_level_changed)
                ICETrickle.ADAPTER.encodeWithTag(writer, 5, value.ice_trickle)
                ChangePublishQuality.ADAPTER.encodeWithTag(writer, 6, value.change_publish_quality)
                ParticipantJoined.ADAPTER.encodeWithTag(writer, 10, value.participant_joined)
                ParticipantLeft.ADAPTER.encodeWithTag(writer, 11, value.participant_left)
                DominantSpeakerChanged.ADAPTER.encodeWithTag(writer, 12,
                    value.dominant_speaker_changed)
                JoinResponse.ADAPTER.encodeWithTag(writer, 13, value.join_response)
                HealthCheckResponse.ADAPTER.encodeWithTag(writer, 14, value.health_check_response)
                TrackPublished.ADAPTER.encodeWithTag(writer, 16, value.track_published)
                TrackUnpublished.ADAPTER.encodeWithTag(writer, 17, value.track_unpublished)
                Error.ADAPTER.encodeWithTag(writer, 18, value.error)
                CallGrantsUpdated.ADAPTER.encodeWithTag(writer, 19, value.call_grants_updated)
                GoAway.ADAPTER.encodeWithTag(writer, 20, value.go_away)
                ICERestart.ADAPTER.encodeWithTag(writer, 21, value.ice_restart)
                PinsChanged.ADAPTER.encodeWithTag(writer, 22, value.pins_updated)
                // Writing the preserved unknown bytes after the known fields lets a decoded event
                // re-encode with its unrecognized tags intact.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so these calls run in exactly the
            // reverse order of the forward encode. The resulting bytes come out the same: known
            // fields in ascending tag order, then the unknown bytes. Reordering either method
            // without the other would make the two encoders produce different output.
            override fun encode(writer: ReverseProtoWriter, value: SfuEvent): Unit {
                // Unknown bytes are written first here so that they end up last in the output,
                // matching the forward writer.
                writer.writeBytes(value.unknownFields)
                PinsChanged.ADAPTER.encodeWithTag(writer, 22, value.pins_updated)
                ICERestart.ADAPTER.encodeWithTag(writer, 21, value.ice_restart)
                GoAway.ADAPTER.encodeWithTag(writer, 20, value.go_away)
                CallGrantsUpdated.ADAPTER.encodeWithTag(writer, 19, value.call_grants_updated)
                Error.ADAPTER.encodeWithTag(writer, 18, value.error)
                TrackUnpublished.ADAPTER.encodeWithTag(writer, 17, value.track_unpublished)
                TrackPublished.ADAPTER.encodeWithTag(writer, 16, value.track_published)
                HealthCheckResponse.ADAPTER.encodeWithTag(writer, 14, value.health_check_response)
                JoinResponse.ADAPTER.encodeWithTag(writer, 13, value.join_response)
                DominantSpeakerChanged.ADAPTER.encodeWithTag(writer, 12,
                    value.dominant_speaker_changed)
                ParticipantLeft.ADAPTER.encodeWithTag(writer, 11, value.participant_left)
                ParticipantJoined.ADAPTER.encodeWithTag(writer, 10, value.participant_joined)
                ChangePublishQuality.ADAPTER.encodeWithTag(writer, 6, value.change_publish_quality)
                ICETrickle.ADAPTER.encodeWithTag(writer, 5, value.ice_trickle)
                AudioLevelChanged.ADAPTER.encodeWithTag(writer, 4, value.audio_level_changed)
                ConnectionQualityChanged.ADAPTER.encodeWithTag(writer, 3,
                    value.connection_quality_changed)
                PublisherAnswer.ADAPTER.encodeWithTag(writer, 2, value.publisher_answer)
                SubscriberOffer.ADAPTER.encodeWithTag(writer, 1, value.subscriber_offer)
            }

            // Every local starts as null, so any payload tag that is absent from the input stays
            // unset in the result.
            override fun decode(reader: ProtoReader): SfuEvent {
                var subscriber_offer: SubscriberOffer? = null
                var publisher_answer: PublisherAnswer? = null
                var connection_quality_changed: ConnectionQualityChanged? = null
                var audio_level_changed: AudioLevelChanged? = null
                var ice_trickle: ICETrickle? = null
                var change_publish_quality: ChangePublishQuality? = null
                var participant_joined: ParticipantJoined? = null
                var participant_left: ParticipantLeft? = null
                var dominant_speaker_changed: DominantSpeakerChanged? = null
                var join_response: JoinResponse? = null
                var health_check_response: HealthCheckResponse? = null
                var track_published: TrackPublished? = null
                var track_unpublished: TrackUnpublished? = null
                var error: Error? = null
                var call_grants_updated: CallGrantsUpdated? = null
                var go_away: GoAway? = null
                var ice_restart: ICERestart? = null
                var pins_updated: PinsChanged? = null
                // forEachTag reads each field header, runs the block for its tag and returns a
                // ByteString holding every field passed to readUnknownField. That ByteString
                // becomes the event's unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each payload is nested as a length-delimited message. Its adapter reads
                        // exactly those bytes and leaves the reader positioned at the next field.
                        1 -> subscriber_offer = SubscriberOffer.ADAPTER.decode(reader)
                        2 -> publisher_answer = PublisherAnswer.ADAPTER.decode(reader)
                        3 -> connection_quality_changed =
                                ConnectionQualityChanged.ADAPTER.decode(reader)
                        4 -> audio_level_changed = AudioLevelChanged.ADAPTER.decode(reader)
                        5 -> ice_trickle = ICETrickle.ADAPTER.decode(reader)
                        6 -> change_publish_quality = ChangePublishQuality.ADAPTER.decode(reader)
                        // Tags 7 to 9 and 15 have no branch, so they fall through to
                        // readUnknownField. For example, a field numbered 15 is kept in
                        // unknownFields and written back unchanged by encode.
                        10 -> participant_joined = ParticipantJoined.ADAPTER.decode(reader)
                        11 -> participant_left = ParticipantLeft.ADAPTER.decode(reader)
                        12 -> dominant_speaker_changed =
                                DominantSpeakerChanged.ADAPTER.decode(reader)
                        13 -> join_response = JoinResponse.ADAPTER.decode(reader)
                        14 -> health_check_response = HealthCheckResponse.ADAPTER.decode(reader)
                        16 -> track_published = TrackPublished.ADAPTER.decode(reader)
                        17 -> track_unpublished = TrackUnpublished.ADAPTER.decode(reader)
                        // Tag 18 is the only payload whose annotation gives no jsonName, and its
                        // value is decoded with the nested Error adapter.
                        18 -> error = Error.ADAPTER.decode(reader)
                        19 -> call_grants_updated = CallGrantsUpdated.ADAPTER.decode(reader)
                        20 -> go_away = GoAway.ADAPTER.decode(reader)
                        21 -> ice_restart = ICERestart.ADAPTER.decode(reader)
                        22 -> pins_updated = PinsChanged.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Building through named arguments runs the init check, so input carrying more
                // than one distinct payload tag fails at this point rather than inside the loop.
                return SfuEvent(
                    subscriber_offer = subscriber_offer,
                    publisher_answer = publisher_answer,
                    connection_quality_changed = connection_quality_changed,
                    audio_level_changed = audio_level_changed,
                    ice_trickle = ice_trickle,
                    change_publish_quality = change_publish_quality,
                    participant_joined = participant_joined,
                    participant_left = participant_left,
                    dominant_speaker_changed = dominant_speaker_changed,
                    join_response = join_response,
                    health_check_response = health_check_response,
                    track_published = track_published,
                    track_unpublished = track_unpublished,
                    error = error,
                    call_grants_updated = call_grants_updated,
                    go_away = go_away,
                    ice_restart = ice_restart,
                    pins_updated = pins_updated,
                    unknownFields = unknownFields
                )
            }

            // Redaction keeps the single set payload but replaces it with its own adapter's
            // redacted form, while null payloads stay null through ?.let. Because no new payload
            // is introduced, the at-most-one rule still holds when copy rebuilds the event.
            override fun redact(value: SfuEvent): SfuEvent = value.copy(
                subscriber_offer = value.subscriber_offer?.let(SubscriberOffer.ADAPTER::redact),
                publisher_answer = value.publisher_answer?.let(PublisherAnswer.ADAPTER::redact),
                connection_quality_changed =
                        value.connection_quality_changed?.let(ConnectionQualityChanged.ADAPTER::redact),
                audio_level_changed =
                        value.audio_level_changed?.let(AudioLevelChanged.ADAPTER::redact),
                ice_trickle = value.ice_trickle?.let(ICETrickle.ADAPTER::redact),
                change_publish_quality =
                        value.change_publish_quality?.let(ChangePublishQuality.ADAPTER::redact),
                participant_joined = value.participant_joined?.let(ParticipantJoined.ADAPTER::redact),
                participant_left = value.participant_left?.let(ParticipantLeft.ADAPTER::redact),
                dominant_speaker_changed =
                        value.dominant_speaker_changed?.let(DominantSpeakerChanged.ADAPTER::redact),
                join_response = value.join_response?.let(JoinResponse.ADAPTER::redact),
                health_check_response = value.health_check_response?.let(HealthCheckResponse.ADAPTER::redact),
                track_published = value.track_published?.let(TrackPublished.ADAPTER::redact),
                track_unpublished = value.track_unpublished?.let(TrackUnpublished.ADAPTER::redact),
                error = value.error?.let(Error.ADAPTER::redact),
                call_grants_updated =
                        value.call_grants_updated?.let(CallGrantsUpdated.ADAPTER::redact),
                go_away = value.go_away?.let(GoAway.ADAPTER::redact),
                ice_restart = value.ice_restart?.let(ICERestart.ADAPTER::redact),
                pins_updated = value.pins_updated?.let(PinsChanged.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // A fixed serialization version ties Java-serialized SfuEvent instances to this value.
        // Changing it makes instances serialized earlier fail to deserialize.
        private const val serialVersionUID: Long = 0L
    }
}
