package transform;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Transform over T that adds nothing to the base Transform.
 */
public final class IdentityTransform<T> extends Observable<T>
{
    // Holds no values: a subscriber is completed at once.
    @Override
    protected void subscribeActual(Observer<? super T> observer)
    {
        EmptyDisposable.complete(observer);
    }
}
