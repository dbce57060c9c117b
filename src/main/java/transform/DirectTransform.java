package transform;

/**
 * Mapped transform whose input and output types are both T.
 */
public final class DirectTransform<T> extends AbstractMappedTransform<T, T>
{
    public DirectTransform(IdentityTransform source)
    {
        super(source);
    }
}
