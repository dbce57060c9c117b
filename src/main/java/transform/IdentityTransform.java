package transform;

import base.Transform;

/**
 * Transform over T that adds nothing to the base Transform.
 */
public final class IdentityTransform<T> extends Transform<T>
{

}
