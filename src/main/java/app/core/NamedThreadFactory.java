/*
 * Names each created thread from a fixed label plus a counter; the atomic counter keeps numbers
 * unique even when threads are requested concurrently.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount;
    public final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
        this.threadCount = new AtomicInteger(1);
    }

	@Override
	public final Thread newThread(Runnable r) {
		// Threads are named "AdWorker(<name>) #<n>", numbered from 1
		return new Thread(r, "AdWorker(" + this.name + ") #" + this.threadCount.getAndIncrement());
	}
}
