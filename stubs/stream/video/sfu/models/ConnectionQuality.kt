// Stand-in for the SFU protobuf enum stream.video.sfu.models.ConnectionQuality (Wire 4 Kotlin style, like the
// committed sfu files beside it), whose generated source is not in the project. Participant and ConnectionQualityInfo use only
// its proto3 default CONNECTION_QUALITY_UNSPECIFIED, so that is its only constant; any other number on the wire is not
// found here (EnumConstantNotFoundException, which Participant keeps as an unknown field).
package stream.video.sfu.models

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class ConnectionQuality(
  override val `value`: Int,
) : WireEnum {
  CONNECTION_QUALITY_UNSPECIFIED(0),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConnectionQuality> = object : EnumAdapter<ConnectionQuality>(
      ConnectionQuality::class, 
      Syntax.PROTO_3, 
      CONNECTION_QUALITY_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): ConnectionQuality? = ConnectionQuality.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): ConnectionQuality? = when (value) {
      0 -> CONNECTION_QUALITY_UNSPECIFIED
      else -> null
    }
  }
}
