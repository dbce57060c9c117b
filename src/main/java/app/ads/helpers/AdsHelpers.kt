/*
 * Collects unrelated static helpers next to an instance that implements an analytics event logger
 * and a cookie jar, both of which do almost nothing. The companion object does several jobs: it
 * picks a Material corner treatment from a family number, caches an intercepted continuation,
 * copies summed ancestor elevation into a shape drawable, reads bounded system properties, creates
 * an unstarted coroutine, copies collections into arrays, and reads or writes Bundle values. Apart
 * from the shared EMPTY_ARRAY and INSTANCE fields, the helpers keep no state between calls;
 * intercepted writes only into the continuation it is given.
 */
package app.ads.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

open class AdsHelpers() : AnalyticsEventLogger, CookieJar {

    /**
     * The Int argument is ignored, so this constructor yields the same object as the no-argument
     * one.
     */
    constructor(variant: Int) : this()

    companion object {
        // Zero-length array that the one-argument toObjectArray returns for an empty collection,
        // so every such call gets this same instance.
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = emptyArray()

        @JvmField
        val INSTANCE = AdsHelpers()

        @JvmStatic
        fun createCornerTreatment(cornerFamily: Int): CornerTreatment {
            // cornerFamily 1 gives a cut corner; 0 and every other value give a rounded one.
            if (cornerFamily != 0) {
                if (cornerFamily != 1) {
                    return RoundedCornerTreatment()
                }
                return CutCornerTreatment()
            }
            return RoundedCornerTreatment()
        }

        // Returns the cached intercepted continuation, creating and storing it on first use.
        @JvmStatic
        fun <T> intercepted(c: Continuation<T>): Continuation<T> {
            // Only ya.c_2 instances use the cache; any other continuation comes back unchanged.
            if (c !is ya.c_2) return c
            var intercepted = c.intercepted
            // After the first call the stored value is returned, so the interceptor is skipped for
            // later calls on the same c; _context must be non-null here or the !! throws.
            if (intercepted == null) {
                // When the context yields no interceptor, c itself is cached and returned.
                intercepted = c._context!![ContinuationInterceptor]?.interceptContinuation(c) ?: c
                c.intercepted = intercepted
            }
            @Suppress("UNCHECKED_CAST")
            return intercepted as Continuation<T>
        }

        // Sums the elevation of each ancestor View and stores the total as the drawable's parent
        // absolute elevation; for example, parents at 2f, 0f and 4f give 6f.
        @JvmStatic
        fun updateScrollOffset(view: View, drawable: MaterialShapeDrawable) {
            // Returns without touching the offset when the elevation overlay is off.
            if (!drawable.isElevationOverlayEnabled) {
                return
            }
            var viewParent = view.parent
            var parentElevation = 0.0f
            // The walk stops at the first parent that is not a View, such as the view root, so
            // only View ancestors count.
            while (viewParent is View) {
                parentElevation += ViewCompat.getElevation(viewParent as View)
                viewParent = viewParent.parent
            }
            // Writes only when the summed offset actually changed; the drawable then updates its z.
            if (drawable.parentAbsoluteElevation != parentElevation) {
                drawable.parentAbsoluteElevation = parentElevation
            }
        }

        @JvmStatic
        fun getSystemLongProperty(key: String, default: Long, min: Long, max: Long): Long {
            // A SecurityException is treated like an unset property, so the default is returned.
            val property = try { System.getProperty(key) } catch (e: SecurityException) { null }
            if (property != null) {
                val value = property.toLongOrNull()
                // Text that is not a number, such as "abc", throws instead of falling back to the
                // default.
                if (value == null) {
                    throw IllegalStateException("System property '$key' has unrecognized value '$property'")
                }
                // Bounds are inclusive: with min 1 and max 10, "0" throws and "10" is returned;
                // the default itself is never range-checked.
                if (min > value || value > max) {
                    throw IllegalStateException("System property '$key' should be in range $min..$max, but is '$value'")
                }
                return value
            }
            return default
        }

        @JvmStatic
        fun getSystemIntProperty(key: String, default: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int {
            return getSystemLongProperty(key, default.toLong(), min.toLong(), max.toLong()).toInt()
        }

        @JvmStatic
        fun createCoroutine(receiver: Any?, completion: Continuation<*>, block: Function2<*, *, *>): Continuation<*> {
            @Suppress("UNCHECKED_CAST")
            return (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion as Continuation<Any?>)
        }

        // Copies by iteration, growing or trimming the result when the element count differs from size.
        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            // An empty collection, or one whose iterator yields nothing, gives EMPTY_ARRAY.
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result = arrayOfNulls<Any>(size)
                    var i = 0
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        // The array is full, but the collection may have grown while it was being
                        // iterated, so more elements may still come.
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // Grows by about half, for example next 4 gives 13 ushr 1 = 6.
                            var newSize = (next * 3 + 1) ushr 1
                            // A result no larger than next means the multiply overflowed, so the
                            // size is capped at 2147483645, and reaching that cap throws.
                            if (newSize <= next) {
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = result.copyOf(newSize)
                        } else if (!iterator.hasNext()) {
                            // Fewer elements than size were found, so the array is trimmed; for
                            // example, size 5 with 3 elements gives copyOf(3).
                            return result.copyOf(next)
                        }
                        i = next
                    }
                }
            }
            return EMPTY_ARRAY
        }

        // Fills the given array when it is large enough, otherwise a new array of the same component type.
        @JvmStatic
        fun toObjectArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            var i = 0
            // An empty collection writes null at index 0 when there is room and returns the
            // caller's array.
            if (size == 0) {
                if (array.size > 0) {
                    array[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    // A new array made by reflection keeps the caller's component type, so passing
                    // a String array yields a String array.
                    var result: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = result.copyOf(newSize)
                        } else if (!iterator.hasNext()) {
                            // When the caller's array is reused and not filled, null goes right
                            // after the last element; a length-5 array holding 3 elements gets
                            // array[3] = null.
                            if (result === array) {
                                array[next] = null
                                return array
                            }
                            return result.copyOf(next)
                        }
                        i = next
                    }
                }
                // The size was non-zero but the iterator was empty, so the result is treated like
                // an empty collection.
                if (array.size > 0) {
                    array[0] = null
                }
            }
            return array
        }

        @JvmStatic
        fun getTypedValue(bundle: Bundle, key: String, type: Class<*>, defaultValue: Any?): Any? {
            // A missing key and a key mapped to null both give defaultValue.
            val value = bundle.get(key) ?: return defaultValue
            // The value must be an instance of type or a subclass of it; otherwise the message
            // names the key and both classes.
            if (!type.isAssignableFrom(value.javaClass)) {
                throw IllegalStateException(
                    String.format(
                        "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                        key, type.canonicalName, value.javaClass.canonicalName
                    )
                )
            }
            return value
        }

        @JvmStatic
        fun putValue(bundle: Bundle, value: Any) {
            if (value is Double) {
                bundle.putDouble("value", value)
                return
            }
            if (value is Long) {
                bundle.putLong("value", value)
                return
            }
            bundle.putString("value", value.toString())
        }
    }

    /**
     * Both name and bundle are ignored; the only effect is a debug log line, and only when DEBUG
     * logging is enabled for that tag.
     */
    override fun logEvent(name: String, bundle: Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    /**
     * No cookies are attached to any request.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return emptyList()
    }

    /**
     * Cookies from responses are dropped, so nothing is kept between calls.
     */
    override fun saveFromResponse(url: HttpUrl, list: List<Cookie>) {
    }

    /**
     * Returns an empty insertion-ordered map typed as Any, so callers must cast it.
     */
    fun newMap(): Any {
        return LinkedHashMap<Any?, Any?>()
    }
}
