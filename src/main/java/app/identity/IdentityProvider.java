package app.identity;

import com.google.android.gms.tasks.Task;

/**
 * Gives the id both directly and as a Task of String.
 */
public interface IdentityProvider {
    void deleteId();
    String getId();
    Task<String> getIdTask();
}
