/*
 * Abstract two-way converter: read builds a T from a JsonReader, and write emits one to a
 * JsonWriter.
 */
package codec;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class ValueAdapter<T> {
    public abstract T read(JsonReader in) throws IOException;

    public abstract void write(JsonWriter out, T obj) throws IOException;
}
