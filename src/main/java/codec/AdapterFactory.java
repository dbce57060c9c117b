/*
 * Contract for building a ValueAdapter for the type a TypeToken describes, given the parser.
 */
package codec;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public interface AdapterFactory {
    <T> ValueAdapter<T> create(Gson parser, TypeToken<T> typeTokenBase);
}
