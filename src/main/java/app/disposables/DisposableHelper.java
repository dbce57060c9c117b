/*
 * Manages single-assignment Disposable slots kept in AtomicReferences. DISPOSED is the terminal
 * marker: its dispose does nothing and it always reports disposed.
 */
package app.disposables;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.plugins.RxJavaPlugins;

public enum DisposableHelper implements Disposable {
  DISPOSED;

  @Override
  public final void dispose() {}

  @Override
  public final boolean isDisposed() {
    return true;
  }

  public static boolean setOnce(AtomicReference<Disposable> upstream, Disposable next) {
    if (next == null) {
      throw new NullPointerException("d is null");
    } else {
      // The loop retries if the slot has gone back to null after a failed compareAndSet. Otherwise
      // the new item is disposed, and a violation is reported unless the slot already holds
      // DISPOSED.
      while (true) {
        if (upstream.compareAndSet(null, next)) {
          return true;
        }

        if (upstream.get() != null) {
          next.dispose();
          if (upstream.get() != DISPOSED) {
            RxJavaPlugins.onError(new ProtocolViolationException("Disposable already set!"));
          }

          return false;
        }
      }
    }
  }

  public static void disposeReference(AtomicReference reference) {
    Disposable current = (Disposable) reference.get();
    DisposableHelper disposed = DISPOSED;
    if (current != disposed) {
      // getAndSet hands the old value to only one caller, so it is disposed at most once.
      Disposable previous = (Disposable) reference.getAndSet(disposed);
      if (previous != disposed && previous != null) {
        previous.dispose();
      }
    }
  }
}
