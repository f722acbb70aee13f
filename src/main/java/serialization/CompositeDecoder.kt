/*
 * Reads a structured value element by element. Each typed read takes the structure's descriptor
 * and the element's index. Nested values go through a deserializer with an optional previous
 * value, and an inline element hands back a single-value Decoder. Decoder.b_5 is where such a
 * reader is obtained.
 */
package serialization

public interface CompositeDecoder {
    public val serializersModule: a9.a_2

    public fun decodeElementIndex(descriptor: ne.e_2): Int

    public fun z()

    public fun decodeBooleanElement(descriptor: ne.e_2, index: Int): Boolean

    public fun decodeByteElement(descriptor: pe.h1_2, index: Int): Byte

    public fun decodeCharElement(descriptor: pe.h1_2, index: Int): Char

    public fun decodeShortElement(descriptor: pe.h1_2, index: Int): Short

    public fun decodeIntElement(descriptor: ne.e_2, index: Int): Int

    public fun decodeLongElement(descriptor: ne.e_2, index: Int): Long

    public fun decodeFloatElement(descriptor: pe.h1_2, index: Int): Float

    public fun decodeDoubleElement(descriptor: pe.h1_2, index: Int): Double

    public fun decodeStringElement(descriptor: ne.e_2, index: Int): String

    public fun decodeInlineElement(descriptor: pe.h1_2, index: Int): Decoder

    /**
     * previousValue may be null; the result type T comes from the deserializer.
     */
    public fun <T> decodeSerializableElement(
        descriptor: ne.e_2,
        index: Int,
        deserializer: me.a_2<T>,
        previousValue: T?
    ): T

    public fun decodeNullableSerializableElement(
        descriptor: pe.f1_2,
        index: Int,
        deserializer: me.b_2<*>,
        previousValue: Any?
    ): Any?

    public fun endStructure(descriptor: ne.e_2)
}
