package codec;

import stream.JsonReader;
import stream.JsonWriter;

/**
 * Wraps a delegate so JSON null reads as Java null and Java null writes as JSON null. The delegate
 * never receives null.
 */
public final class NullSafeAdapter extends ValueAdapter<Object> {
    public final ValueAdapter delegate;

    public NullSafeAdapter(ValueAdapter valueAdapter) {
        this.delegate = valueAdapter;
    }

    @Override
    public final Object read(JsonReader in) {
        // 9 is the token the reader reports for a null value
        if (in.peek() == 9) {
            // Consumes the null token so the reader moves past it.
            in.nextNull();
            return null;
        }
        //noinspection unchecked
        return delegate.read(in);
    }

    @Override
    public final void write(JsonWriter out, Object obj) {
        if (obj == null) out.nullValue();
        else {
            //noinspection unchecked
            delegate.write(out, obj);
        }
    }
}
