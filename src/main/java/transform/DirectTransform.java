package transform;

import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Mapped transform whose input and output types are both T.
 */
public final class DirectTransform<T> extends AbstractMappedTransform<T, T>
{
    public DirectTransform(IdentityTransform source)
    {
        super(source);
    }

    // The source is not kept, so a subscriber is completed at once.
    @Override
    protected void subscribeActual(Observer<? super T> observer)
    {
        EmptyDisposable.complete(observer);
    }
}
