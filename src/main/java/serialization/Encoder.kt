/*
 * Writes single primitives, strings, enum indices and serializable values through a serializer.
 * encodeInline returns a further Encoder, while b and i each return a CompositeEncoder for
 * element-wise writing. serializersModule is exposed here, as it is on CompositeDecoder.
 */
package serialization

public interface Encoder {
    public val serializersModule: a9.a_2

    public fun O()

    public fun e0()

    public fun encodeBoolean(value: Boolean)

    public fun encodeByte(value: Byte)

    public fun encodeShort(value: Short)

    public fun encodeInt(value: Int)

    public fun encodeLong(value: Long)

    public fun encodeFloat(value: Float)

    public fun encodeDouble(value: Double)

    public fun encodeChar(value: Char)

    public fun encodeString(value: String)

    public fun encodeEnum(descriptor: ne.e_2, index: Int)

    public fun <T> encodeSerializableValue(serializer: me.k_2<in T>, value: T)

    public fun encodeInline(descriptor: ne.e_2): Encoder

    public fun b(descriptor: ne.e_2): CompositeEncoder

    public fun i(descriptor: ne.e_2): CompositeEncoder
}
