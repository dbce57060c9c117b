package codec;

/**
 * Supplies a JsonNode. The type parameter T is not used by the method.
 */
public interface NodeProvider<T> {
    JsonNode getNode();
}
