/*
 * Base observable type; the constructor takes a source but keeps nothing.
 */
package transform;

import io.reactivex.Observable;

public abstract class AbstractMappedTransform<T, R> extends Observable<R> {

    public AbstractMappedTransform(IdentityTransform source) {}
}
