package app.identity;

import b5.i_2;

/**
 * Gives the id both directly and as an i_2 of String.
 */
public interface IdentityProvider {
    void deleteId();
    String getId();
    i_2<String> getIdTask();
}
