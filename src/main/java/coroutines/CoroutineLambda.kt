package coroutines

import G6.p_2
import t6.h_2
import app.coroutines.context.e_2
import z6.g_2

// Invokes the block on the first resume and hands its result back on the second.
class CoroutineLambda(
    val block: p_2<Any?, Any?, Any?>,
    completion: e_2<Any?>,
    val continuation: e_2<Any?>
) : g_2(completion) {
    var label = 0

    public override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                // The label moves before any other step, so a resume after the second one throws
                // instead of running the block again.
                label = 1
                h_2.b(result)
                // The block receives this object as its second argument, while the stored
                // continuation is passed on separately.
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
