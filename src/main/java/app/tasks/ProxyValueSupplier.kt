/*
 * Groups coroutine and debug helpers with a ValueSupplier whose kind picks one of seven reads.
 * getDebugStackTraceElement turns a suspended frame's FrameDebugInfo annotation into a
 * StackTraceElement, adding a module name when reflection allows. runCoroutine and runAndAwait
 * start a block with a completion and route its result, its suspension marker or its exception to
 * that completion. The TYPE_ constants are preset suppliers for kinds 5 through 11.
 */
package app.tasks

import com.google.android.gms.internal.measurement.S5_2
import com.google.android.gms.internal.measurement.T5_2
import com.google.android.gms.internal.measurement.n5_2
import com.google.android.gms.internal.measurement.t6_2
import com.google.android.gms.internal.measurement.u6_2

import app.frames.ContinuationFrame
import app.frames.FrameDebugInfo
import app.frames.ModuleNames
import app.helpers.BlockInvoker
import app.jobs.CoroutineTask
import app.jobs.FailedState
import app.jobs.JobStates
import app.markers.CoroutineState
import app.measurement.ValueSupplier
import app.results.ResultFailures
import app.scopes.ScopedTask
import app.scopes.ThreadContexts

class ProxyValueSupplier(val kind: Int) : ValueSupplier {
    companion object {
        @JvmStatic
        fun requireNonNegative(name: String, value: Long) {
            // Only negative values throw, so zero passes. The message embeds the name and the
            // value, for example "count (-1) must be >= 0".
            if (value < 0L) throw IllegalArgumentException("$name ($value) must be >= 0")
        }

        @JvmStatic
        fun getDebugStackTraceElement(frame: ContinuationFrame): StackTraceElement? {
            val annotation = frame.javaClass.getAnnotation(FrameDebugInfo::class.java) ?: return null
            val v = annotation.v
            // Versions above 1 are rejected. A frame without the annotation has already returned
            // null.
            if (v > 1) {
                throw IllegalStateException(
                    "Debug metadata version mismatch. Expected: 1, got $v. " +
                            "Please update the Kotlin standard library."
                )
            }
            // The stored label is one past the index into the line table l, so label 3 selects
            // l[2]. A missing or unreadable field gives -1.
            val label = try {
                val labelField = frame.javaClass.getDeclaredField("label")
                labelField.isAccessible = true
                val o = labelField.get(frame) as? Int
                (o ?: 0) - 1
            } catch (e: Exception) {
                -1
            }

            // A line number of -1 marks the line as unknown in the resulting StackTraceElement.
            val lineNumber = if (label >= 0) {
                annotation.l[label]
            } else {
                -1
            }
            val unavailable = ModuleNames.unavailable
            val moduleData: ModuleNames.Methods
            val cached = ModuleNames.cache
            // The reflective module lookup is resolved once and cached, including its failure.
            if (cached == null) {
                val moduleData_ = try {
                    val getModuleMethod = Class::class.java.getDeclaredMethod("getModule")
                    val getDescriptorMethod = frame.javaClass.classLoader
                        .loadClass("java.lang.Module")
                        .getDeclaredMethod("getDescriptor")
                    val getNameMethod = frame.javaClass.classLoader
                        .loadClass("java.lang.module.ModuleDescriptor")
                        .getDeclaredMethod("name")
                    ModuleNames.Methods(
                        getModuleMethod,
                        getDescriptorMethod,
                        getNameMethod
                    )
                } catch (e: Exception) {
                    unavailable
                }
                ModuleNames.cache = moduleData_
                moduleData = moduleData_
            } else {
                moduleData = cached
            }
            var finalModuleName: String? = null
            // If the module lookup is unavailable or any step yields null, the class name is used
            // without a prefix: "com.Foo" instead of "m/com.Foo".
            if (moduleData !== unavailable) {
                val module = moduleData.getModuleMethod?.invoke(frame.javaClass)
                if (module != null) {
                    val descriptor = moduleData.getDescriptorMethod?.invoke(module)
                    if (descriptor != null) {
                        finalModuleName = moduleData.nameMethod?.invoke(descriptor) as? String
                    }
                }
            }
            val moduleAndClass = if (finalModuleName == null) {
                annotation.c
            } else {
                "$finalModuleName/${annotation.c}"
            }

            return StackTraceElement(
                moduleAndClass,
                annotation.m,
                annotation.f,
                lineNumber
            )
        }

        @JvmStatic
        fun runCoroutine(block: (Any?, Any?) -> Any?, receiver: CoroutineTask, completion: CoroutineTask) {
            // Runs block with the completion's context installed on this thread and restores the
            // previous state even when the block throws. A thrown exception resumes completion
            // with a failure. A suspension marker leaves completion unresumed here, so only a
            // direct result resumes it.
            val result = try {
                val context = completion.context
                val oldState = ThreadContexts.update(context, null)
                try {
                    if (block !is ContinuationFrame) {
                        BlockInvoker.invokeBlock(block, receiver, completion)
                    } else {
                        block.invoke(receiver, completion)
                    }
                } finally {
                    ThreadContexts.restore(context, oldState)
                }
            } catch (throwable: Throwable) {
                completion.resumeWith(ResultFailures.create(throwable))
                return
            }
            if (result !== CoroutineState.COROUTINE_SUSPENDED) {
                completion.resumeWith(result)
            }
        }

        @JvmStatic
        fun runAndAwait(completion: ScopedTask, receiver: ScopedTask, block: (Any?, Any?) -> Any?): Any? {
            // Exceptions become a FailedState so they pass through completeWith like any other
            // result.
            val result: Any? = try {
                block.invoke(receiver, completion)
            } catch (t: Throwable) {
                FailedState(false, t)
            }
            if (result === CoroutineState.COROUTINE_SUSPENDED) return CoroutineState.COROUTINE_SUSPENDED
            val state = completion.completeWith(result)
            // If completeWith returns PENDING, the caller gets the suspension marker. A failed
            // state rethrows its cause, and any other state is unboxed into the return value.
            if (state === JobStates.PENDING) {
                return CoroutineState.COROUTINE_SUSPENDED
            }
            if (state is FailedState) {
                throw state.cause
            }
            return JobStates.unbox(state)
        }

        @JvmField
        val TYPE_5 = ProxyValueSupplier(5)

        @JvmField
        val TYPE_6 = ProxyValueSupplier(6)

        @JvmField
        val TYPE_7 = ProxyValueSupplier(7)

        @JvmField
        val TYPE_8 = ProxyValueSupplier(8)

        @JvmField
        val TYPE_9 = ProxyValueSupplier(9)

        @JvmField
        val TYPE_10 = ProxyValueSupplier(10)

        @JvmField
        val TYPE_11 = ProxyValueSupplier(11)
    }

    override fun get(): Any? {
        // kind selects the source. Kinds 5 and 9 convert their results to Int, kinds 10 and 11
        // cast the held object before calling zza, and any kind outside 5 to 10 takes the last
        // branch.
        return when (kind) {
            5 -> n5_2.r.get().zzr().toInt()
            6 -> n5_2.r.get().O()
            7 -> n5_2.r.get().zzm()
            8 -> n5_2.r.get().G()
            9 -> n5_2.r.get().C().toInt()
            10 -> (t6_2.r.q.q as u6_2).zza()
            else -> (S5_2.r.q.q as T5_2).zza()
        }
    }
}
