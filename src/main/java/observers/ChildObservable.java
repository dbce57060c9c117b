/*
 * Kotlin property that is also a one-argument function and exposes a typed child getter.
 */
package observers;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public interface ChildObservable<T, V> extends KProperty<V>, Function1<T, V>
{
    ChildListener<T, V> getChild();

    public interface ChildListener<T, V> extends KProperty.Getter<V>, Function1<T, V>
    {

    }
}
