/*
 * Holds one JSON primitive, a Boolean, Number or String, with characters stored as one-character
 * strings. setValue, used by every constructor, enforces those types, and the getters convert
 * between them on demand. Strings are turned into numbers only when getNumber is called. equals
 * compares numbers by value rather than by their boxed class.
 */
package codec;

import java.math.BigInteger;

import com.google.gson.JsonElement;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.LazilyParsedNumber;

public final class PrimitiveValue extends JsonElement {
    /**
     * setValue consults this list only for values that are neither Number nor String; the boxed
     * entries are the ones that can match a runtime class.
     */
    public static final Class<?>[] supportedTypes = new Class[]{
            int.class, long.class, short.class, float.class, double.class, byte.class, boolean.class, char.class,
            Integer.class, Long.class, Short.class, Float.class, Double.class, Byte.class, Boolean.class, Character.class
    };
    public Object value;

    public final boolean getBoolean() {
        // Non-Boolean values go through getString, and Boolean.parseBoolean accepts only "true"
        // ignoring case, so the number 1 reads as false.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(getString());
    }

    public final String getString() {
        if (value instanceof Number) {
            return getNumber().toString();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).toString();
        }
        // Any other value is cast to String, the only type left that setValue admits.
        return (String) value;
    }

    public final void setValue(Object value) {
        if (value instanceof Character) {
            value = String.valueOf((Character) value);
        } else {
            boolean supported = value instanceof Number || value instanceof String;
            if (!supported) {
                // A null argument fails both instanceof checks and throws NullPointerException
                // here.
                Class<?> valueClass = value.getClass();
                for (Class<?> type : supportedTypes) {
                    if (type.isAssignableFrom(valueClass)) {
                        supported = true;
                        break;
                    }
                }
            }
            // Throws IllegalArgumentException for any other type.
            $Gson$Preconditions.checkArgument(supported);
        }

        this.value = value;
    }

    public PrimitiveValue(Boolean value) {
        setValue(value);
    }

    public PrimitiveValue(Number value) {
        setValue(value);
    }

    public PrimitiveValue(String value) {
        setValue(value);
    }

    @Override
    public final PrimitiveValue deepCopy() {
        return this;
    }

    public static boolean isIntegralValue(PrimitiveValue node) {
        if (node.value instanceof Number) {
            Number value = (Number) node.value;
            return value instanceof BigInteger ||
                    value instanceof Long ||
                    value instanceof Integer ||
                    value instanceof Short ||
                    value instanceof Byte;
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        PrimitiveValue other = (PrimitiveValue) obj;
        if (value == null) return other.value == null;

        // Integral pairs compare as long, so Integer 5 equals Long 5L.
        if (isIntegralValue(this) && isIntegralValue(other)) return getNumber().longValue() == other.getNumber().longValue();

        if (value instanceof Number && other.value instanceof Number) {
            double thisVal = getNumber().doubleValue();
            double otherVal = other.getNumber().doubleValue();

            // Mixed pairs such as Integer 5 and Double 5.0 both become 5.0; NaN is matched
            // explicitly because NaN == NaN is false.
            return thisVal == otherVal || Double.isNaN(thisVal) && Double.isNaN(otherVal);
        }

        // Strings and booleans compare with equals, so the string "5" never equals the number 5.
        return value.equals(other.value);
    }

    @Override
    public final int hashCode() {
        if (value == null) return 31;
        // Integral values hash by their double value too, as equals compares an integral and a
        // floating value, so Integer 5, Long 5 and Double 5.0 get the same hash.
        if (isIntegralValue(this)) {
            long value = Double.doubleToLongBits(getNumber().longValue());
            return (int) (value ^ (value >>> 32));
        }

        if (!(value instanceof Number)) return value.hashCode();

        long value = Double.doubleToLongBits(getNumber().doubleValue());
        // Folds the 64 bits of the double into 32 by XOR of the high and low halves.
        return (int) (value ^ (value >>> 32));
    }

    public final Number getNumber() {
        // String values become a LazilyParsedNumber, which parses only when one of its numeric
        // methods is called.
        return value instanceof String ? new LazilyParsedNumber((String) value) : (Number) value;
    }
}
