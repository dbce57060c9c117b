/*
 * Provides a queue that is always empty: poll gives null, isEmpty is true, clear and dispose do
 * nothing, and offer throws. INSTANCE reports itself disposed and NEVER does not.
 */
package app.disposables;

import io.reactivex.internal.fuseable.QueueDisposable;

public enum EmptyQueueDisposable implements QueueDisposable<Object> {
  INSTANCE,
  NEVER;

  @Override
  public final void dispose() {}

  @Override
  public final boolean isDisposed() {
    return this == INSTANCE;
  }

  @Override
  public final void clear() {}

  @Override
  public final int requestFusion(int mode) {
    // Every requested mode gets the same fixed answer, 2.
    return 2;
  }

  @Override
  public final boolean isEmpty() {
    return true;
  }

  @Override
  public final boolean offer(Object o) {
    throw new UnsupportedOperationException("Should not be called!");
  }

  @Override
  public final boolean offer(Object v1, Object v2) {
    throw new UnsupportedOperationException("Should not be called!");
  }

  @Override
  public final Object poll() {
    return null;
  }
}
