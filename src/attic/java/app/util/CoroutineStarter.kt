package app.util

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState

internal object CoroutineStarter {
    /**
     * Runs [block] on [receiver] without dispatching and completes [completion] with its result.
     * Returns the unboxed result, or [COROUTINE_SUSPENDED] while the block or its children are still running.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun <T> startUndispatched(
        completion: ScopeCoroutine<T>,
        receiver: ScopeCoroutine<*>,
        block: suspend ScopeCoroutine<*>.() -> T
    ): Any? {
        val result: Any? = try {
            // Runs block on the current thread without any interceptor. A synchronous throw is
            // wrapped so completion records it like any other failure.
            block.startCoroutineUninterceptedOrReturn(receiver, completion)
        } catch (e: Throwable) {
            CompletedExceptionally(e, false)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        // Moves completion to completing. COMPLETING_WAITING_CHILDREN means children are still
        // running and the result arrives later.
        val state = completion.makeCompletingOnce(result)
        if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
        // A failed state is rethrown to the caller instead of being returned.
        if (state is CompletedExceptionally) throw state.cause
        return state.unboxState()
    }
}
