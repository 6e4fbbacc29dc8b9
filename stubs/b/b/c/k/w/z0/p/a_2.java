/* Stand-in for the database's CustomClassMapper: a stored value to a class with public fields. */
package b.b.c.k.w.z0.p;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class a_2 {
    public static <T> T a(Object value, Class<T> cls) {
        return cls.cast(convert(value, cls));
    }

    static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                // intValue wraps a value that does not fit silently; the real mapper throws when a
                // number is out of 32-bit range.
                return number.intValue();
            }
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == float.class || type == Float.class) {
                return number.floatValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        if (!(value instanceof Map) || Map.class.isAssignableFrom(type) || type == Object.class) {
            return value;
        }
        try {
            Object object = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Field field;
                try {
                    field = type.getField(String.valueOf(entry.getKey()));
                } catch (NoSuchFieldException e) {
                    continue;
                }
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.set(object, convert(entry.getValue(), field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
