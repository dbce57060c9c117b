package app.network.coroutines

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

// Rethrows the exception only after a real suspension, from a task dispatched on the default dispatcher.
suspend fun suspendAndThrow(exception: Exception): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
    Dispatchers.Default.dispatch(continuation.context, Runnable {
        // Resumes through the interceptor, back on the caller's dispatcher.
        continuation.intercepted().resumeWithException(exception)
    })
    // The caller suspends here, and the dispatched task delivers the exception later.
    COROUTINE_SUSPENDED
}
