/*
 * Supplies a JsonElement node through getNode; T does not appear in that method's signature.
 */
package codec;

import com.google.gson.JsonElement;

public interface NodeProvider<T> {
    JsonElement getNode();
}
