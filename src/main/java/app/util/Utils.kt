package app.util

import android.os.Bundle

import com.google.android.gms.internal.atv_ads_framework.M_2
import com.google.android.gms.internal.pal.K_2

import app.analytics.Analytics
import app.async.CompleteListener
import app.async.Task
import app.functions.Transformer
import app.media.ConsumerAdapter
import app.model.Holder
import app.parsing.ByteParser
import app.parsing.ParsedResult

class Utils : androidx.media3.exoplayer.drm.b_2.b_3, CompleteListener, Transformer {
    companion object {
        @JvmStatic
        fun collectBytes(source: ByteParser, data: ByteArray, length: Int): ParsedResult {
            // Every item the parser passes to the adapter goes into builder. Only the first length
            // bytes of data, from offset 0, are parsed.
            val builder = com.google.common.collect.f_2.a_2<Any>()
            val options: ByteParser.Options = ByteParser.Options.DEFAULT
            source.parse(data, 0, length, options, ConsumerAdapter(builder, 1))
            val items = builder.g()
            return ParsedResult(items)
        }

        @JvmStatic
        fun computeFieldSize(tag: Int, tagSize: Int, payload: Int): Int {
            // The result is M_2.e(tag) plus tagSize plus payload, so all three must be in the same
            // unit.
            val z = M_2.e(tag) + tagSize
            return z + payload
        }

        @JvmStatic
        fun scaleOffset(value: Int, numerator: Int, denominator: Int, offset: Int): Int {
            // Multiplying before dividing means integer division truncates only once. For example,
            // value 7, numerator 3, denominator 2 and offset 1 give 21 / 2 = 10, then 10 + 1 = 11.
            // A zero denominator throws ArithmeticException.
            val v = value * numerator
            val v2 = v / denominator
            return v2 + offset
        }

        @JvmStatic
        fun prefixWithClassName(c: Class<*>, s: String): String {
            // canonicalName is null for local and anonymous classes, and the concatenation then
            // appends "null".
            val name = c.canonicalName
            val sb = s + name
            return sb
        }

        @JvmStatic
        fun buildBundleMessage(
            analytics: Analytics,
            key: String,
            bundle: Bundle,
            prefix: String,
            extra: Bundle
        ): String {
            // Writes key into bundle as a side effect. The returned text is prefix followed by
            // extra's toString.
            analytics.putInto(bundle, key)
            val sb2 = StringBuilder(prefix)
            val sb3 = sb2.append(extra)
            val str = sb3.toString()
            return str
        }

        @JvmStatic
        fun computeLength(value: Int, count: Int, extra: Int): Int {
            val s = K_2.s(value)
            val x = s * count
            return x + extra
        }
    }

    override fun apply(o: Any?): Any? {
        // Throws ClassCastException for null or any non-Holder argument.
        return (o as Holder).value
    }

    override fun onComplete(task: Task) {
    }

    override fun release() {
    }
}
