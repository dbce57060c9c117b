package codec;

import types.TypeTokenBase;

/**
 * Builds a ValueAdapter for the type described by the token, using the given parser.
 */
public interface AdapterFactory {
    <T> ValueAdapter<T> create(JsonParser parser, TypeTokenBase<T> typeTokenBase);
}
