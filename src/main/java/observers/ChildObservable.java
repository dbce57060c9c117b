package observers;

import functions.Mapper;

/**
 * Observer of V that also maps T to V and exposes a child listener.
 */
public interface ChildObservable<T, V> extends Observer<V>, Mapper<T, V>
{
    ChildListener<T, V> getChild();

    public interface ChildListener<T, V> extends ObserverBase, Mapper<T, V>
    {

    }
}
