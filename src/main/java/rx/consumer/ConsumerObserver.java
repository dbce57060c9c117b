/*
 * Observer that passes each item to one Consumer and a failure to another, keeping the upstream
 * Disposable in its own AtomicReference. The DISPOSED marker in that reference means disposed or
 * terminated. Once onError or onComplete sets it, later onNext calls are dropped and a second
 * error goes to RxJavaPlugins. Callback failures dispose the upstream and are rerouted to onError.
 */
package rx.consumer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;

import app.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;


public final class ConsumerObserver<T> extends AtomicReference<Disposable>
        implements Observer<T>, Disposable {
    public final Consumer<? super T> onNextConsumer;
    public final Consumer<? super Throwable> onErrorConsumer;
    public final Action onCompleteAction;
    public final Consumer<? super Disposable> onSubscribeConsumer;

    public ConsumerObserver(Consumer<? super T> consumeCallback, Consumer<? super Throwable> errorCallback) {
        // The completion and subscription callbacks are fixed no-ops from Functions; only the item
        // and error consumers come from the caller.
        Action onCompleteCallback = Functions.EMPTY_ACTION;
        Consumer<? super Disposable> onSubscribeCallback = Functions.emptyConsumer();

        onNextConsumer = consumeCallback;
        onErrorConsumer = errorCallback;
        onCompleteAction = onCompleteCallback;
        onSubscribeConsumer = onSubscribeCallback;
    }

    @Override
    public final void dispose() {
        DisposableHelper.disposeReference(this);
    }

    @Override
    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // The subscribe consumer runs only when setOnce reports that the Disposable was stored; if
        // it throws, the upstream is disposed and the failure goes to onError.
        if (DisposableHelper.setOnce(this, d)) {
            try {
                onSubscribeConsumer.accept(this);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                d.dispose();
                onError(e);
            }
        }
    }

    @Override
    public final void onNext(T t) {
        if (get() == DisposableHelper.DISPOSED) {
            return;
        }
        try {
            onNextConsumer.accept(t);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            get().dispose();
            onError(e);
        }
    }

    @Override
    public final void onError(Throwable th) {
        if (get() != DisposableHelper.DISPOSED) {
            // The reference is marked before the consumer runs, so a repeated onError skips the
            // consumer and is reported to RxJavaPlugins below.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorConsumer.accept(th);
                return;
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                // A throwing error consumer reports both the original error and its own failure
                // together.
                RxJavaPlugins.onError(new CompositeException(th, t));
                return;
            }
        }
        RxJavaPlugins.onError(th);
    }

    @Override
    public final void onComplete() {
        if (get() != DisposableHelper.DISPOSED) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                //noinspection ConstantConditions
                onCompleteAction.getClass();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }
    }
}
