/*
 * Passes String.valueOf(value) and a UTF-8 text/plain media type to z_2.a_2.a, so 42 is sent as
 * "42" and a null value as "null".
 */
package retrofit.converter;

import al.i_2;

import rj.t_2;
import rj.z_2;

public final class StringRequestBodyConverter<T> implements i_2 {
    public static final t_2 MEDIA_TYPE_TEXT_PLAIN = t_2.a_2.a("text/plain; charset=UTF-8");
    public static final StringRequestBodyConverter<Object> INSTANCE = new StringRequestBodyConverter<>();

    @Override
    public final Object c(Object value) {
        return z_2.a_2.a(
            String.valueOf(value),
            MEDIA_TYPE_TEXT_PLAIN
        );
    }
}
