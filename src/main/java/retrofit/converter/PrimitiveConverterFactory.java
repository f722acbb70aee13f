/*
 * Chooses converters by exact Type for String and the eight primitive types together with their
 * boxed forms. Method a returns one shared StringRequestBodyConverter, which produces z_2 values,
 * for every listed type. Method b returns a separate converter singleton for each type, taking
 * c0_2 input. Both methods return null for any Type outside this set, including array and generic
 * types, so such types get no converter from here.
 */
package retrofit.converter;

import al.i0_2;
import al.i_2;

import androidx.activity.result.d_2;
import androidx.lifecycle.o0_2;

import com.vungle.warren.utility.e_2;

import common.ByteResponseConverter;
import common.FlowLaunchKt;
import common.LongResponseConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import rj.c0_2;
import rj.z_2;

import util.CollectionsUtils;

public final class PrimitiveConverterFactory extends i_2.a_2 {
    @Override
    public final i_2<?, z_2> a(
        Type type,
        Annotation[] parameterAnnotations,
        Annotation[] methodAnnotations,
        i0_2 retrofit
    ) {
        // The comparison is by identity, so both the primitive and boxed Class objects must be
        // listed. For example, int.class and Integer.class are different objects, and a
        // ParameterizedType never matches any of them.
        if (type == String.class ||
            type == boolean.class || type == Boolean.class ||
            type == byte.class || type == Byte.class ||
            type == char.class || type == Character.class ||
            type == double.class || type == Double.class ||
            type == float.class || type == Float.class ||
            type == int.class || type == Integer.class ||
            type == long.class || type == Long.class ||
            type == short.class || type == Short.class)
        {
            return StringRequestBodyConverter.INSTANCE;
        }

        return null;
    }

    @Override
    public final i_2<c0_2, ?> b(
        Type type,
        Annotation[] annotations,
        i0_2 retrofit
    ) {
        // Covers the same nine types as a, and the primitive and boxed forms of a type always
        // share one converter.
        if (type == String.class) {
            return FlowLaunchKt.INSTANCE;
        }
        if (type == Boolean.class || type == boolean.class) {
            return o0_2.a;
        }
        if (type == Byte.class || type == byte.class) {
            return ByteResponseConverter.INSTANCE;
        }
        if (type == Character.class || type == char.class) {
            return CollectionsUtils.INSTANCE;
        }
        if (type == Double.class || type == double.class) {
            return DoubleResponseConverter.INSTANCE;
        }
        if (type == Float.class || type == float.class) {
            return d_2.a;
        }
        if (type == Integer.class || type == int.class) {
            return IntegerResponseConverter.INSTANCE;
        }
        if (type == Long.class || type == long.class) {
            return LongResponseConverter.INSTANCE;
        }
        if (type == Short.class || type == short.class) {
            return e_2.a;
        }
        return null;
    }
}
