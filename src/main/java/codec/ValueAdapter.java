package codec;

import stream.JsonReader;
import stream.JsonWriter;

/**
 * Converts between a T and one JSON value on a token stream.
 */
public abstract class ValueAdapter<T> {
    public abstract T read(JsonReader in);

    public abstract void write(JsonWriter out, T obj);
}
