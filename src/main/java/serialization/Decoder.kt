/*
 * Reads single primitive values, strings and serializable values directly. B returns a further
 * Decoder, and b_5 returns a CompositeDecoder for reading a structure element by element.
 */
package serialization

public interface Decoder {
    public fun P(): Boolean

    public fun s()

    public fun i0(): Boolean

    public fun decodeByte(): Byte

    public fun decodeShort(): Short

    public fun decodeInt(): Int

    public fun decodeLong(): Long

    public fun decodeFloat(): Float

    public fun decodeDouble(): Double

    public fun decodeChar(): Char

    public fun decodeString(): String

    public fun k0(descriptor: ne.e_2): Int

    public fun B(descriptor: ne.e_2): Decoder

    public fun b_5(descriptor: ne.e_2): CompositeDecoder

    public fun <T> p0(deserializer: me.a_2<T>): T
}
