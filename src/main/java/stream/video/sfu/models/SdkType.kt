/*
 * Enumerates numbered SDK type constants and gives the adapter that converts them to and from wire
 * numbers. SDK_TYPE_UNSPECIFIED, number 0, is the proto3 default, which the Sdk message leaves off
 * the wire.
 */
package stream.video.sfu.models

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * value is the number written on the wire, and each constant's number must match its branch in
 * fromValue.
 */
public enum class SdkType(
    override val `value`: Int,
) : WireEnum {
    SDK_TYPE_UNSPECIFIED(0),
    SDK_TYPE_REACT(1),
    SDK_TYPE_ANGULAR(2),
    SDK_TYPE_ANDROID(3),
    SDK_TYPE_IOS(4),
    SDK_TYPE_FLUTTER(5),
    SDK_TYPE_REACT_NATIVE(6),
    SDK_TYPE_UNITY(7),
    ;

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<SdkType> = object : EnumAdapter<SdkType>(
            SdkType::class, 
            Syntax.PROTO_3, 
            SdkType.SDK_TYPE_UNSPECIFIED
        ) {
            override fun fromValue(`value`: Int): SdkType? = SdkType.fromValue(value)
        }

        @JvmStatic
        public fun fromValue(`value`: Int): SdkType? = when (value) {
            0 -> SDK_TYPE_UNSPECIFIED
            1 -> SDK_TYPE_REACT
            2 -> SDK_TYPE_ANGULAR
            3 -> SDK_TYPE_ANDROID
            4 -> SDK_TYPE_IOS
            5 -> SDK_TYPE_FLUTTER
            6 -> SDK_TYPE_REACT_NATIVE
            7 -> SDK_TYPE_UNITY
            else -> null
        }
    }
}
