/*
 * Implements lookup, removal and addition for a context holding one element, matching keys with ==
 * so the element answers only for its own key.
 */
package app.util

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal object CoroutineContextUtils {
    @JvmStatic
    fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? =
        if (element.key == key) element else null

    @JvmStatic
    fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext =
        if (element.key == key) EmptyCoroutineContext else element

    /**
     * Adding an empty context returns element itself, e.g. plusContext(job, EmptyCoroutineContext)
     * is job.
     */
    @JvmStatic
    fun plusContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext =
        if (context !== EmptyCoroutineContext) {
            // Folds the elements of context onto element; later elements replace those with the same key.
            element.plus(context)
        } else element
}
