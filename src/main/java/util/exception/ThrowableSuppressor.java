/*
 * Attaches one throwable to another as suppressed through a Throwable.addSuppressed method found
 * by reflection, and creates a Kotlin fallback Random. The nested holder scans Throwable's public
 * methods once, when it is first initialized, and caches the match in a static field.
 * addSuppressed reads that field on each call and does nothing when no match was found. Anything
 * thrown along the way is rethrown as-is through sneakyThrow, without being declared.
 */
package util.exception;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

import java.lang.reflect.Method;

public class ThrowableSuppressor {

    /**
     * The null checks sit inside the try, so their failure is also routed through sneakyThrow. An
     * exception thrown by addSuppressed itself arrives wrapped in InvocationTargetException, as
     * Method.invoke does.
     */
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            Method addSuppressedMethod = ThrowableSuppressor.SuppressedMethodHolder.addSuppressedMethod;
            if (addSuppressedMethod != null) {
                addSuppressedMethod.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public Random createFallback() {
        return new FallbackThreadLocalRandom();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the lookup in its own class so the scan runs only when addSuppressedMethod is first
     * read, under the JVM's once-only class initialization.
     */
    public static final class SuppressedMethodHolder {
        public static final Method addSuppressedMethod;


        static  {
            Method next;
            Method[] throwableMethods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
            int length = throwableMethods.length;
            int index = 0;
            int getterIndex = 0;
            while (true) {
                // next is reset to null on every pass so that, if the loop runs off the end, null
                // is what gets cached. The loop keeps the first public method named addSuppressed
                // that takes exactly one Throwable parameter.
                next = null;
                if (index >= length) {
                    break;
                }
                next = throwableMethods[index];
                boolean matches = true;
                if (Intrinsics.areEqual(next.getName(), "addSuppressed")) {
                    Class[] parameterTypes = next.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    if (!(parameterTypes.length == 1 && Intrinsics.areEqual((Object) parameterTypes[0], (Object) Throwable.class))) {
                        matches = false;
                    }
                } else {
                    matches = false;
                }
                if (matches) {
                    break;
                }
                index++;
            }
            Method method = next;
            addSuppressedMethod = method;
            // Scans for getSuppressed as well; the position found is not used.
            int length2 = throwableMethods.length;
            while (getterIndex < length2 && !Intrinsics.areEqual(throwableMethods[getterIndex].getName(), "getSuppressed")) {
                getterIndex++;
            }
        }
    }
}
