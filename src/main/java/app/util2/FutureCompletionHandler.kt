/*
 * Completes a future's completer when a job finishes. It chooses cancel, failure or a value from
 * the throwable it receives and, on success, from the job's stored state. Every completing path
 * first sets completer.d, then acts on the future through completer.b. It clears a, b and c only
 * when that call reports it took effect; if b is already null, only d changes.
 * AppUtils.asListenableFuture registers it on the job.
 */
package app.util2

import P6.J_2
import P6.b0
import P6.k0_2
import P6.l0_2
import P6.s_2
import v.b_2
import java.util.concurrent.CancellationException

/**
 * FutureCompletionHandler
 *
 * 将协程 Job 的完成/取消事件桥接到 [b_2] Completer。
 *
 * 正常完成时从 Job 的状态中取值：
 * - [b0]：任务尚未完成，抛出 IllegalStateException
 * - [s_2]：任务异常结束，抛出其原因
 * - 其他：通过 [l0_2.a] 解包为结果值
 */
class FutureCompletionHandler(
    val completer: b_2<Any?>,
    val job: J_2
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        if (e != null) {
            // CancellationException 只取消 Future，不 setException
            if (e is CancellationException) {
                completer.d = true
                completer.b?.let {
                    if (it.r.cancel(true)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                }
            } else {
                completer.d = true
                completer.b?.let {
                    if (it.r.m(e)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                }
            }
        } else {
            // job 正常完成，读取结果并写入
            val state = k0_2.q.get(job)
            // Throwing here leaves the future uncompleted and d unchanged, since both are touched
            // only after these checks.
            if (state is b0) {
                throw IllegalStateException("This job has not completed yet")
            }
            if (state is s_2) {
                throw state.a
            }
            val v = l0_2.a(state)
            completer.d = true
            completer.b?.let {
                if (it.r.l(v)) {
                    completer.a = null
                    completer.b = null
                    completer.c = null
                }
            }
        }
    }
}
