/*
 * Writes a structured value element by element, with each element write naming the structure's
 * descriptor and the element's index. Nested values go through a serializer, and an inline element
 * returns a single-value Encoder. Encoder.b and Encoder.i both return this type.
 */
package serialization

public interface CompositeEncoder {
    public fun encodeBooleanElement(descriptor: ne.e_2, index: Int, value: Boolean)

    public fun encodeByteElement(descriptor: pe.h1_2, index: Int, value: Byte)

    public fun encodeShortElement(descriptor: pe.h1_2, index: Int, value: Short)

    public fun encodeCharElement(descriptor: pe.h1_2, index: Int, value: Char)

    /**
     * The argument order here is index, value, descriptor, unlike the descriptor-first methods
     * around it.
     */
    public fun encodeIntElement(index: Int, value: Int, descriptor: ne.e_2)

    public fun encodeLongElement(descriptor: ne.e_2, index: Int, value: Long)

    public fun encodeFloatElement(descriptor: pe.h1_2, index: Int, value: Float)

    public fun encodeDoubleElement(descriptor: pe.h1_2, index: Int, value: Double)

    public fun encodeStringElement(descriptor: ne.e_2, index: Int, value: String)

    public fun encodeInlineElement(descriptor: pe.h1_2, index: Int): Encoder

    public fun <T> encodeSerializableElement(
        descriptor: ne.e_2,
        index: Int,
        serializer: me.k_2<in T>,
        value: T
    )

    public fun encodeNullableSerializableElement(
        descriptor: pe.f1_2,
        index: Int,
        serializer: me.b_2<*>,
        value: Any?
    )

    public fun g0(descriptor: ne.e_2): Boolean

    public fun endStructure(descriptor: ne.e_2)
}
