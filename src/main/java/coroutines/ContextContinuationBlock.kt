/*
 * A continuation built from a completion and a context: each resume passes its result to h_2.b,
 * then returns that result unchanged.
 */
package coroutines

import t6.h_2
import app.coroutines.context.e_2
import app.coroutines.context.g_2
import z6.c_2

class ContextContinuationBlock(
    completion: e_2<Any?>,
    context: g_2
) : c_2(completion, context) {
    public override fun invokeSuspend(result: Any?): Any? {
        h_2.b(result)
        return result
    }
}
