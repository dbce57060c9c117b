package transform;

import base.Transform;

/**
 * Transform producing R values, built from an IdentityTransform source.
 */
public abstract class AbstractMappedTransform<T, R> extends Transform<R> {

    public AbstractMappedTransform(IdentityTransform source) {}
}
