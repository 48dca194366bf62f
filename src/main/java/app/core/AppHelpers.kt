/*
 * Bundles unrelated helpers. An instance writes a ByteBuffer to a file as an encoder. As a remote
 * call it sends an app-set request over a Binder and lets a callback finish the task. As a flag
 * supplier it returns a value from the supplier its type number selects. The companion holds
 * shared instances for types 9 to 14 and helpers for block doubling, permission checks, a lazily
 * built review manager, and collection and view work.
 */
package app.core

import playcore.Component
import playcore.ComponentHolder
import playcore.ContextModule
import playcore.ReviewManagerApi

import playprovider.InstanceProvider

import encoding.EncodeOptions
import encoding.Encoder

import remotecall.RemoteCall

import measurement.FlagSupplier

import appset.AppSetIdCallback
import appset.AppSetIdClient
import appset.AppSetServiceClient
import appset.AppSetServiceProxy

import appsetparams.AppSetRequestParams

import tasks.CompletionSource

import filters.ItemFilter

import collectutil.IteratorUtils

import listsupport.ListSupport

import bytebuffers.ByteBufferFiles

import android.content.Context
import android.os.Parcel
import android.util.Log

import androidx.core.app.AppOpsManagerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope

import com.google.android.gms.internal.measurement.C6_2
import com.google.android.gms.internal.measurement.D6_2
import com.google.android.gms.internal.measurement.Y5_2
import com.google.android.gms.internal.measurement.b6_2
import com.google.android.gms.internal.measurement.n5_2

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.NoSuchElementException

class AppHelpers(val type: Int) : Encoder<Any>, RemoteCall<Any?, Any?>, FlagSupplier<Any> {

    constructor(client: AppSetIdClient) : this(4)

    /**
     * Returns false on IOException; a non-ByteBuffer o throws ClassCastException, which is not
     * caught.
     */
    override fun encode(o: Any, file: File, options: EncodeOptions): Boolean {
        val data = o as ByteBuffer
        return try {
            ByteBufferFiles.writeToFile(data, file)
            true
        } catch (e: IOException) {
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for this tag.
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            false
        }
    }

    /**
     * Types 9 to 13 each read their own supplier, and type 10 narrows its result to Int; any other
     * type, including 4 and 14, takes the last branch.
     */
    override fun createValue(): Any {
        return when(type) {
            9 -> n5_2.r.get().zzl()
            10 -> n5_2.r.get().b().toInt()
            11 -> Y5_2.r.get().zzc()
            12 -> n5_2.r.get().zzk()
            13 -> (C6_2.r.q.q as D6_2).zza()
            else -> b6_2.r.get().zze()
        }
    }

    /**
     * Returns once the service has taken the request; the result reaches the CompletionSource
     * later through the callback binder, not through the reply parcel.
     */
    override fun accept(o: Any?, o2: Any?) {
        val client = o as AppSetServiceClient
        val taskCompletionSource = o2 as CompletionSource<Any>
        
        val service = client.service as AppSetServiceProxy
        
        val request = AppSetRequestParams(null, null)
        
        val cb = AppSetIdCallback(taskCompletionSource)
        
         val _data: Parcel = Parcel.obtain()
         _data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
         // The write order must match what the service reads; the 1 is the usual AIDL marker that
         // a non-null parcelable follows.
         _data.writeInt(1)
         request.writeToParcel(_data, 0)
         _data.writeStrongBinder(cb)
         val _reply: Parcel = Parcel.obtain()
       
         try {
          // Flags 0 make this a blocking two-way call; readException rethrows any exception the
          // service wrote into the reply.
          service.remote.transact(1, _data, _reply, 0)
          _reply.readException()
         } finally {
          _data.recycle()
          _reply.recycle()
         }
        
    }

