/*
 * Like ContextContinuationBlock without a context: results go through h_2.b and are returned
 * unchanged.
 */
package coroutines

import t6.h_2
import app.coroutines.context.e_2
import z6.g_2

class ContinuationBlock(completion: e_2<Any?>) : g_2(completion) {
    public override fun invokeSuspend(result: Any?): Any? {
        h_2.b(result)
        return result
    }
}
