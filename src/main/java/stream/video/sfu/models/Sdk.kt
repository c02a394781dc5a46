/*
 * Describes a client SDK as a proto3 message: an SdkType plus major, minor and patch strings. The
 * companion ADAPTER writes only non-default fields and reads them back into a new Sdk.
 * Unrecognised tags are kept in unknownFields. So is a type number that SdkType has no constant
 * for. Both are written out again on encode, so the number survives a read-then-write round trip.
 * Builders are disabled, and copy is the way to derive a changed value.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import kotlin.jvm.JvmField

public class Sdk(
    @field:WireField(
        tag = 1,
        adapter = "stream.video.sfu.models.SdkType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val type: SdkType = SdkType.SDK_TYPE_UNSPECIFIED,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val major: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val minor: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val patch: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<Sdk, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws; use copy to make a changed Sdk.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    /**
     * Compares the unknown bytes as well as all four fields. An Sdk that kept an unrecognised type
     * number is therefore not equal to a plain default one.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Sdk) return false
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false
        return true
    }

    /**
     * The result is cached in the inherited field, with zero meaning not yet computed. Each field
     * is folded in as result * 37 + field hash, in declaration order.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + major.hashCode()
            result = result * 37 + minor.hashCode()
            result = result * 37 + patch.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The type appears by its enum constant name. Only the three strings pass through
        // sanitize.
        result += """type=$type"""
        result += """major=${sanitize(major)}"""
        result += """minor=${sanitize(minor)}"""
        result += """patch=${sanitize(patch)}"""
        return result.joinToString(
            prefix = "Sdk{",
            separator = ", ",
            postfix = "}",
        )
    }

    /**
     * Omitted arguments keep the current values, including any unknown bytes.
     */
    public fun copy(
        type: SdkType = this.type,
        major: String = this.major,
        minor: String = this.minor,
        patch: String = this.patch,
        unknownFields: ByteString = this.unknownFields,
    ): Sdk = Sdk(type, major, minor, patch, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<Sdk> = object : ProtoAdapter<Sdk>(
            FieldEncoding.LENGTH_DELIMITED, 
            Sdk::class, 
            "type.googleapis.com/stream.video.sfu.models.Sdk", 
            Syntax.PROTO_3, 
            null, 
            "video/sfu/models/models.proto"
        ) {
            // Must agree with both encode methods. The type counts only when it is not
            // SDK_TYPE_UNSPECIFIED, and each string only when it is non-empty. The raw unknown
            // bytes are always added.
            override fun encodedSize(value: Sdk): Int {
                var size = value.unknownFields.size
                if (value.type != SdkType.SDK_TYPE_UNSPECIFIED) size += SdkType.ADAPTER.encodedSizeWithTag(1,
                        value.type)
                if (value.major != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.major)
                if (value.minor != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.minor)
                if (value.patch != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.patch)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Sdk) {
                if (value.type != SdkType.SDK_TYPE_UNSPECIFIED) SdkType.ADAPTER.encodeWithTag(writer,
                        1, value.type)
                if (value.major != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.major)
                if (value.minor != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.minor)
                if (value.patch != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.patch)
                writer.writeBytes(value.unknownFields)
            }

            // Fields go in from tag 4 down to tag 1, after the unknown bytes, because the reverse
            // writer builds the output from the end. The result matches the forward writer's
            // order.
            override fun encode(writer: ReverseProtoWriter, value: Sdk) {
                writer.writeBytes(value.unknownFields)
                if (value.patch != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.patch)
                if (value.minor != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.minor)
                if (value.major != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.major)
                if (value.type != SdkType.SDK_TYPE_UNSPECIFIED) SdkType.ADAPTER.encodeWithTag(writer,
                        1, value.type)
            }

            // Any tag missing from the input leaves its default: SDK_TYPE_UNSPECIFIED or an empty
            // string. A repeated tag keeps its last value.
            override fun decode(reader: ProtoReader): Sdk {
                var type: SdkType = SdkType.SDK_TYPE_UNSPECIFIED
                var major: String = ""
                var minor: String = ""
                var patch: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A number with no SdkType constant makes the decode throw. The catch then
                        // keeps the number as an unknown varint under tag 1, and type keeps its
                        // earlier value. For example, type number 9 gives type
                        // SDK_TYPE_UNSPECIFIED, and unknownFields holds tag 1 with value 9. On
                        // re-encode the type itself is skipped, but those unknown bytes still
                        // carry the 9.
                        1 -> try {
                                type = SdkType.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                        2 -> major = ProtoAdapter.STRING.decode(reader)
                        3 -> minor = ProtoAdapter.STRING.decode(reader)
                        4 -> patch = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Sdk(
                    type = type,
                    major = major,
                    minor = minor,
                    patch = patch,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are removed, and any type number kept there goes with them.
            override fun redact(value: Sdk): Sdk = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