    companion object {
        val TYPE_9 = AppHelpers(9)
        val TYPE_10 = AppHelpers(10)
        val TYPE_11 = AppHelpers(11)
        val TYPE_12 = AppHelpers(12)
        val TYPE_13 = AppHelpers(13)
        val TYPE_14 = AppHelpers(14)

        /**
         * Shifts the 16-byte block left by one bit, with byte 0 most significant, and XORs 0x87
         * into the last byte when byte 0's top bit was set. Example: 0x80 followed by fifteen zero
         * bytes gives fifteen zero bytes followed by 0x87.
         */
        fun gfDouble(value: ByteArray): ByteArray {
            if (value.size != 16)
                throw IllegalArgumentException("value must be a block.")

            val result = ByteArray(16)
            for (i in 0 until 16) {
                result[i] = (value[i] + value[i].toInt()).toByte()
                if (i < 15) {
                    val shift1 = (value[i + 1].toInt() shr 7).toByte()
                    val shift2 = (shift1.toInt() and 1).toByte()
                    result[i] = (result[i].toInt() or shift2.toInt()).toByte()
                }
            }
            val shift1 = (value[0].toInt() shr 7).toByte()
            // The mask keeps all of 0x87 only when shift1 is -1, that is when byte 0's top bit is
            // set; otherwise the XOR changes nothing.
            val shift2 = (shift1.toInt() and 0x87).toByte()
            result[15] = (result[15].toInt() xor shift2.toInt()).toByte()
            return result
        }

        /**
         * Returns 0 when granted, -1 when the permission is denied or no package is found, and -2
         * when its app op is refused; permissions without an app op skip the op check.
         */
        fun checkAppPermission(context: Context, str: String): Int {
            val myPid = android.os.Process.myPid()
            val myUid = android.os.Process.myUid()
            var packageName: String? = context.packageName
            if (context.checkPermission(str, myPid, myUid) == -1) {
                return -1
            }
            val permissionToOp = AppOpsManagerCompat.permissionToOp(str)
            if (permissionToOp != null) {
                if (packageName == null) {
                    val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                    if (packagesForUid == null || packagesForUid.size <= 0) {
                        return -1
                    }
                    packageName = packagesForUid.get(0)
                }
                val myUid2 = android.os.Process.myUid()
                val packageName2 = context.packageName
                // Both uids come from this process, so only the name decides: a name taken from
                // getPackagesForUid never equals the null context name, so it goes to
                // noteProxyOpNoThrow.
                val checkOp = if (myUid2 == myUid && packageName2 == packageName) {
                    AppOpsManagerCompat.checkOrNoteProxyOp(context, myUid, permissionToOp, packageName)
                } else {
                    AppOpsManagerCompat.noteProxyOpNoThrow(context, permissionToOp, packageName)
                }
                if (checkOp != 0) {
                    return -2
                }
            }
            return 0
        }

        /**
         * The first call builds one Component from the application context, or from the given
         * context if that is null, and later calls reuse it whatever context they pass; the class
         * lock keeps two threads from building two.
         */
        fun getReviewManager(context: Context): ReviewManagerApi {
            val component: Component
            synchronized(ComponentHolder::class.java) {
                if (ComponentHolder.component == null) {
                    val applicationContext = context.getApplicationContext()
                    ComponentHolder.component = Component(ContextModule(applicationContext ?: context))
                }
                component = ComponentHolder.component
            }
            return (component.provider as InstanceProvider<*>).get() as ReviewManagerApi
        }

        /**
         * Both paths throw NoSuchElementException when empty, the second from iterator.next().
         */
        fun <T> last(iterable: Iterable<T>): T {
            if (iterable is java.util.List<T>) {
                if (iterable.isEmpty()) {
                    throw NoSuchElementException()
                }
                return iterable.get(iterable.size - 1)
            }
            val iterator = iterable.iterator()
            var next = iterator.next()
            while (iterator.hasNext()) {
                next = iterator.next()
            }
            return next
        }

        fun LifecycleOwner.getLifecycleScope(): LifecycleCoroutineScope {
            return this.lifecycle.coroutineScope
        }

        /**
         * Wraps a copy, so later changes to set do not show through.
         */
        fun <T> toUnmodifiableSet(set: Set<T>): Set<T> {
            return java.util.Collections.unmodifiableSet(set.toSet())
        }

        /**
         * Wraps the map itself: callers cannot change it, but later changes to map stay visible.
         */
        fun <K, V> toUnmodifiableMap(map: LinkedHashMap<K, V>): Map<K, V> {
             return java.util.Collections.unmodifiableMap(map)
        }

        fun android.widget.EditText.hasInputType(): Boolean {
            return this.getInputType() != android.text.InputType.TYPE_NULL
        }

        /**
         * Removes matching items above end, then every item from start to end - 1, keeping the one
         * at end. Walking downward keeps the indices still to visit valid after each removal.
         * Example: [a, b, c, d, e] with start 1 and end 3 drops e only if it matches, then c and
         * b.
         */
        fun removeIfInRange(list: MutableList<Any>, predicate: ItemFilter, start: Int, end: Int) {
            var i = list.size - 1
            while (i > end) {
                if (predicate.apply(list[i])) {
                    list.removeAt(i)
                }
                i--
            }
            i = end - 1
            while (i >= start) {
                list.removeAt(i)
                i--
            }
        }

        /**
         * Lists that ListSupport.supportsToArray rejects are first copied through their iterator.
         */
        fun toArraySafe(list: List<Any?>): Array<Any?> {
            val sourceList: List<Any?> = if (ListSupport.supportsToArray(list)) {
                list
            } else {
                val copy = ArrayList<Any?>()
                IteratorUtils.addAll(copy, list.iterator())
                copy
            }
            return sourceList.toTypedArray()
        }

        /**
         * Throwable.addSuppressed throws IllegalArgumentException for self-suppression, so that
         * case is skipped.
         */
        fun addSuppressedSafely(t: Throwable, suppressed: Throwable) {
            if (t !== suppressed) {
                t.addSuppressed(suppressed)
            }
        }
    }
}
