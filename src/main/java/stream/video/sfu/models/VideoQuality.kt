/*
 * Maps four video quality levels to their protobuf numbers and back. The adapter resolves numbers
 * through fromValue, and level 0 serves as the proto3 default.
 */
package stream.video.sfu.models

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class VideoQuality(
  override val value: Int
) : WireEnum {
  VIDEO_QUALITY_LOW_UNSPECIFIED(0),

  VIDEO_QUALITY_MID(1),

  VIDEO_QUALITY_HIGH(2),

  VIDEO_QUALITY_OFF(3),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<VideoQuality> = object : EnumAdapter<VideoQuality>(
      VideoQuality::class, 
      Syntax.PROTO_3, 
      VIDEO_QUALITY_LOW_UNSPECIFIED
    ) {
      override fun fromValue(value: Int): VideoQuality? = VideoQuality.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): VideoQuality? = when (value) {
      0 -> VIDEO_QUALITY_LOW_UNSPECIFIED
      1 -> VIDEO_QUALITY_MID
      2 -> VIDEO_QUALITY_HIGH
      3 -> VIDEO_QUALITY_OFF
      else -> null
    }
  }
}
