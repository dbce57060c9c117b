/*
 * Marks a Message asynchronous, exempting it from looper synchronization barriers.
 */
package app.scheduler;

import android.os.Message;

public final class AsyncMessages {
    public static void makeAsync(Message message) {
        message.setAsynchronous(true);
    }
}
