/*
 * A two-step state machine driven by label, built from a completion, a context, a block and a
 * continuation.
 */
package coroutines

import G6.p_2
import t6.h_2
import app.coroutines.context.e_2
import app.coroutines.context.g_2
import z6.c_2

// Invokes the block on the first resume and hands its result back on the second.
class ContextCoroutineLambda(
    completion: e_2<Any?>,
    context: g_2,
    val block: p_2<Any?, Any?, Any?>,
    val continuation: e_2<Any?>
) : c_2(completion, context) {
    /**
     * 0 before the first resume, 1 once the block has been started, 2 when finished.
     */
    var label = 0

    public override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                label = 1
                h_2.b(result)
                // Whatever block.c returns goes straight back to the caller, and label is already
                // 1 for the next resume.
                return block.c(continuation, this)
            }
            1 -> {
                label = 2
                h_2.b(result)
                return result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
