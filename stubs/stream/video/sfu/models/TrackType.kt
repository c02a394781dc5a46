// Stand-in for the SFU protobuf enum stream.video.sfu.models.TrackType (Wire 4 Kotlin style, like the
// committed sfu files beside it), whose generated source is not in the project. TrackInfo, Participant, TrackMuteState and TrackSubscriptionDetails use only
// its proto3 default TRACK_TYPE_UNSPECIFIED, so that is its only constant; any other number on the wire is not
// found here (EnumConstantNotFoundException, which Participant keeps as an unknown field).
package stream.video.sfu.models

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class TrackType(
  override val `value`: Int,
) : WireEnum {
  TRACK_TYPE_UNSPECIFIED(0),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TrackType> = object : EnumAdapter<TrackType>(
      TrackType::class, 
      Syntax.PROTO_3, 
      TRACK_TYPE_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): TrackType? = TrackType.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): TrackType? = when (value) {
      0 -> TRACK_TYPE_UNSPECIFIED
      else -> null
    }
  }
}
