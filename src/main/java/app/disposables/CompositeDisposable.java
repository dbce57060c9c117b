/*
 * Holds Disposable items that are disposed together. Items from add are kept until dispose runs;
 * after that, each new item is disposed at once and add returns false. dispose detaches the list
 * under the instance lock and then disposes the children outside it, collecting any failures.
 * delete detaches an item without disposing it, and remove detaches and disposes it.
 */
package app.disposables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.util.ExceptionHelper;

public final class CompositeDisposable
  implements Disposable, DisposableContainer {

  /**
   * Created on the first add and nulled by dispose. add does not check for duplicates, so the same
   * item can appear twice; delete removes one occurrence per call.
   */
  public LinkedList disposables;
  public volatile boolean disposed;

  @Override
  public final void dispose() {

    if (disposed) return;
    List listRef = null;
    synchronized (this) {

      // Checked again under the lock because another thread may dispose between the unlocked read
      // and entering the monitor.
      if (disposed) return;
      disposed = true;
      listRef = disposables;
      disposables = null;
    }

    List errorsRef = null;

    // Children are disposed after leaving the lock. Fatal errors are rethrown at once. One failure
    // is passed through wrapOrThrow, and two or more are thrown together as a CompositeException.
    if (listRef != null) {
      Iterator iterator = ((List) listRef).iterator();
      while (iterator.hasNext()) {
        try {
          ((Disposable) iterator.next()).dispose();
        } catch (Throwable throwable) {
          Exceptions.throwIfFatal(throwable);
          if (errorsRef == null) errorsRef = new ArrayList();
          errorsRef.add(throwable);
        }
      }

      if (errorsRef != null) {
        if (errorsRef.size() == 1) {
          throw ExceptionHelper.wrapOrThrow((Throwable) errorsRef.get(0));
        } else {
          throw new CompositeException(errorsRef);
        }
      }
    }
  }

  @Override
  public final boolean delete(Disposable disposable) {

    if (disposable != null) {

      if (disposed) return false;
      boolean removed = false;
      synchronized (this) {
        if (disposed) return false;
        else {
          LinkedList disposables;
            if ((disposables = this.disposables) != null && disposables.remove(disposable)) removed = true;
          return removed;
        }
      }

    } else throw new NullPointerException("Disposable item is null");
  }

  @Override
  public final boolean remove(Disposable disposable) {

    // The item is disposed only if it was actually present and the container is still live.
    if (delete(disposable)) {
      disposable.dispose();
      return true;
    } else return false;
  }

  @Override
  public final boolean isDisposed() {
    return disposed;
  }

  @Override
  public final boolean add(Disposable disposable) {

    if (!disposed) {
      synchronized (this) {
        if (!disposed) {
          LinkedList disposables;
          if ((disposables = this.disposables) == null) {
            disposables = new LinkedList();
            this.disposables = disposables;
          }
          disposables.add(disposable);
          return true;
        }
      }
    }

    // Runs when the container is already disposed, so late items are not leaked.
    disposable.dispose();
    return false;
  }
}
