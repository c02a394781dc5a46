/*
 * Maps the peer type enum to and from its proto3 wire numbers, with 0 as the default. fromValue
 * returns null for any other number, which makes the adapter report it as an unrecognised
 * constant; ICETrickle's decoder catches this and keeps the number as an unknown field.
 */
package stream.video.sfu.models

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class PeerType(
    override val `value`: Int,
) : WireEnum {
    PEER_TYPE_PUBLISHER_UNSPECIFIED(0),
    PEER_TYPE_SUBSCRIBER(1),
    ;

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PeerType> = object : EnumAdapter<PeerType>(
            PeerType::class,
            PROTO_3,
            PeerType.PEER_TYPE_PUBLISHER_UNSPECIFIED
        ) {
            public override fun fromValue(`value`: Int): PeerType? =
                PeerType.fromValue(value)
        }

        @JvmStatic
        public fun fromValue(`value`: Int): PeerType? = when (value) {
            0 -> PeerType.PEER_TYPE_PUBLISHER_UNSPECIFIED
            1 -> PeerType.PEER_TYPE_SUBSCRIBER
            else -> null
        }
    }
}
