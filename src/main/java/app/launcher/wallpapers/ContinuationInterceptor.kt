@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.launcher.wallpapers

import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * An interceptor of coroutine continuations.
 */
public interface ContinuationInterceptor : CoroutineContext.Element {
    /**
     * The key that defines *the* context interceptor.
     */
    public companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    /**
     * Returns a wrapper continuation for the given [continuation].
     */
    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    /**
     * Releases a continuation that was returned by [interceptContinuation].
     */
    public fun releaseInterceptedContinuation(continuation: Continuation<*>)

    /*
     * Returns this interceptor if it matches the given key (directly or as a polymorphic sub-key),
     * null otherwise.
     */
    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("UNCHECKED_CAST")
    public override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        if (key is AbstractCoroutineContextKey<*, *>) {
            /**
             * A polymorphic key matches when this element's key is that key or derives from it.
             * tryCast must then also succeed, or the result is null.
             */
            @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
            if (key.isSubKey(this.key)) key.tryCast(this) as? E else null
        } else {
            // A plain key matches only the Key companion itself, compared by identity.
            if (ContinuationInterceptor === key) this as E else null
        }

    /*
     * Returns an empty context if this interceptor matches the given key, this interceptor otherwise.
     */
    @OptIn(ExperimentalStdlibApi::class)
    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (key is AbstractCoroutineContextKey<*, *>) {
            @Suppress("CAST_NEVER_SUCCEEDS")
            if (key.isSubKey(this.key) && key.tryCast(this) != null) EmptyCoroutineContext else this
        } else {
            if (ContinuationInterceptor === key) EmptyCoroutineContext else this
        }
}
