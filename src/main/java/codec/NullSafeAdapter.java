/*
 * Wraps another ValueAdapter so that JSON null reads as Java null and a Java null writes JSON
 * null, which means the delegate is only called for non-null values.
 */
package codec;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class NullSafeAdapter extends ValueAdapter<Object> {
    public final ValueAdapter delegate;

    public NullSafeAdapter(ValueAdapter valueAdapter) {
        this.delegate = valueAdapter;
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed so the reader moves on to the next value.
            in.nextNull();
            return null;
        }
        //noinspection unchecked
        return delegate.read(in);
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        if (obj == null) out.nullValue();
        else {
            //noinspection unchecked
            delegate.write(out, obj);
        }
    }
}
